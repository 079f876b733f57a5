/*
 * Example-based CRUD mapper for recharge records, keyed by a String id. Its SQL lives outside this
 * interface.
 */
package com.branotia.mapper;

import com.branotia.pojo.Officialrecharge;
import com.branotia.pojo.OfficialrechargeExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface OfficialrechargeMapper {
    long countByExample(OfficialrechargeExample example);

    int deleteByExample(OfficialrechargeExample example);

    int deleteByPrimaryKey(String id);

    int insert(Officialrecharge record);

    int insertSelective(Officialrecharge record);

    List<Officialrecharge> selectByExample(OfficialrechargeExample example);

    Officialrecharge selectByPrimaryKey(String id);

    /**
     * The values to write are bound as "record" and the filter as "example"; the mapped SQL reads
     * them under those names.
     */
    int updateByExampleSelective(@Param("record") Officialrecharge record, @Param("example") OfficialrechargeExample example);

    int updateByExample(@Param("record") Officialrecharge record, @Param("example") OfficialrechargeExample example);

    int updateByPrimaryKeySelective(Officialrecharge record);

    int updateByPrimaryKey(Officialrecharge record);
}
