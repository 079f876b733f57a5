/*
 * Carries one monthly reconciliation summary for a department and dining room: four category
 * amounts, their total and display names. Chained setters return this, as in new
 * Reconciliation().setYear("2019").setMonth("12").
 */
package com.branotia.pojo;

import com.fasterxml.jackson.annotation.JsonFormat;

import io.swagger.annotations.ApiModelProperty;

import java.math.BigDecimal;
import java.util.Date;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.experimental.Accessors;

import org.springframework.format.annotation.DateTimeFormat;

/**
 * The all-arguments constructor takes fields in declaration order, from id to deptName, so moving
 * a field changes its signature.
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
@Accessors(chain = true)
public class Reconciliation {
    @ApiModelProperty(value = "主键ID")
    private String id;

    @ApiModelProperty(value = "部门编号",example = "11010")
    private String deptNo;

    @ApiModelProperty(value = "餐厅ID",example = "SFSFWFSsfdsWFFSwsd")
    private String diningRoomId;

    @ApiModelProperty(value = "年",example = "2019")
    private String year;

    @ApiModelProperty(value = "月",example = "12")
    private String month;

    @ApiModelProperty(value = "办公区域",example = "10")
    private String officeZone;

    /**
     * DateTimeFormat applies when Spring binds request parameters, and JsonFormat applies when
     * Jackson reads or writes JSON. With no time zone given, Jackson uses its default zone rather
     * than the GMT+8 used in Personrecharge.
     */
    @ApiModelProperty(value = "创建时间",example = "2020-12-12 12:12:12")
    @DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    private Date createTime;

    @ApiModelProperty(value = "个人有补贴人员金额",example = "22.22")
    private BigDecimal psubsidyAmount;

    @ApiModelProperty(value = "个人无补贴人员金额",example = "32.12")
    private BigDecimal pnosubsidyAmount;

    @ApiModelProperty(value = "单位账户有补贴人员金额",example = "33.12")
    private BigDecimal unitPersonAmount;

    @ApiModelProperty(value = "单位账户餐券金额",example = "11.12")
    private BigDecimal unitTicketAmount;

    /**
     * Nothing here derives this from the four amounts above; it holds whatever the caller sets.
     */
    @ApiModelProperty(value = "合计金额",example = "11.12")
    private BigDecimal totalAmount;


    @ApiModelProperty(value = "餐厅名称",example = "第一食堂")
    private String diningName;


    @ApiModelProperty(value = "单位名称",example = "省委会")
    private String deptName;
}
