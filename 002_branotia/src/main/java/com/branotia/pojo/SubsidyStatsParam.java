/*
 * Holds the filters for a subsidy statistics query: an office area id, a department id and a start
 * and end month. Lombok @Data generates the accessors used to read and set these values.
 */
package com.branotia.pojo;

import com.fasterxml.jackson.annotation.JsonFormat;
import com.fasterxml.jackson.annotation.JsonInclude;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

import lombok.Data;

import org.springframework.format.annotation.DateTimeFormat;

@ApiModel
@Data
public class SubsidyStatsParam implements Serializable {

    @ApiModelProperty("办公区id")
    private String parentDeptId;

    @ApiModelProperty("部门id")
    private String deptNo;

    /**
     * Both bounds are year-month text in yyyy-MM form, stored as String, and NON_NULL leaves an
     * unset bound out of the JSON.
     */
    @ApiModelProperty("补贴开始时间")
    @DateTimeFormat(pattern = "yyyy-MM")
    @JsonFormat(pattern = "yyyy-MM", timezone = "GMT+8")
    @JsonInclude(JsonInclude.Include.NON_NULL)
    private String subsidyStartTime;

    @ApiModelProperty("补贴结束时间")
    @DateTimeFormat(pattern = "yyyy-MM")
    @JsonFormat(pattern = "yyyy-MM", timezone = "GMT+8")
    @JsonInclude(JsonInclude.Include.NON_NULL)
    private String subsidyEndTime;

}
