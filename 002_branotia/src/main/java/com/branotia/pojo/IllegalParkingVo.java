/*
 * Binds the console's overtime-threshold request: the zone and allowed days to edit, plus the page
 * to query. @Data gives the accessors.
 */
package com.branotia.pojo;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import java.io.Serializable;
import lombok.Data;

/**
 * An overtime threshold as the console sends it, with the page asked for.
 */
@Data
@ApiModel(value = "车辆违停时间查询与编辑", description = "实体")
public class IllegalParkingVo implements Serializable {
    @ApiModelProperty(value = "主键id")
    private String id;

    @ApiModelProperty(value = "办公区", example = "10")
    private String officeZone;

    @ApiModelProperty(value = "违停时间（天）", example = "3")
    private Integer interval;

    /**
     * Both page fields are Integer, so an omitted value stays null rather than 0.
     */
    @ApiModelProperty(value = "第几页", example = "1")
    private Integer pageIndex;

    @ApiModelProperty(value = "每页多少条", example = "10")
    private Integer pageSize;
}
