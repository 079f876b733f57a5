/*
 * Holds one education dictionary entry of tb_education (id, code, name and a delete flag). @Data
 * generates the accessors, and the Swagger annotations describe the fields in API docs, ordered by
 * position.
 */
package com.branotia.pojo;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

import lombok.Data;

/**
 * 学历 (tb_education).
 */
@ApiModel(value = "学历", description = "学历字典")
@Data
public class Education implements Serializable {
    @ApiModelProperty(value = "主键", position = 1, example = "1")
    private Integer id;
    @ApiModelProperty(value = "编码", position = 2, example = "\"01\"")
    private String code;
    @ApiModelProperty(value = "名称", position = 3)
    private String name;
    /**
     * isdelete marks soft deletion: 0 is normal, 1 is deleted.
     */
    @ApiModelProperty(value = "是否删除（0：正常，1：删除）", position = 4, example = "0")
    private Integer isdelete;
}
