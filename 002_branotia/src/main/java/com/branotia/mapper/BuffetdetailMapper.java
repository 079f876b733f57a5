package com.branotia.mapper;

import com.branotia.pojo.Buffetdetail;
import com.branotia.pojo.BuffetdetailDO;
import com.branotia.pojo.BuffetdetailExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * @ClassName BuffetdetailMapper
 * @Description 就餐时段Mapper
 */
public interface BuffetdetailMapper {
    /**
     * 统计
     * @param example
     * @return
     */
    long countByExample(BuffetdetailExample example);

    /**
     * 删除就餐时段
     * @param programme
     * @return
     */
    int deleteByExample(@Param("id") String programme);

    /**
     * 保存就餐时段
     * @param record
     * @return
     */
    int insert(Buffetdetail record);

    /**
     * 保存有用的就餐时段
     * @param record
     * @return
     */
    int insertSelective(Buffetdetail record);

    /**
     * 查询就餐时段列表
     * @param buffetdetailDO
     * @return
     */
    List<Buffetdetail> selectByExample(BuffetdetailDO buffetdetailDO);

    /**
     * 修改有用的就餐时段
     * @param record
     * @return
     */
    int updateByExampleSelective(@Param("record") Buffetdetail record);

    /**
     * 修改就餐时段
     * @param record
     * @return
     */
    int updateByExample(Buffetdetail record);



}
