/*
 * Holds the totals for one reporting scope: consumption, recharge, card balance and meal count. It
 * also keeps a list of Diningdetail entries and the year, month, unit and office zone the totals
 * belong to.
 */
package com.branotia.pojo;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

import lombok.Data;

/**
 * 汇总明细实体类
 */
@Data
@ApiModel(value = "汇总明细", description = "汇总明细")
public class Summary implements Serializable {

    private String id;
    /**
     * The position values set the field order in the Swagger docs and skip 4 and 5.
     */
    @ApiModelProperty(value = "消费总额", position = 1, example = "5.00")
    private BigDecimal totalconsume;
    @ApiModelProperty(value = "充值总额", position = 2, example = "5.00")
    private BigDecimal totalrecharge;
    @ApiModelProperty(value = "卡余额", position = 3, example = "5.00")
    private BigDecimal totalbalance;
    @ApiModelProperty(value = "就餐人次", position = 6, example = "5")
    private Integer totalmeal;
    private List<Diningdetail> diningdetail;
    private String year;
    private String month;
    private String unit;
    private String officezone;


}
