package com.branotia.pojo;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import lombok.Data;

/**
 * A canteen door's face-scan check: the AES-encrypted person id and its MD5 check string.
 */
@Data
@ApiModel(value = "食堂大门认证请求", description = "实体")
public class RestaurantAuthRequest {

    @ApiModelProperty(value = "加密串: md5(door.command.key + userId)", position = 1)
    private String encryStr;

    @ApiModelProperty(value = "设备号", position = 2)
    private String deviceNo;

    @ApiModelProperty(value = "加密的人员id", position = 3)
    private String userId;
}
