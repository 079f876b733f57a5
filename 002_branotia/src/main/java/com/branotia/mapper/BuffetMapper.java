package com.branotia.mapper;

import com.branotia.pojo.Buffet;
import com.branotia.pojo.BuffetExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * @ClassName BuffetMapper
 * @Description 就餐Mapper
 */
public interface BuffetMapper {
    /**
     * 统计
     * @param example
     * @return
     */
    long countByExample(BuffetExample example);

    /**
     * 根据就餐方案编号删除
     * @param programme
     * @return
     */
    int deleteByExample(@Param("id") String programme);

    /**
     * 保存
     * @param record
     * @return
     */
    int insert(Buffet record);

    /**
     * 查询
     * @param programme
     * @return
     */
    List<Buffet> selectByExample(@Param("programme") String programme, @Param("officezone") String officezone);

    /**
     * 修改
     * @param record
     * @return
     */
    int updateByExample(Buffet record);



}
