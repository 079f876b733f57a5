/*
 * Carries one dish's identifiers, name, picture URL and a count that starts at zero.
 */
package com.branotia.pojo;

import lombok.Data;

/**
 * <B>说明: </B>DishesVO
 **/

@Data
public class DishesVO {

    private String detailid;

    private String dishesid;

    private String dishesname;

    private String picurl;

    private Integer count  = 0;
}
