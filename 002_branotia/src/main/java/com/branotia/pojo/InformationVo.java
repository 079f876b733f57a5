/*
 * Serves two requests, adding a notice and listing notices. The page fields and the filters sit
 * beside the content fields, and @Data gives the accessors.
 */
package com.branotia.pojo;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import lombok.Data;

/**
 * A notice to add, or the filters and page of the notice list; the names match Information's.
 */
@ApiModel(value = "信息请求", description = "新增信息或查询信息列表")
@Data
public class InformationVo {
    @ApiModelProperty(value = "页码", position = 1, example = "1")
    private Integer pageIndex;
    @ApiModelProperty(value = "每页条数", position = 2, example = "10")
    private Integer pageSize;
    @ApiModelProperty(value = "办公区", position = 3, example = "\"10\"")
    private String officeZone;
    /**
     * hidden hides the field from the Swagger model only; it does not stop JSON binding from
     * filling it.
     */
    @ApiModelProperty(hidden = true)
    private Integer isDelete;
    /**
     * title is matched fuzzily when listing.
     */
    @ApiModelProperty(value = "标题（查询时模糊匹配）", position = 4)
    private String title;
    @ApiModelProperty(value = "内容", position = 5)
    private String content;
    @ApiModelProperty(value = "消息类型（1：通知，2：公告）", position = 6, example = "1")
    private Integer messageType;
}
