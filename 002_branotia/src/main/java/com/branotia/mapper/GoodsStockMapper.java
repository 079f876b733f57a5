/*
 * MyBatis mapper for GoodsStock records with String primary keys, combining GoodsStockExample
 * criteria with key-based select, update and delete; every method is resolved from a mapped
 * statement named after it.
 */
package com.branotia.mapper;

import com.branotia.pojo.GoodsStock;
import com.branotia.pojo.GoodsStockExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface GoodsStockMapper {
    long countByExample(GoodsStockExample example);

    int deleteByExample(GoodsStockExample example);

    int insert(GoodsStock record);

    int insertSelective(GoodsStock record);

    List<GoodsStock> selectByExample(GoodsStockExample example);

    /**
     * Returns null when no row has the id.
     */
    GoodsStock selectByPrimaryKey(String id);

    int updateByExampleSelective(@Param("record") GoodsStock record, @Param("example") GoodsStockExample example);

    int updateByExample(@Param("record") GoodsStock record, @Param("example") GoodsStockExample example);

    int updateByPrimaryKeySelective(GoodsStock record);
    int deleteSingleGoodsStock(String id);
}
