/*
 * Standard MyBatis mapper for Education records, pairing EducationExample criteria methods with
 * Integer primary-key access; every method is resolved by MyBatis from a mapped statement named
 * after it.
 */
package com.branotia.mapper;

import com.branotia.pojo.Education;
import com.branotia.pojo.EducationExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface EducationMapper {
    long countByExample(EducationExample example);

    int deleteByExample(EducationExample example);

    int deleteByPrimaryKey(Integer id);

    int insert(Education record);

    int insertSelective(Education record);

    List<Education> selectByExample(EducationExample example);

    Education selectByPrimaryKey(Integer id);

    int updateByExampleSelective(@Param("record") Education record, @Param("example") EducationExample example);

    int updateByExample(@Param("record") Education record, @Param("example") EducationExample example);

    int updateByPrimaryKeySelective(Education record);

    int updateByPrimaryKey(Education record);
}
