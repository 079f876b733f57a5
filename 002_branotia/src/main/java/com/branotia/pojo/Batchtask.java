/*
 * Holds one tb_batchtask row: a named task with its description, office zone and creation time.
 * Lombok generates the accessors, equals and hashCode.
 */
package com.branotia.pojo;

import com.fasterxml.jackson.annotation.JsonFormat;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.io.Serializable;
import java.util.Date;

/**
 * 任务处理(tb_batchtask)
 */
@Data
@ApiModel(value = "任务处理", description = "任务处理")
public class Batchtask implements Serializable {
    @ApiModelProperty(value = "主键ID", position = 1, example = "1")
    private Integer id;
    @ApiModelProperty(value = "任务名称", position = 2)
    private String name;
    @ApiModelProperty(value = "任务描述", position = 3)
    private String desction;
    /**
     * officezone is a String although its example is numeric, and BatchtaskExample matches it as
     * text.
     */
    @ApiModelProperty(value = "办公区", position = 4, example = "10")
    private String officezone;
    /**
     * createtime is written as yyyy-MM-dd HH:mm:ss in GMT+8, so the JSON text doesn't depend on
     * the server's zone.
     */
    @ApiModelProperty(value = "创建时间", position = 5, example = "2020-01-03 09:00:00")
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss", timezone = "GMT+8")
    private Date createtime;
}
