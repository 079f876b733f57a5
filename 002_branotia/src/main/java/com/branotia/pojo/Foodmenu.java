package com.branotia.pojo;

import com.fasterxml.jackson.annotation.JsonFormat;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

/**
 * 菜谱: one per dining room and date; its dishes are the tb_foodmenudetail rows with this foodid.
 */
@Data
@ApiModel(value = "菜谱信息", description = "实体")
public class Foodmenu implements Serializable {

    @ApiModelProperty(value = "菜谱id", position = 1)
    private String foodid;

    @ApiModelProperty(value = "餐厅id", position = 2)
    private String diningroomid;

    @JsonFormat(pattern = "yyyy-MM-dd")
    @ApiModelProperty(value = "日期", example = "2020-01-03", position = 3)
    private Date menudate;

    private static final long serialVersionUID = 1L;
}
