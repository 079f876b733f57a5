package com.branotia.pojo;

import io.swagger.annotations.ApiModel;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 开通副账户的请求
 */
@Data
@EqualsAndHashCode(callSuper = true)
@ApiModel(value = "副账户请求", description = "开通副账户")
public class SecondAccountVo extends SecondAccount {
}
