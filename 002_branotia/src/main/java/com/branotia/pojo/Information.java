/*
 * Holds one notice or announcement row of tb_information. @Data generates the accessors, and
 * Swagger documents the fields in position order. Its field names line up with InformationVo, the
 * request type.
 */
package com.branotia.pojo;

import java.util.Date;

import com.fasterxml.jackson.annotation.JsonFormat;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import lombok.Data;

/**
 * A notice or announcement of an office zone (tb_information).
 */
@ApiModel(value = "信息", description = "通知公告")
@Data
public class Information {
    @ApiModelProperty(value = "信息ID", position = 1)
    private String id;
    @ApiModelProperty(value = "标题", position = 2)
    private String title;
    @ApiModelProperty(value = "内容", position = 3)
    private String content;
    /**
     * messageType is 1 for a notice and 2 for an announcement.
     */
    @ApiModelProperty(value = "消息类型（1：通知，2：公告）", position = 4, example = "1")
    private Integer messageType;
    @ApiModelProperty(value = "办公区", position = 5, example = "\"10\"")
    private String officeZone;
    /**
     * isDelete is a soft-delete flag: 0 is normal, 1 is deleted.
     */
    @ApiModelProperty(value = "是否删除（0：正常，1：删除）", position = 6, example = "0")
    private Integer isDelete;
    @ApiModelProperty(value = "审批状态", position = 7, example = "0")
    private Integer approval;
    @ApiModelProperty(value = "发布人", position = 8)
    private String operator;
    /**
     * Written to JSON in GMT+8 as yyyy-MM-dd HH:mm:ss. For example, an instant at 00:30 UTC
     * appears as 08:30:00.
     */
    @ApiModelProperty(value = "发布时间", position = 9)
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss", timezone = "GMT+8")
    private Date createTime;
}
