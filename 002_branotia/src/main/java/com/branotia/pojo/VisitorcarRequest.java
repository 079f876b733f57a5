/*
 * Carries the filters and the page for a visitor car query. Paging arrives as strings, so the
 * receiver must parse them, and a request that omits them gets page 1 with 10 rows.
 */
package com.branotia.pojo;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

import lombok.Data;

/**
 * @Description: 查询访客车辆实体类
 */
@ApiModel(value = "访客车辆查询", description = "实体类，用于查询访客车辆")
@Data
public class VisitorcarRequest implements Serializable {

    @ApiModelProperty(value = "办公区", position = 1)
    private String officezone;

    @ApiModelProperty(value = "车牌号", position = 2)
    private String visitorcardno;

    @ApiModelProperty(value = "来访人电话", position = 3)
    private String visitortelphone;

    @ApiModelProperty(value = "来访人姓名", position = 4)
    private String visitorname;

    @ApiModelProperty(value = "当前所处的页数", position = 5)
    private String pageIndex = "1";

    @ApiModelProperty(value = "每页的数据条数", position = 6)
    private String pageSize = "10";
}
