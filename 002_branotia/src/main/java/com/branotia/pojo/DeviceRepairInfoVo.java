/*
 * Bundles one repair booking with its handling and feedback details, plus a creation-time range, a
 * department number and paging values, so one object can carry both list filters and a result row.
 */
package com.branotia.pojo;

import com.fasterxml.jackson.annotation.JsonFormat;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

import org.springframework.format.annotation.DateTimeFormat;

/**
 * Lombok generates getters, setters, equals, hashCode and toString from every field. Adding a
 * field therefore changes equality and the JSON shape, since Jackson reads through the generated
 * getters.
 */
@Data
public class DeviceRepairInfoVo implements Serializable {
    @ApiModelProperty(value = "预约报修主键ID", example = "2j4ZNqX2MDQrDa0w")
    private String bookingRepairId;

    @ApiModelProperty(value = "预约报修人ID", example = "SWLKssFFXxseweLSS")
    private String bookingRepairUserId;

    @ApiModelProperty(value = "预约报修人名称", example = "张三")
    private String bookingRepairUserName;

    /**
     * DateTimeFormat applies when request parameters are bound and JsonFormat when JSON is read or
     * written. Both use the same pattern, so a value such as 2020-01-03 12:12:12 keeps one textual
     * form either way.
     */
    @ApiModelProperty(value = "预约报修时间", example = "2020-01-03 12:12:12")
    @DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    private Date bookingRepairTime;

    @ApiModelProperty(value = "预约报修位置（故障位置）", example = "人力资源部502")
    private String bookingRepairPosition;

    /**
     * Each Integer code is paired with a name string in the next field. They are separate fields,
     * and nothing in this class keeps a code and its name consistent.
     */
    @ApiModelProperty(value = "预约报修类型值", example = "1")
    private Integer bookingRepairMethod;

    @ApiModelProperty(value = "预约报修类型名称", example = "家具类型")
    private String bookingRepairMethodName;

    @ApiModelProperty(value = "预约报修状态值", example = "1")
    private Integer bookingRepairUrgent;

    @ApiModelProperty(value = "预约报修状态名称", example = "正常")
    private String bookingRepairUrgentName;

    @ApiModelProperty(value = "预约报修故障照片", example = "a.jpg")
    private String bookingRepairPic;

    @ApiModelProperty(value = "预约报修办公区域", example = "SWSsxsWLJKFSFDS")
    private String bookingRepairOfficeZone;

    @ApiModelProperty(value = "维修状态", example = "1")
    private Integer bookingRepairState;

    @ApiModelProperty(value = "维修状态", example = "已完成")
    private String bookingRepairStateName;

    @ApiModelProperty(value = "问题描述", example = "这个问题很严重")
    private String bookingRepairDescs;

    @ApiModelProperty(value = "报修创建时间", example = "2020-01-03 12:12:12")
    @DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    private Date bookingRepairCreateTime;

    /**
     * The handling and feedback fields are boxed or reference types, so a booking without them can
     * leave them null instead of carrying zero or empty values.
     */
    @ApiModelProperty(value = "报修处理主键ID", example = "3vaqrItdxEH16Ew0")
    private String repairHandleId;

    @ApiModelProperty(value = "报修处理人ID", example = "3vaqrItdxEH16Ew0")
    private String repairHandleUserId;

    @ApiModelProperty(value = "报修处理人名称", example = "李四")
    private String repairHandleUserName;

    @ApiModelProperty(value = "报修处理时间(维修时间)", example = "2020-01-03 12:12:12")
    @DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    private Date repairHandleRepairTime;

    @ApiModelProperty(value = "报修反馈主键ID", example = "3vaqrItdxEH16Ew0")
    private String repairFeedBackId;

    @ApiModelProperty(value = "服务评级值", example = "1")
    private Integer repairFeedBackServiceRating;

    @ApiModelProperty(value = "服务评级名称", example = "1星")
    private String repairFeedBackServiceRatingName;

    /**
     * The start and end dates keep their time part, so a range filter over the creation time can
     * be exact to the second rather than to whole days.
     */
    @ApiModelProperty(value = "报修开始时间（创建报修的开始时间）", example = "2020-01-03 12:12:12")
    @DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    private Date bookingRepairCreateStartTime;

    @ApiModelProperty(value = "报修结束时间（创建报修的结束时间）", example = "2020-01-03 12:12:12")
    @DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    private Date bookingRepairCreateEndTime;

    @ApiModelProperty(value = "预约报修部门编号", example = "示例单位")
    private String bookingRepairDeptNo;

    /**
     * Integer wrappers let page values stay null when a request omits them, instead of silently
     * becoming 0.
     */
    @ApiModelProperty(value = "当前页", example = "1")
    private Integer pageIndex;

    @ApiModelProperty(value = "每页显示条数", example = "10")
    private Integer pageSize;
}
