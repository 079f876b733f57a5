/*
 * Example-based CRUD mapper for Reduce records, keyed by a String id. It includes full and
 * selective updates by primary key.
 */
package com.branotia.mapper;

import com.branotia.pojo.Reduce;
import com.branotia.pojo.ReduceExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface ReduceMapper {
    long countByExample(ReduceExample example);

    int deleteByExample(ReduceExample example);

    int deleteByPrimaryKey(String id);

    int insert(Reduce record);

    int insertSelective(Reduce record);

    List<Reduce> selectByExample(ReduceExample example);

    Reduce selectByPrimaryKey(String id);

    int updateByExampleSelective(@Param("record") Reduce record, @Param("example") ReduceExample example);

    int updateByExample(@Param("record") Reduce record, @Param("example") ReduceExample example);

    int updateByPrimaryKeySelective(Reduce record);

    int updateByPrimaryKey(Reduce record);
}
