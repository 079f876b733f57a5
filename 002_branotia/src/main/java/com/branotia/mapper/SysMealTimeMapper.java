/*
 * Example-based CRUD for SysMealTime rows through XML-defined statements. Both update methods take
 * the new values as record and the row filter as example, the names the XML uses.
 */
package com.branotia.mapper;

import com.branotia.pojo.SysMealTime;
import com.branotia.pojo.SysMealTimeExample;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

/**
 * 系统餐段时间配置表
 */
@Mapper
public interface SysMealTimeMapper {
    long countByExample(SysMealTimeExample example);

    int deleteByExample(SysMealTimeExample example);

    int insert(SysMealTime record);

    int insertSelective(SysMealTime record);

    List<SysMealTime> selectByExample(SysMealTimeExample example);

    int updateByExampleSelective(@Param("record") SysMealTime record, @Param("example") SysMealTimeExample example);

    int updateByExample(@Param("record") SysMealTime record, @Param("example") SysMealTimeExample example);
}
