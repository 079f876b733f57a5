/*
 * Takes the body of an add or update request for an official card. It has no isdelete or
 * createTime field, so a client cannot set those through this request; they come from elsewhere
 * when the values are copied onto OfficialCard. cardId tells an update which card to change.
 */
package com.branotia.pojo;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * 添加、更新公务卡的请求; the fields carry OfficialCard's names (copied with BeanUtils).
 */
@Data
@ApiModel(value = "公务卡请求", description = "添加、更新公务卡")
public class OfficialCardRequest implements Serializable {
    /**
     * Required when updating, as its label says; it names the card to change.
     */
    @ApiModelProperty(value = "主键ID(更新时必填)", position = 1, example = "2j4ZNqX2MDQrDa0w")
    private String cardId;
    @ApiModelProperty(value = "卡号", position = 2, example = "123456789")
    private String cardNo;
    /**
     * Kept as BigDecimal to match OfficialCard's balance, so the copy between them keeps the exact
     * amount.
     */
    @ApiModelProperty(value = "余额", position = 3, example = "100")
    private BigDecimal balance;
    @ApiModelProperty(value = "办公区", position = 4, example = "10")
    private String officezone;
    @ApiModelProperty(value = "单位ID", position = 5, example = "10101")
    private String unit;
    @ApiModelProperty(value = "单位名称", position = 6, example = "省委组织部")
    private String deptname;
    @ApiModelProperty(value = "状态(1：启用)", position = 7, example = "1")
    private Integer state;
    /**
     * hidden only removes the field from the Swagger docs; Jackson still binds it if a client
     * sends it.
     */
    @ApiModelProperty(hidden = true)
    private String operator;
}
