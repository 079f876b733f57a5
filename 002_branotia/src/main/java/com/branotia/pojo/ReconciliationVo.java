/*
 * Carries one statement row for a department and dining room in a given year and month: the amount
 * split by payer kind, a total, display names and paging inputs. Lombok's @Data generates getters,
 * setters, equals, hashCode and toString for every field. @Accessors(chain = true) makes each
 * setter return this, e.g. new ReconciliationVo().setYear("2019").setMonth("12").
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
 * @Description:对账单 实体封装类
 */
@Data
@Accessors(chain = true)
@NoArgsConstructor
@AllArgsConstructor
public class ReconciliationVo {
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
     * Form binding and JSON share one pattern, but no time zone is given here, so Jackson writes
     * the value in the mapper's configured default zone.
     */
    @ApiModelProperty(value = "创建时间",example = "2020-12-12 12:12:12")
    @DateTimeFormat(pattern="yyyy-MM-dd HH:mm:ss")
    @JsonFormat(pattern="yyyy-MM-dd HH:mm:ss")
    private Date createTime;
    @ApiModelProperty(value = "个人有补贴人员金额",example = "22.22")
    private BigDecimal psubsidyAmount;
    @ApiModelProperty(value = "个人无补贴人员金额",example = "32.12")
    private BigDecimal pnosubsidyAmount;
    @ApiModelProperty(value = "单位账户有补贴人员金额",example = "33.12")
    private BigDecimal unitPersonAmount;
    @ApiModelProperty(value = "单位账户餐券金额",example = "11.12")
    private BigDecimal unitTicketAmount;
    @ApiModelProperty(value = "合计金额",example = "11.12")
    private BigDecimal totalAmount;
    @ApiModelProperty(value = "餐厅名称",example = "第一食堂")
    private String diningName;

    @ApiModelProperty(value = "单位名称",example = "省委会")
    private String deptName;

    /**
     * The paging inputs travel with the result fields, so one object can act as both query and
     * row. Neither value is checked for null or for values below one.
     */
    @ApiModelProperty(value = "当前页",example = "1")
    private Integer pageIndex;

    @ApiModelProperty(value = "每页显示条数",example = "10")
    private Integer pageSize;
}
