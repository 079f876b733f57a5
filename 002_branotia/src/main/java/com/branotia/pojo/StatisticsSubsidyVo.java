/*
 * Carries one person's monthly subsidy figure within a statistics record, along with paging
 * inputs. Lombok generates the accessors, equals, hashCode and toString, an empty constructor and
 * an all-fields constructor. Setters are chained: each returns the object itself, so calls can
 * follow one another.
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

@Data
@Accessors(chain = true)
@NoArgsConstructor
@AllArgsConstructor
public class StatisticsSubsidyVo {
    @ApiModelProperty(value = "主键ID")
    private String id;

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
     * Coded as 1 for a subsidised person and 2 for one without a subsidy.
     */
    @ApiModelProperty(value = "是否为补贴人员(1：有补贴 2：无补贴)", example = "1")
    private Integer subsidy;

    /**
     * Month is a six-digit year-and-month string, e.g. 201912 for December 2019.
     */
    @ApiModelProperty(value = "补贴月份（201912）", example = "201912")
    private String month;

    /**
     * BigDecimal keeps amounts such as 12.12 exact, which a double could not.
     */
    @ApiModelProperty(value = "补贴金额", example = "12.12")
    private BigDecimal amount;

    /**
     * The same pattern applies to request-parameter binding and to JSON; with no timezone given
     * here, Jackson's default zone applies.
     */
    @ApiModelProperty(value = "创建时间", example = "2020-12-12 12:12:12")
    @DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    private Date createTime;

    /**
     * Paging values sit in the same object as the row fields rather than in a separate request
     * type.
     */
    @ApiModelProperty(value = "当前页", example = "1")
    private Integer pageIndex;

    @ApiModelProperty(value = "每页显示条数", example = "10")
    private Integer pageSize;
}
