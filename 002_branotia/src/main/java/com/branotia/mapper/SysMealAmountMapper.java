/*
 * Example-based CRUD for SysMealAmount rows. Every statement comes from mapper XML by method name,
 * and an example object supplies the where clause for count, delete, select and the updates.
 */
package com.branotia.mapper;

import com.branotia.pojo.SysMealAmount;
import com.branotia.pojo.SysMealAmountExample;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface SysMealAmountMapper {
    long countByExample(SysMealAmountExample example);

    int deleteByExample(SysMealAmountExample example);

    int insert(SysMealAmount record);

    int insertSelective(SysMealAmount record);

    List<SysMealAmount> selectByExample(SysMealAmountExample example);

    int updateByExampleSelective(@Param("record") SysMealAmount record, @Param("example") SysMealAmountExample example);

    int updateByExample(@Param("record") SysMealAmount record, @Param("example") SysMealAmountExample example);
}
