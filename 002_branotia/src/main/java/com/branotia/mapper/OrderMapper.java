/*
 * CRUD mapper for tb_order, with example-based methods plus two annotated lookups.
 */
package com.branotia.mapper;

import com.branotia.pojo.Order;
import com.branotia.pojo.OrderExample;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;

@Mapper
public interface OrderMapper {
    long countByExample(OrderExample example);

    int deleteByExample(OrderExample example);

    int deleteByPrimaryKey(String id);

    int insert(Order record);

    int insertSelective(Order record);

    List<Order> selectByExample(OrderExample example);

    Order selectByPrimaryKey(String id);

    int updateByExampleSelective(@Param("record") Order record, @Param("example") OrderExample example);

    int updateByExample(@Param("record") Order record, @Param("example") OrderExample example);

    int updateByPrimaryKeySelective(Order record);

    int updateByPrimaryKey(Order record);

    /**
     * Selects by the orderid column. A single Order is returned, so the query expects at most one
     * row per orderid.
     */
    @Select("select * from tb_order where orderid= #{orderid}")
    public Order findByOrderid(@Param("orderid") String orderid);

    /**
     * Returns every order for one dining room, with no delete flag or ordering applied.
     */
    @Select("select * from tb_order where diningroomid= #{diningroomid}")
    public  List<Order> findByDiningroomid(@Param("diningroomid") String diningroomid);
}
