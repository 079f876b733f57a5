/*
 * Extends the recharge record with display names for the person, department and office zone. Their
 * Swagger positions 20 to 23 list them after the inherited fields.
 */
package com.branotia.pojo;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import lombok.Data;

/**
 * 个人账户充值记录
 *
 */
@Data
@ApiModel(value = "个人账户充值",description = "个人账户充值记录")
public class PersonrechargeDO extends Personrecharge {

    /**
     * Lombok's equals and hashCode here compare only the four fields declared in this class.
     */
    @ApiModelProperty(value = "人员名",position = 20,example = "张三")
    private String username;

    @ApiModelProperty(value = "处室ID",position = 21,example = "123456")
    private String deptno;

    @ApiModelProperty(value = "处室",position = 22,example = "")
    private String deptname;

    @ApiModelProperty(value = "办公区",position = 23,example = "***")
    private String officezonename;


}
