/*
 * MyBatis mapper for tb_dishes, giving lookups by id, by type, name and office zone, and by exact
 * name, plus inserts and updates.
 */
package com.branotia.mapper;

import com.branotia.pojo.Dishes;
import com.branotia.pojo.DishesExample;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;

@Mapper
public interface DishesMapper {
    long countByExample(DishesExample example);

    /**
     * 根据id查看
     * @param dishesid
     * @return
     */
    Dishes selectById (@Param("dishesid") String dishesid);

    int deleteByExample(@Param("dishesid") String dishesid);

    List<Dishes> selectByType(@Param("dishestype") Byte dishestype, @Param("dishesname") String dishesname,@Param("officezone")String officezone);


    int insert(Dishes record);

    int insertSelective(Dishes record);

    List<Dishes> selectByExample(DishesExample example);

    int updateByExampleSelective(@Param("record") Dishes record);

    /**
     * Exact match on both name and zone with no other condition, so every row with that name in
     * that zone is returned; an empty list means no match.
     */
    @Select("select * from tb_dishes where dishesname = #{dishesname} and officezone = #{officezone}")
    List<Dishes> findAllByName(@Param("dishesname")String dishesname, @Param("officezone")String officezone);
    int updateByExample(@Param("record") Dishes record, @Param("example") DishesExample example);
    /**
     * Returns every row of tb_dishes with no filter.
     */
    @Select("select * from tb_dishes")
    List<Dishes> findAll();
}
