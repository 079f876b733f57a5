/*
 * CRUD mapper for tb_orderdetail. Example-based methods are paired with annotated queries for
 * whole-table and per-order reads.
 */
package com.branotia.mapper;

import com.branotia.pojo.Orderdetail;
import com.branotia.pojo.OrderdetailExample;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;

@Mapper
public interface OrderdetailMapper {
    long countByExample(OrderdetailExample example);

    int deleteByExample(OrderdetailExample example);

    int deleteByPrimaryKey(String id);

    int insert(Orderdetail record);

    int insertSelective(Orderdetail record);

    List<Orderdetail> selectByExample(OrderdetailExample example);

    Orderdetail selectByPrimaryKey(String id);

    int updateByExampleSelective(@Param("record") Orderdetail record, @Param("example") OrderdetailExample example);

    int updateByExample(@Param("record") Orderdetail record, @Param("example") OrderdetailExample example);

    int updateByPrimaryKeySelective(Orderdetail record);

    int updateByPrimaryKey(Orderdetail record);

    /**
     * Reads the whole table with no filter or ordering, so the result grows with every detail row
     * stored.
     */
    @Select("select * from tb_orderdetail")
    public List<Orderdetail> findAll();

    /**
     * Gets the detail lines that belong to one order through their orderid column.
     */
    @Select("select * from tb_orderdetail where orderid= #{orderid}")
    public List<Orderdetail> findAllByOrderid(@Param("orderid") String orderid);

}
