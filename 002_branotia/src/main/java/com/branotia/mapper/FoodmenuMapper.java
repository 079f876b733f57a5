/*
 * MyBatis mapper for daily menus in tb_foodmenu, where a menu is identified by its date and dining
 * room.
 */
package com.branotia.mapper;

import com.branotia.pojo.Foodmenu;
import com.branotia.pojo.FoodmenuExample;
import com.branotia.pojo.FoodmenuRequest;

import java.util.Date;
import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;

@Mapper
public interface FoodmenuMapper {

    /**
     * Counts menus already stored for a dining room on a date; a result above 0 tells the caller a
     * menu for that day exists.
     */
    @Select("select count(1) from tb_foodmenu where menudate =#{menudate} and diningroomId = #{diningroomId}")
    Integer countFoodmenu(@Param("menudate")Date menudate,@Param("diningroomId")String diningroomId);

    int deleteByExample(@Param("foodid") String foodid);

    int insert(Foodmenu record);

    int insertSelective(Foodmenu record);

    /**
     * Filters come from the FoodmenuRequest properties rather than from a FoodmenuExample.
     */
    List<Foodmenu> selectByExample(FoodmenuRequest foodmenuRequest);

    int updateByExampleSelective(@Param("record") Foodmenu record);

    int updateByExample(@Param("record") Foodmenu record, @Param("example") FoodmenuExample example);
}
