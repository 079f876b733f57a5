/*
 * Contract for food classification records: a name check bounded by a count and a parent id, add,
 * remove by numeric id, and listing by office zone and name.
 */
package com.branotia.service;

import com.branotia.pojo.Foodclassify;

import java.util.List;

/**
 * 食品分类表
 */
public interface FoodclassifyService {
    Integer findByname(String classifyname, Integer maxcounts, String parentid);

    Integer addFoodclassify(Foodclassify foodclassify);

    Integer delFoodclassify(Integer foodclassifyid);

    List<Foodclassify> findAll(String officezone, String name);
}
