/*
 * Carries one row of subsidy statistics: the office area and department, the subsidy amount, and
 * optionally a head count, time and individual person. Lombok @Data generates accessors, equals,
 * hashCode and toString, and the Swagger annotations describe each field in the API docs.
 */
package com.branotia.pojo;

import com.fasterxml.jackson.annotation.JsonFormat;
import com.fasterxml.jackson.annotation.JsonInclude;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.math.BigDecimal;

import lombok.Data;

import org.springframework.format.annotation.DateTimeFormat;

@ApiModel
@Data
public class SubsidyStats implements Serializable {

    @ApiModelProperty("办公区id")
    private String parentDeptId;

    @ApiModelProperty("办公区名称")
    private String parentDeptName;

    @ApiModelProperty("部门id")
    private String deptNo;

    @ApiModelProperty("部门名称")
    private String deptName;

    /**
     * NON_NULL leaves this field out of the JSON when it is null, so a row without a head count or
     * person details has no such keys.
     */
    @ApiModelProperty("补贴人员总数")
    @JsonInclude(JsonInclude.Include.NON_NULL)
    private Integer personNum;

    /**
     * BigDecimal keeps decimal money amounts exact, with no binary floating-point rounding.
     */
    @ApiModelProperty("补贴数额")
    private BigDecimal subsidy;

    @ApiModelProperty("补贴时间")
    @DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss", timezone = "GMT+8")
    @JsonInclude(JsonInclude.Include.NON_NULL)
    private String subsidyTime;

    @ApiModelProperty("补贴人员名称")
    @JsonInclude(JsonInclude.Include.NON_NULL)
    private String userName;

    @ApiModelProperty("补贴人员编号")
    @JsonInclude(JsonInclude.Include.NON_NULL)
    private String userId;
}
