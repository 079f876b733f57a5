/*
 * Extends a repair handling record with fields from the original repair request and with paging. A
 * list can then show the fault type, description, photo and location next to each handling row,
 * and the same object carries the page to fetch.
 */
package com.branotia.pojo;

import io.swagger.annotations.ApiModelProperty;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 物业报修处理：查询条件、分页，以及列表中附带的报修信息
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class RepairHandleVo extends RepairHandle {

    /**
     * The type is carried as both its numeric value and its display name, for example 1 and 水电.
     */
    @ApiModelProperty(value = "报修类型值", example = "1")
    private Integer bookingRepairMethod;

    @ApiModelProperty(value = "报修类型名称", example = "水电")
    private String bookingRepairMethodName;

    @ApiModelProperty(value = "报修问题描述")
    private String bookingDescs;

    @ApiModelProperty(value = "报修故障照片")
    private String bookingPic;

    @ApiModelProperty(value = "报修故障位置")
    private String bookingPosition;

    @ApiModelProperty(value = "当前页", example = "1")
    private Integer pageIndex;

    @ApiModelProperty(value = "每页显示条数", example = "10")
    private Integer pageSize;
}
