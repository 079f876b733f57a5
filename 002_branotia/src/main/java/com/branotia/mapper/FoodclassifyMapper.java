/*
 * MyBatis mapper for food categories in tb_foodclassify, combining annotated lookups by id and by
 * name within an office zone with inserts, counts and updates.
 */
package com.branotia.mapper;

import com.branotia.pojo.Foodclassify;
import com.branotia.pojo.FoodclassifyExample;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;

@Mapper
public interface FoodclassifyMapper {

    /**
     * Returns null when no row has this id.
     */
    @Select("select * from tb_foodclassify where id=#{id}")
    Foodclassify findById(@Param("id") Integer id);

    long countByExample(FoodclassifyExample example);

    int deleteByExample(Integer id);

    int insert(Foodclassify record);

    int insertSelective(Foodclassify record);

    /**
     * A non-empty list means the name already exists in that zone; the same name in another zone
     * does not match.
     */
    @Select("select * from tb_foodclassify where name=#{name} and officezone=#{officezone}")
    List<Foodclassify> selectByName(@Param("name") String name,@Param("officezone") String officezone);

    List<Foodclassify> selectByExample(
            @Param("name") String name,@Param("officezone") String officezone);

    int updateByExampleSelective(@Param("record") Foodclassify record);

    int updateByExample(@Param("record") Foodclassify record, @Param("example") FoodclassifyExample example);


}
