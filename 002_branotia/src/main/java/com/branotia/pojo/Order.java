/*
 * Describes one order, with buyer, amount, status and dining fields, as a Serializable bean;
 * Lombok's @Data generates accessors, equals, hashCode and toString, and Swagger annotations
 * describe the first twelve fields in the API docs.
 */
package com.branotia.pojo;

import com.fasterxml.jackson.annotation.JsonFormat;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

@Data
@ApiModel(value = "订单", description = "订单")
public class Order implements Serializable {
    @ApiModelProperty(value = "主键ID",position = 1,example = "quyVPXumwI7mrE0w")
    private String orderid;
    @ApiModelProperty(value = "买家姓名",position = 2,example = "张三")
    private String buyername;
    @ApiModelProperty(value = "买家电话",position = 3,example = "5550000000")
    private String buyerphone;
    @ApiModelProperty(value = "买家地址",position = 4,example = "***")
    private String buyeraddress;
    @ApiModelProperty(value = "买家ID",position = 5,example = "quyVPXumwI7mrE0w")
    private String userid;
    @ApiModelProperty(value = "订单总钱数",position = 6,example = "5")
    private BigDecimal orderamount;
    /**
     * Both status fields are boxed Byte, so an unset value stays null rather than 0.
     */
    @ApiModelProperty(value = "订单状态",position = 7,example = "0")
    private Byte orderstatus;
    @ApiModelProperty(value = "支付状态",position = 8,example = "1")
    private Byte paystatus;
    @ApiModelProperty(value = "创建时间",position = 9,example = "2020-01-05 12:00:00")
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss",timezone = "GMT+8")
    private Date createTime;
    @ApiModelProperty(value = "微信号",position = 10,example = "5550000000")
    private String wxopenid;
    @ApiModelProperty(value = "办公区",position = 11,example = "10")
    private String officezone;
    @ApiModelProperty(value = "取餐日期",position = 12,example = "")
    private String taketime;
    /**
     * These last four fields carry no Swagger annotation, so the docs give them no description or
     * position.
     */
    private String diningroomid;
    private String unitid;
    private String unitname;
    private String subsidy;



}
