/*
 * One product line of an order being placed, with its id, quantity and small image; @Data
 * generates accessors, equals, hashCode and toString.
 */
package com.branotia.pojo;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

import java.io.Serializable;

@Data
@ToString
@EqualsAndHashCode
@ApiModel(value = "添加订单请求", description = "添加订单请求")
public class OrderRequest implements Serializable {

    @ApiModelProperty(value = "商品ID",position = 8,example = "1111")
    private String productid;

    /**
     * Integer rather than int, so a missing quantity arrives as null, not 0.
     */
    @ApiModelProperty(value = "商品数量",position = 11,example = "3")
    private Integer productquantity;

    @ApiModelProperty(value = "小图",position = 12,example = "aaa.jpg")
    private String producticon;
}
