/*
 * Holds a query for one dining room's menus on a date, with page number and size as strings
 * defaulting to "1" and "10".
 */
package com.branotia.pojo;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.util.Date;

@Data
@ApiModel(value = "菜谱信息查询", description = "实体")
public class FoodmenuRequest {

    @ApiModelProperty(value = "餐厅id", example = "1", position = 1)
    private String diningroomid;

    @ApiModelProperty(value = "日期", example = "2019-12-22 01:35:28", position = 2)
    private Date menudate;

    @ApiModelProperty(value = "当前所处的页数", position = 3)
    private String pageIndex = "1";

    @ApiModelProperty(value = "每页的数据条数", position = 4)
    private String pageSize = "10";
}
