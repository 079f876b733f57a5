/*
 * Holds one personal-account recharge record as a serializable bean. Lombok's @Data generates
 * getters, setters, equals, hashCode and toString, Jackson controls the JSON form of the
 * timestamp, and the Swagger annotations document each field in API order by position 1 through
 * 12.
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
 * 个人账户充值记录
 *
 */
@Data
@ApiModel(value = "个人账户充值",description = "个人账户充值记录")
public class Personrecharge implements Serializable {

    @ApiModelProperty(value = "主键ID",position = 1,example = "BUP3ZP71TZdxU00w")
    private String chargeid;

    @ApiModelProperty(value = "卡号",position = 2,example = "123456")
    private String cardno;

    @ApiModelProperty(value = "人员ID",position = 3,example = "26IzCGXry0Yys700")
    private String userid;

    /**
     * BigDecimal keeps the recharged quantity exact, so a value such as 0.10 is not rounded the
     * way a double would round it.
     */
    @ApiModelProperty(value = "充值数量",position = 4,example = "100")
    private BigDecimal rechargemount;

    /**
     * Jackson writes and parses this Date as yyyy-MM-dd HH:mm:ss in GMT+8 whatever the server
     * zone, so an instant of 01:00 UTC is shown as 09:00.
     */
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss", timezone = "GMT+8")
    @ApiModelProperty(value = "充值时间",position = 5,example = "2020-01-04 09:00:00")
    private Date rechargetime;

    @ApiModelProperty(value = "操作人",position = 6,example = "35IzCGXry0Yys700")
    private String operator;

    @ApiModelProperty(value = "充值方式",position = 7,example = "1")
    private Integer type;

    @ApiModelProperty(value = "支付订单号",position = 8,example = "")
    private String orderid;

    @ApiModelProperty(value = "支付状态",position = 9,example = "2")
    private Integer status;

    @ApiModelProperty(value = "单位ID",position = 10,example = "")
    private String unitid;

    @ApiModelProperty(value = "单位名称",position = 11,example = "")
    private String unitname;

    @ApiModelProperty(value = "办公区ID",position = 12,example = "30")
    private String officezone;
}
