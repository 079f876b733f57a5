/*
 * Carries a user's rating and comment on a completed repair, stored in tb_repairfeedback and
 * linked to the repair by repairId. The date annotations control both how the creation time is
 * bound from request parameters and how it is written as JSON.
 */
package com.branotia.pojo;

import com.fasterxml.jackson.annotation.JsonFormat;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

import org.springframework.format.annotation.DateTimeFormat;

/**
 * 物业报修反馈（tb_repairfeedback）
 */
@Data
public class RepairFeedBack implements Serializable {

    @ApiModelProperty(value = "主键ID")
    private String id;

    @ApiModelProperty(value = "预约报修ID")
    private String repairId;

    @ApiModelProperty(value = "反馈人ID")
    private String userId;

    /**
     * Lower is better: 1 is very satisfied and 4 is dissatisfied.
     */
    @ApiModelProperty(value = "服务评级（1 非常满意 2 满意 3 一般 4 不满意）", example = "1")
    private Integer serviceRating;

    @ApiModelProperty(value = "反馈内容", example = "维修及时")
    private String content;

    /**
     * DateTimeFormat parses form or query parameters, and JsonFormat shapes JSON. With no timezone
     * given, Jackson formats in UTC.
     */
    @ApiModelProperty(value = "创建时间", example = "2020-01-01 12:12:12")
    @DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    private Date createTime;
}
