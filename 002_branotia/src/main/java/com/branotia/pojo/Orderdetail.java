/*
 * Serializable data holder for one product line within an order, tied to its order through
 * orderid. Lombok @Data generates getters, setters, equals, hashCode and toString, so the class
 * has no hand-written methods. Swagger annotations describe each field, and their position values
 * set the order in which fields appear in the generated API docs.
 */
package com.branotia.pojo;

import com.fasterxml.jackson.annotation.JsonFormat;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import lombok.Data;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

/**
 * 订单详情信息
 **/
@ApiModel(value = "订单详情", description = "订单详情")
@Data
public class Orderdetail implements Serializable {

    @ApiModelProperty(value = "主键ID", example = "quyVPXumwI7mrE0w", position = 1)
    private String detailid;             //主键ID

    @ApiModelProperty(value = "订单ID", example = "20IrDFcgB2WZZr0w", position = 2)
    private String orderid;              //订单ID
    @ApiModelProperty(value = "商品ID",example = "1", position = 3)
    private String productid;            //商品ID
    @ApiModelProperty(value = "商品名称",example = "馒头", position = 4)
    private String productname;          //商品名称
    /**
     * BigDecimal keeps prices as exact decimals, so sums and products avoid binary floating-point
     * rounding.
     */
    @ApiModelProperty(value = "商品价格",example = "2", position = 5)
    private BigDecimal productprice;     //商品价格
    /**
     * Integer rather than int, so an unset quantity stays null instead of defaulting to 0.
     */
    @ApiModelProperty(value = "商品数量",example = "100", position = 6)
    private Integer productquantity;      //商品数量
    @ApiModelProperty(value = "商品小图路径",example = "aa.jpg", position = 7)
    private String producticon;          //商品小图路径
    /**
     * Jackson writes and reads this date as text such as 2020-01-05 12:00:00, interpreted in GMT+8
     * rather than the server's zone.
     */
    @ApiModelProperty(value = "创建时间", example = "2020-01-05 12:00:00", position = 8 )
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss", timezone = "GMT+8")
    private Date createtime;              //创建时间
}
