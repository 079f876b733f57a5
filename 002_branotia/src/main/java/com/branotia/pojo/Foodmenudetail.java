/*
 * Describes one menu detail entry, giving its menu, meal, dish category, dishes and dining room on
 * a date, with the matching dishes attached as a list; Lombok generates the accessors.
 */
package com.branotia.pojo;

import com.fasterxml.jackson.annotation.JsonFormat;
import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * 食谱信息明细
 *
 */
@ApiModel(value = "菜谱信息明细", description = "实体")
@Data
public class Foodmenudetail implements Serializable {

    @ApiModelProperty(value = "菜谱信息明细id", position = 1)
    private String detailid;

    @ApiModelProperty(value = "菜谱id", example = "3", position = 2)
    private String foodid;

    /**
     * As Byte values, meal and category codes must fall within -128 to 127.
     */
    @ApiModelProperty(value = "餐次", example = "6", position = 3)
    private Byte mealtimes;

    @ApiModelProperty(value = "菜品分类id", example = "5", position = 4)
    private Byte classifyid;

    @ApiModelProperty(value = "菜品id", example = "123", position = 5)
    private String dishesids;

    @ApiModelProperty(value = "餐厅id", example = "5", position = 6)
    private String diningroomid;

    @ApiModelProperty(value = "日期", example = "2020-01-03", position = 7)
    @JsonFormat(pattern = "yyyy-MM-dd")
    private Date menudate;

    /**
     * Unlike the other fields, this list has no Swagger description.
     */
    private List<DishTO> dishList;
}
