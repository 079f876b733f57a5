/*
 * Contract for dish records: a name check scoped by dining room and spelling, add and remove by
 * id, single lookup, listing and counting via DishesRequest, and listing by type.
 */
package com.branotia.service;

import com.branotia.pojo.Dishes;
import com.branotia.pojo.DishesRequest;

import java.util.List;

/**
 * 商品表
 *
 **/
public interface DishesService {
    Integer findByName(String name, String diningroomid, String spells);

    Integer addDishes(Dishes dishes);

    Integer delDishes(String dishesid);

    Dishes findDishesById(String dishesid);

    List<Dishes> findAll(DishesRequest dishesRequest);

    List<Dishes> findAllByType(Byte type, String diningroomid, String officezone);

    Long count(DishesRequest dishesRequest);
}
