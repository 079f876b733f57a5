/*
 * Contract for menu detail entries: add, delete by entry and food id, and two listings from one
 * FoodmenudetailRequest, one returning response rows and one returning Classify objects for
 * WeChat.
 */
package com.branotia.service;

import com.branotia.pojo.Classify;
import com.branotia.pojo.Foodmenudetail;
import com.branotia.pojo.FoodmenudetailRequest;
import com.branotia.pojo.FoodmenudetailResponse;

import java.util.List;

public interface FoodmenudetailService {
    Integer addFoodmenudetail(Foodmenudetail foodmenudetail);

    Integer delFoodmenudetail(String id, String foodid);

    List<FoodmenudetailResponse> findAll(FoodmenudetailRequest foodmenudetailRequest);

    List<Classify> findAllWeChat(FoodmenudetailRequest foodmenudetailRequest);
}
