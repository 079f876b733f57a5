package com.branotia.pojo;

import javax.validation.constraints.NotBlank;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import lombok.Data;

/**
 * An SMS to the owner or contact of a car parked overtime (a tb_carinparking row).
 */
@ApiModel(value = "超时停放短信", description = "发送给超时停放车主或联系人的短信")
@Data
public class CarTimeMsgRequest {
    @ApiModelProperty(value = "在场车辆ID", position = 1)
    @NotBlank(message = "在场车辆ID不能为空")
    private String id;
    @ApiModelProperty(value = "短信内容", position = 2)
    @NotBlank(message = "短信内容不能为空")
    private String message;
    @ApiModelProperty(value = "手机号码", position = 3)
    @NotBlank(message = "手机号码不能为空")
    private String phoneNum;
}
