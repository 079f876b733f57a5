/*
 * Contract for food menus: add, delete by id, and a paged listing built from a FoodmenuRequest and
 * returned as PageInfo.
 */
package com.branotia.service;

import com.branotia.pojo.Foodmenu;
import com.branotia.pojo.FoodmenuRequest;
import com.github.pagehelper.PageInfo;

/**
 * 菜品菜单
 */
public interface  FoodmenuService {
    Integer addFoodmenu(Foodmenu foodmenu);

    Integer delFoodmenu(String foodmenuid);

    PageInfo<Foodmenu> findAll(FoodmenuRequest foodmenuRequest);
}
