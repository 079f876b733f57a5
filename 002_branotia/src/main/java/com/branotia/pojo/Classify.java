package com.branotia.pojo;

import java.util.List;

import lombok.Data;

/**
 * @Description: 菜品-分类
 */
@Data
public class Classify {
    // 分类名称
    private String classifyName;
    // 分类类型
    private Integer classifyType;
    // 分类下的所有菜品
    private List<DishesVO> dishess;
}
