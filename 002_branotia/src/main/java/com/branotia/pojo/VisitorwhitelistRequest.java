/*
 * Carries the filters for a visitor list query: name, phone, id card, zone, list type and a
 * creation window. Paging is sent as strings and defaults to page 1 with 10 rows when omitted.
 */
package com.branotia.pojo;

import com.fasterxml.jackson.annotation.JsonFormat;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

import org.springframework.format.annotation.DateTimeFormat;

/**
 * 查询访客黑白名单实体类
 */
@ApiModel(value = "访客黑白名单查询", description = "实体类，用于查询访客黑白名单")
@Data
public class VisitorwhitelistRequest implements Serializable {
    @ApiModelProperty(value = "姓名", position = 1)
    private String name;
    @ApiModelProperty(value = "电话", position = 2)
    private String telphone;
    @ApiModelProperty(value = "身份证号", position = 3)
    private String idcard;
    @ApiModelProperty(value = "当前所处的页数", position = 4)
    private String pageIndex = "1";
    @ApiModelProperty(value = "每页的数据条数", position = 5)
    private String pageSize = "10";
    @ApiModelProperty(value = "办公区", example = "123", position = 6)
    private String officezone;
    /**
     * type is an Integer here, unlike the Byte in Visitorwhitelist.
     */
    @ApiModelProperty(value = "类型（1：白名单 2：黑名单）", example = "1", position = 7)
    private Integer type;
    /**
     * The window bounds bind from form parameters or from JSON in yyyy-MM-dd HH:mm:ss, with the
     * JSON form read in GMT+8. Either bound may be left null.
     */
    @ApiModelProperty(value = "起始时间", example = "2020-01-03 14:33:59", position = 8)
    @DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss", timezone = "GMT+8")
    private Date starttime;
    @ApiModelProperty(value = "结束时间", example = "2020-01-03 15:33:59", position = 9)
    @DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss", timezone = "GMT+8")
    private Date endtime;
}
