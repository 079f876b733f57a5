/*
 * Holds one repair type of the dictionary, such as 水电, with its delete flag.
 */
package com.branotia.pojo;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

import lombok.Data;

/**
 * 报修类型字典（tb_repairtypedic）
 */
@Data
public class RepairTypeDic implements Serializable {

    @ApiModelProperty(value = "类型ID", example = "1")
    private Integer id;

    @ApiModelProperty(value = "类型名称", example = "水电")
    private String name;

    /**
     * Integer rather than boolean, so Lombok names the getter getIsDelete.
     */
    @ApiModelProperty(value = "是否已删除", example = "0")
    private Integer isDelete;
}
