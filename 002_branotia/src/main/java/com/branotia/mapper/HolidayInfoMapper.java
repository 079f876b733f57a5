/*
 * Standard MyBatis mapper for HolidayInfo records: HolidayInfoExample criteria methods for count,
 * select, update and delete, plus Integer primary-key variants, each resolved from a mapped
 * statement named after the method.
 */
package com.branotia.mapper;

import com.branotia.pojo.HolidayInfo;
import com.branotia.pojo.HolidayInfoExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface HolidayInfoMapper {
    long countByExample(HolidayInfoExample example);

    int deleteByExample(HolidayInfoExample example);

    int deleteByPrimaryKey(Integer id);

    int insert(HolidayInfo record);

    int insertSelective(HolidayInfo record);

    List<HolidayInfo> selectByExample(HolidayInfoExample example);

    /**
     * Returns null when no holiday row has the id.
     */
    HolidayInfo selectByPrimaryKey(Integer id);

    int updateByExampleSelective(@Param("record") HolidayInfo record, @Param("example") HolidayInfoExample example);

    int updateByExample(@Param("record") HolidayInfo record, @Param("example") HolidayInfoExample example);

    int updateByPrimaryKeySelective(HolidayInfo record);

    int updateByPrimaryKey(HolidayInfo record);
}
