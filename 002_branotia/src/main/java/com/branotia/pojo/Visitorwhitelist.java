/*
 * Carries one visitor list entry: the person's name, id card, phone, photo path, list type,
 * permitted devices and office zone. When the object is validated, the Bean Validation annotations
 * reject a blank name, id card or photo, and a type outside 1 to 2.
 */
package com.branotia.pojo;

import com.fasterxml.jackson.annotation.JsonFormat;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.Date;

import javax.validation.constraints.NotNull;

import lombok.Data;

import org.hibernate.validator.constraints.NotBlank;
import org.hibernate.validator.constraints.Range;

/**
 * 访客黑白名单 (tb_visitorwhitelist). Type 1 (white) entries are registered on the face platform.
 */
@ApiModel(value = "访客黑白名单", description = "实体类，用于新增访客黑白名单")
@Data
public class Visitorwhitelist implements Serializable {
    @ApiModelProperty(value = "主键id", position = 1, example = "123")
    private String id;

    @NotBlank(message = "姓名不能为空")
    @ApiModelProperty(value = "姓名", position = 2, example = "李四")
    private String name;

    @NotBlank(message = "身份证号不能为空")
    @ApiModelProperty(value = "身份证号", position = 3, example = "110101199001010000")
    private String idcard;

    @ApiModelProperty(value = "电话", position = 4, example = "13900000000")
    private String telphone;

    /**
     * picurl holds a stored file path, not image data.
     */
    @NotBlank(message = "照片不能为空")
    @ApiModelProperty(value = "照片", position = 5, example = "group1/M00/00/00/a.jpg")
    private String picurl;

    /**
     * Range accepts null, so NotNull is what makes type required. With both in place, 0 and 3 fail
     * while 1 and 2 pass.
     */
    @NotNull(message = "类型不得为空")
    @Range(min = 1L, max = 2L, message = "类型错误")
    @ApiModelProperty(value = "类型（1：白名单 2：黑名单）", position = 6, example = "1")
    private Byte type;

    /**
     * deviceno holds device ids separated by commas, as in 1,2.
     */
    @ApiModelProperty(value = "通行权限（设备id）", position = 7, example = "1,2")
    private String deviceno;

    @ApiModelProperty(value = "办公区", position = 8, example = "123")
    private String officezone;

    @ApiModelProperty(value = "添加人", position = 9, example = "123")
    private String operator;

    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss", timezone = "GMT+8")
    private Date createtime;

    private Byte isdelete;
}
