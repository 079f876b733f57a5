/*
 * Maps the filter object to a list of records; the SQL lives outside this interface.
 */
package com.branotia.mapper;

import com.branotia.pojo.PeconciliationPerson;
import com.branotia.pojo.PeconciliationPersonVo;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface PeconciliationPersonMapper {

    List<PeconciliationPerson> getPeconciliationPersonList(PeconciliationPersonVo peconciliationPersonVo);
}
