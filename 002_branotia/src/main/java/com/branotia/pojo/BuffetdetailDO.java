/*
 * Query filter for buffet details: optional dining type plus page index and size as strings,
 * defaulting to "1" and "10" when unset.
 */
package com.branotia.pojo;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

import lombok.Data;

@Data
public class BuffetdetailDO implements Serializable {

    @ApiModelProperty(value = "就餐类别", position = 1, example = "1")
    private Integer diningtype;

    @ApiModelProperty(value = "当前所处的页数", position = 2)
    private String pageIndex = "1";

    @ApiModelProperty(value = "每页的数据条数", position = 3)
    private String pageSize = "10";


}
