/*
 * Holds one row of the unit subsidy statistics: a person in a unit and department, whether they
 * receive a subsidy, the month and the amount. Rows link to a statistics header through rid, and
 * createTime is written to JSON as yyyy-MM-dd HH:mm:ss.
 */
package com.branotia.pojo;

import com.fasterxml.jackson.annotation.JsonFormat;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.math.BigDecimal;
import java.util.Date;

/**
 * 统计-单位补贴明细(tb_statistics_subsidy), one row a person and month
 */
@Data
public class StatisticsSubsidy {
    @ApiModelProperty(value = "主键ID")
    private String id;
    /**
     * Id of the statistics header row this detail belongs to.
     */
    @ApiModelProperty(value = "统计主表id", example = "SWFSxdsSWS")
    private String rid;
    @ApiModelProperty(value = "单位id", example = "WSFSDdfsSWDf")
    private String unitId;
    @ApiModelProperty(value = "单位名称", example = "委员会")
    private String unitName;
    @ApiModelProperty(value = "处室id", example = "10010")
    private String deptNo;
    @ApiModelProperty(value = "处室名称", example = "省委会")
    private String deptName;
    @ApiModelProperty(value = "人员编号", example = "20192112")
    private String employeeNum;
    @ApiModelProperty(value = "姓名", example = "张三")
    private String name;
    /**
     * 1 means the person gets a subsidy, 2 means none.
     */
    @ApiModelProperty(value = "是否为补贴人员(1：有补贴 2：无补贴)", example = "1")
    private Integer subsidy;
    /**
     * A six-digit year-month string, as in the example, not a Date.
     */
    @ApiModelProperty(value = "补贴月份（201912）", example = "201912")
    private String month;
    /**
     * BigDecimal keeps amounts such as 12.12 exact.
     */
    @ApiModelProperty(value = "补贴金额", example = "12.12")
    private BigDecimal amount;
    /**
     * No timezone is given, so Jackson formats this field in UTC.
     */
    @ApiModelProperty(value = "创建时间", example = "2020-12-12 12:12:12")
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    private Date createTime;
}
