/*
 * Carries one food-material purchase, both as an API body and as a tb_foodmaterial row. @NotBlank
 * on productname is checked only where validation is triggered. price, number and totalprice are
 * BigDecimal, which keeps the decimal amounts exact.
 */
package com.branotia.pojo;

import com.fasterxml.jackson.annotation.JsonFormat;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

import javax.validation.constraints.NotBlank;

import lombok.Data;

/**
 * 食材采购记录: the total price is price × number, worked out by the service.
 */
@Data
@ApiModel(value = "食谱素材", description = "实体类")
public class Foodmaterial implements Serializable {

    @ApiModelProperty(value = "主键id", position = 1)
    private String materialid;

    @NotBlank(message = "品名不得为空")
    @ApiModelProperty(value = "品名", position = 2, example = "大米")
    private String productname;

    /**
     * Because the field is BigDecimal, the example 2.50 is held exactly. Times a number of 100, it
     * gives a total of 250.00.
     */
    @ApiModelProperty(value = "单价", position = 3, example = "2.50")
    private BigDecimal price;

    @ApiModelProperty(value = "数量", position = 4, example = "100")
    private BigDecimal number;

    /**
     * totalprice is stored as a value and not computed by this class.
     */
    @ApiModelProperty(value = "总价", position = 5)
    private BigDecimal totalprice;

    /**
     * No timezone is given here, unlike the GMT+8 on other entities, so the JSON mapper's own zone
     * applies when the pattern is formatted.
     */
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    @ApiModelProperty(value = "采购时间", position = 6)
    private Date createtime;

    @ApiModelProperty(value = "办公区", position = 7)
    private String officezone;

    @ApiModelProperty(value = "餐厅id", position = 8)
    private String diningroomid;

    /**
     * Fixes the serialization version of this Serializable class.
     */
    private static final long serialVersionUID = 1L;
}
