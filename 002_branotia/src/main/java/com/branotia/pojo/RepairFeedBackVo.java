/*
 * Extends repair feedback with paging, so one object carries both the filter fields and the page
 * to fetch.
 */
package com.branotia.pojo;

import io.swagger.annotations.ApiModelProperty;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 物业报修反馈：查询条件与分页
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class RepairFeedBackVo extends RepairFeedBack {

    @ApiModelProperty(value = "当前页", example = "1")
    private Integer pageIndex;

    @ApiModelProperty(value = "每页显示条数", example = "10")
    private Integer pageSize;
}
