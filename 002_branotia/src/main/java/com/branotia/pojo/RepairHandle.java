/*
 * Records how a repair request was handled in tb_repairhandle: who repaired it, when, the result
 * code, a photo and the operator. Both time fields bind from yyyy-MM-dd HH:mm:ss parameters and
 * are written to JSON the same way.
 */
package com.branotia.pojo;

import com.fasterxml.jackson.annotation.JsonFormat;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

import org.springframework.format.annotation.DateTimeFormat;

/**
 * 物业报修处理（tb_repairhandle）
 */
@Data
public class RepairHandle implements Serializable {

    @ApiModelProperty(value = "主键ID")
    private String id;

    @ApiModelProperty(value = "预约报修ID")
    private String repairId;

    @ApiModelProperty(value = "维修人员ID")
    private String repairUserId;

    /**
     * DateTimeFormat binds request parameters, and JsonFormat formats JSON output; with no
     * timezone, Jackson writes UTC.
     */
    @ApiModelProperty(value = "维修时间", example = "2020-01-01 12:12:12")
    @DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    private Date repairTime;

    /**
     * Integer result code, for example 1.
     */
    @ApiModelProperty(value = "处理结果", example = "1")
    private Integer processingResult;

    /**
     * Stored as a file name or path string, for example a.jpg, not as image bytes.
     */
    @ApiModelProperty(value = "维修图片", example = "a.jpg")
    private String pic;

    @ApiModelProperty(value = "操作人")
    private String operator;

    @ApiModelProperty(value = "创建时间", example = "2020-01-01 12:12:12")
    @DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    private Date createTime;
}
