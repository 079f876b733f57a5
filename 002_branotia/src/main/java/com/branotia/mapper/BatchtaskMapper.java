/*
 * Declares MyBatis CRUD operations for Batchtask rows, with Integer primary keys and criteria
 * passed as a BatchtaskExample. None of the methods carries SQL annotations, so MyBatis binds each
 * one to a mapped statement by its method name.
 */
package com.branotia.mapper;

import com.branotia.pojo.Batchtask;
import com.branotia.pojo.BatchtaskExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface BatchtaskMapper {
    long countByExample(BatchtaskExample example);

    int deleteByExample(BatchtaskExample example);

    int deleteByPrimaryKey(Integer id);

    int insert(Batchtask record);

    int insertSelective(Batchtask record);

    List<Batchtask> selectByExample(BatchtaskExample example);

    Batchtask selectByPrimaryKey(Integer id);

    int updateByExampleSelective(@Param("record") Batchtask record, @Param("example") BatchtaskExample example);

    int updateByExample(@Param("record") Batchtask record, @Param("example") BatchtaskExample example);

    int updateByPrimaryKeySelective(Batchtask record);

    int updateByPrimaryKey(Batchtask record);
}
