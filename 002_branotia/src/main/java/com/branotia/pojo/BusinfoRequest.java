/*
 * Holds optional filters for querying shuttle buses (office zone, plate, place, weekday) plus
 * paging values, with no validation constraints on any field. Paging is kept as strings, and the
 * field initialisers give page 1 with 10 rows per page.
 */
package com.branotia.pojo;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

import lombok.Data;

@Data
@ApiModel(value = "班车查询条件", description = "实体")
public class BusinfoRequest implements Serializable {

    /**
     * 办公区
     */
    @ApiModelProperty(value = "办公区",position = 1)
    private String officezone;

    /**
     * 车牌号
     */
    @ApiModelProperty(value = "车牌号",position = 2)
    private String carno;

    /**
     * 地点
     */
    @ApiModelProperty(value = "地点",position = 3)
    private String place;

    /**
     * 时间
     */
    @ApiModelProperty(value = "时间",position = 4)
    private String weekday;

    /**
     * 当前所处的页数
     */
    @ApiModelProperty(value = "当前所处的页数",position = 5)
    private String pageIndex="1";

    /**
     * 每页的数据条数
     */
    @ApiModelProperty(value = "每页的数据条数",position = 6)
    private  String pageSize="10";
}
