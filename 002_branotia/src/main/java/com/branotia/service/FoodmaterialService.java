/*
 * Contract for food materials: delete by id, add, and a query and a count driven by the same
 * FoodmaterialDO filter object.
 */
package com.branotia.service;

import com.branotia.pojo.Foodmaterial;
import com.branotia.pojo.FoodmaterialDO;

import java.util.List;

public interface FoodmaterialService {
    Integer delFoodmaterial(String foodmaterialid);

    Integer addFoodmaterial(Foodmaterial foodmaterial);

    List<Foodmaterial> find(FoodmaterialDO foodmaterialDO);

    Long count(FoodmaterialDO foodmaterialDO);
}
