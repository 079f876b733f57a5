/*
 * Carries one transfer between two cards: the paying card number, the receiving card number and
 * the amount, along with the row id, the operator and the creation time. Lombok supplies the
 * accessors, and the Swagger annotations describe the class in the API docs.
 */
package com.branotia.pojo;

import com.fasterxml.jackson.annotation.JsonFormat;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

/**
 * 单位转账(tb_unittransfer): from one official card to another
 */
@Data
@ApiModel(value = "单位转账", description = "单位转账")
public class Unittransfer implements Serializable {
    /**
     * hidden = true keeps id, operator and createtime out of the API docs, so only the two card
     * numbers and the amount show example values.
     */
    @ApiModelProperty(value = "主键ID", position = 1, hidden = true)
    private String id;
    @ApiModelProperty(value = "转出卡号", position = 2, example = "123456")
    private String cardnumber;
    @ApiModelProperty(value = "收款卡号", position = 3, example = "654321")
    private String receiptcardnumber;
    @ApiModelProperty(value = "转账金额", position = 4, example = "100")
    private BigDecimal amount;
    @ApiModelProperty(value = "操作人", position = 5, hidden = true)
    private String operator;
    @ApiModelProperty(value = "时间", position = 6, hidden = true)
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss", timezone = "GMT+8")
    private Date createtime;
}
