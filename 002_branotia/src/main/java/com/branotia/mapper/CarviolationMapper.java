/*
 * MyBatis mapper for Carviolation rows with String ids. It combines example-based CRUD with
 * filtered listing and counting, all run as mapped statements bound by method name.
 */
package com.branotia.mapper;

import com.branotia.pojo.Carviolation;
import com.branotia.pojo.CarviolationExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface CarviolationMapper {
    long countByExample(CarviolationExample example);

    int deleteByExample(CarviolationExample example);

    int deleteByPrimaryKey(String id);

    int insert(Carviolation record);

    int insertSelective(Carviolation record);

    List<Carviolation> selectByExample(CarviolationExample example);

    Carviolation selectByPrimaryKey(String id);

    int updateByExampleSelective(@Param("record") Carviolation record, @Param("example") CarviolationExample example);

    int updateByExample(@Param("record") Carviolation record, @Param("example") CarviolationExample example);

    int updateByPrimaryKeySelective(Carviolation record);

    int updateByPrimaryKey(Carviolation record);

    /**
     * getList and count take the same carv filter and the same time1/time2 window, so a page from
     * getList can be paired with the total from count. limit is passed as a String.
     */
    List<Carviolation> getList(@Param("carv")Carviolation carv,@Param("limit") String limit,@Param("time1") String time1,@Param("time2")String time2);

    Long count(@Param("carv") Carviolation carv,@Param("time1") String time1,@Param("time2") String time2);

    Carviolation getById(@Param("id") String id);
}
