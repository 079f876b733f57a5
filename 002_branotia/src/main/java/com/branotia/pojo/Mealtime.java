/*
 * Pairs a meal type with its menu classifications.
 */
package com.branotia.pojo;

import java.util.List;

import lombok.Data;

/**
 * Lombok supplies the accessors.
 */
@Data
public class Mealtime {
    //餐次类型
    private Integer mealType;
    //菜单分类类别
    private List<Classify> classifys;
}
