/*
 * A Lombok data holder for one person's consumption reconciliation row: the unit and department,
 * the employee, a subsidy flag, the month, the amount and the dining room. It also carries the
 * page index and page size, so one object can hold both the filter and paging inputs and the row
 * values. Chained setters let callers build it in a single expression.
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
@AllArgsConstructor
@NoArgsConstructor
@Accessors(chain = true)
public class PeconciliationPersonVo {

    @ApiModelProperty("主键ID")
    private String rPid;

    @ApiModelProperty(value = "单位名称", example = "省委")
    private String unitName;

    @ApiModelProperty(value = "部门编号", example = "110101")
    private String deptNo;

    @ApiModelProperty(value = "人员编号", example = "2019212")
    private String employeeNum;

    @ApiModelProperty(value = "姓名", example = "张三")
    private String name;

    /**
     * The field is an Integer, so it stays null when the flag is not set; only 1 and 2 are
     * described.
     */
    @ApiModelProperty(value = "是否为补贴人员(1：无补贴 2：有补贴)", example = "1")
    private Integer subsidy;

    @ApiModelProperty(value = "消费月份", example = "12")
    private String consumeMonth;

    /**
     * BigDecimal keeps a value such as 22.22 exact, where a double would not.
     */
    @ApiModelProperty(value = "消费金额", example = "22.22")
    private BigDecimal amount;

    /**
     * The same pattern is given to form binding (DateTimeFormat) and to JSON (JsonFormat), so a
     * value like 2020-12-12 12:12:12 is read and written in one shape.
     */
    @ApiModelProperty(value = "创建时间", example = "2020-12-12 12:12:12")
    @DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    private Date createTime;

    @ApiModelProperty(value = "统计主表id", example = "dSWsfsWSWefe")
    private String rid;

    @ApiModelProperty(value = "单位id", example = "SWFSSSssxwwSW")
    private String unitId;

    @ApiModelProperty(value = "处室名称", example = "省委会")
    private String deptName;

    /**
     * Paging inputs share this object with the row fields; both are boxed and may be null.
     */
    @ApiModelProperty(value = "当前页", example = "1")
    private Integer pageIndex;

    @ApiModelProperty(value = "每页显示条数", example = "10")
    private Integer pageSize;

    @ApiModelProperty(value = "餐厅ID", example = "SXsfwefsdSLJLK")
    private String diningRoomId;

    @ApiModelProperty(value = "餐厅名称", example = "二餐厅")
    private String diningName;

}
