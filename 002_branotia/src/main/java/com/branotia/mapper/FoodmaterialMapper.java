/*
 * MyBatis mapper for food materials whose methods are all resolved from mapped statements named
 * after them. deleteByExample takes a materialid and updateByExampleSelective only a record, so
 * neither receives FoodmaterialExample criteria.
 */
package com.branotia.mapper;

import com.branotia.pojo.Foodmaterial;
import com.branotia.pojo.FoodmaterialExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface FoodmaterialMapper {
    long countByExample(FoodmaterialExample example);

    int deleteByExample(@Param("materialid") String materialid);

    int insert(Foodmaterial record);

    int insertSelective(Foodmaterial record);

    List<Foodmaterial> selectByExample(FoodmaterialExample example);

    int updateByExampleSelective(@Param("record") Foodmaterial record);

    int updateByExample(@Param("record") Foodmaterial record, @Param("example") FoodmaterialExample example);
}
