package com.branotia.pojo;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

/**
 * A visitor as registered from H5 or the mini-program, with the plate of the car they come in.
 */
@Data
@EqualsAndHashCode(callSuper = true)
@ToString(callSuper = true)
@ApiModel(value = "来访人及车辆", description = "来访人信息及车牌号")
public class VisitorinfoVo extends Visitorinfo {

    @ApiModelProperty(value = "车牌号", example = "冀A21321")
    private String carnumber;
}
