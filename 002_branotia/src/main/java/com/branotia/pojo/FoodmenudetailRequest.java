/*
 * Holds filters for a menu-detail query: meal, date, dining room and a list of menu ids; it is
 * Serializable and Lombok generates its accessors.
 */
package com.branotia.pojo;

import com.fasterxml.jackson.annotation.JsonFormat;
import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * <p>菜谱明细查询时的筛选条件</p>
 */
@ApiModel(value = "菜谱信息明细查询条件"  ,description = "实体")
@Data
public class FoodmenudetailRequest implements Serializable{

    @ApiModelProperty(value = "餐次", example = "6", position = 3)
    private Byte mealtimes;

    /**
     * JSON input must use yyyy-MM-dd for Jackson to bind this date.
     */
    @ApiModelProperty(value = "日期", example = "2020-01-03", position = 4)
    @JsonFormat(pattern = "yyyy-MM-dd")
    private Date menudate;

    @ApiModelProperty(value = "餐厅id",example = "1", position = 5)
    private String diningroomid;

    private List<String> foodids;

}
