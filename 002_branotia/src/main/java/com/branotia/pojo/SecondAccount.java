/*
 * Carries a second account opened on a staff member's ID-card number and stored in
 * tb_secondaccount. It links to the person through userId, stores a photo and the office zone, and
 * records who opened it and when.
 */
package com.branotia.pojo;

import com.fasterxml.jackson.annotation.JsonFormat;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

/**
 * 副账户(tb_secondaccount): a second account opened on a staff member's ID-card number.
 */
@Data
@ApiModel(value = "副账户", description = "副账户信息")
public class SecondAccount implements Serializable {

    @ApiModelProperty(value = "主键ID", position = 1)
    private String id;

    @ApiModelProperty(value = "人员ID", position = 2)
    private String userId;

    /**
     * The ID-card number under which the second account is opened.
     */
    @ApiModelProperty(value = "身份证号", position = 3)
    private String cardNumber;

    /**
     * Written as yyyy-MM-dd HH:mm:ss in GMT+8, matching the official card's time format.
     */
    @ApiModelProperty(value = "创建时间", position = 4)
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss", timezone = "GMT+8")
    private Date createTime;

    @ApiModelProperty(value = "操作人", position = 5)
    private String operator;

    /**
     * Photo as a string reference, not as image bytes.
     */
    @ApiModelProperty(value = "照片", position = 6)
    private String pic;

    @ApiModelProperty(value = "办公区", position = 7)
    private String officezone;
}
