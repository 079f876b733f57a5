/*
 * Holds one property repair booking from tb_bookingrepair: repair type, place, description,
 * picture, office zone, reporter, urgency and state, with the state and urgency kept as codes.
 */
package com.branotia.pojo;

import com.fasterxml.jackson.annotation.JsonFormat;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

import org.springframework.format.annotation.DateTimeFormat;

/**
 * 物业预约报修（tb_bookingrepair）
 */
@Data
public class BookingRepair implements Serializable {

    @ApiModelProperty(value = "主键ID")
    private String id;

    /**
     * repairMethod is a row id in tb_repairtypedic, not an enum code.
     */
    @ApiModelProperty(value = "报修类型（tb_repairtypedic.id）", example = "1")
    private Integer repairMethod;

    @ApiModelProperty(value = "故障位置", example = "发动机")
    private String position;

    @ApiModelProperty(value = "问题描述", example = "这个问题很严重")
    private String descs;

    @ApiModelProperty(value = "图片", example = "a.jpg")
    private String pic;

    @ApiModelProperty(value = "办公区域", example = "10")
    private String officeZone;

    /**
     * DateTimeFormat parses this pattern from request parameters, and JsonFormat reads and writes
     * it in JSON. Without a timezone, JsonFormat uses Jackson's default zone, which is UTC unless
     * configured otherwise.
     */
    @ApiModelProperty(value = "报修时间", example = "2020-01-01 12:12:12")
    @DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    private Date repairTime;

    @ApiModelProperty(value = "报修人ID")
    private String userId;

    @ApiModelProperty(value = "报修人部门")
    private String deptNo;

    /**
     * urgent holds a RepairUrgent code; RepairUrgent.isContains can check it and getMsgByCode
     * turns it into text.
     */
    @ApiModelProperty(value = "报修缓急(1:正常 2：紧急)", example = "1")
    private Integer urgent;

    @ApiModelProperty(value = "状态（1 已报修 2 已处理 3 已完成）", example = "1")
    private Integer state;

    /**
     * Has the same parameter and JSON pattern as repairTime, and the same default zone.
     */
    @ApiModelProperty(value = "创建时间", example = "2020-01-01 12:12:12")
    @DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    private Date createTime;
}
