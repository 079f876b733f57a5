/*
 * Pairs a dining room id with its list of Mealtime entries for a menu-detail result.
 */
package com.branotia.pojo;

import lombok.Data;

import java.io.Serializable;
import java.util.List;

@Data
public class FoodmenudetailResponse implements Serializable {

    //餐厅id
    private String diningroomid;

    //餐次
   private List<Mealtime> mealtimes;
}
