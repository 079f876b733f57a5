/*
 * Carries the filters for a food-material search by product name, office zone and dining room,
 * plus paging; Lombok generates the accessors and Swagger documents each field.
 */
package com.branotia.pojo;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.io.Serializable;

@Data
@ApiModel(value="食谱素材", description="实体类，用于查询食谱素材")
public class FoodmaterialDO implements Serializable{


    //品名
    @ApiModelProperty(value = "品名",position = 1)
   private String productname;

    //办公区
    @ApiModelProperty(value = "办公区",position = 2)
    private String officezone;

    //餐厅id
    @ApiModelProperty(value = "餐厅id", position = 3)
    private String diningroomid;

    /**
     * Paging is kept as text, so "1" and "10" apply when the caller sends none and need converting
     * before numeric use.
     */
    @ApiModelProperty(value = "当前所处的页数", position = 4)
    private String pageIndex= "1";

    @ApiModelProperty(value = "每页的数据条数", position = 5)
    private String pageSize= "10";
}
