/*
 * Models one entry of a vehicle white or black list, used when adding list entries. Validation
 * requires a plate of at most 8 characters and restricts the list type and vehicle type to 1 or 2.
 * Jackson formats the creation time, and Lombok @Data supplies the accessors.
 */
package com.branotia.pojo;

import com.fasterxml.jackson.annotation.JsonFormat;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.Date;

import javax.validation.constraints.NotNull;

import lombok.Data;

import org.hibernate.validator.constraints.Length;
import org.hibernate.validator.constraints.NotBlank;
import org.hibernate.validator.constraints.Range;

/**
 * ClassName: Visitorcarwhitelist
 * Description: 访车黑白名单实体类
 **/
@ApiModel(value = "访车黑白名单", description = "实体类，用于新增访车黑白名单")
@Data
public class Visitorcarwhitelist implements Serializable {
    @ApiModelProperty(value = "主键id", position = 1, example = "123")
    private String id;

    @ApiModelProperty(value = "姓名", position = 2, example = "李四")
    private String name;

    @ApiModelProperty(value = "电话", position = 3, example = "13900000000")
    private String telphone;

    @NotBlank(message = "车牌号不能为空")
    @Length(max = 8, message = "车牌号不能超过8个字符")
    @ApiModelProperty(value = "车牌号", position = 4, example = "冀FB2345")
    private String cardnumber;

    @ApiModelProperty(value = "添加人", position = 5, example = "123")
    private String operator;

    /**
     * createtime is written as "yyyy-MM-dd HH:mm:ss" in GMT+8, whatever the server's default time
     * zone.
     */
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss", timezone = "GMT+8")
    private Date createtime;

    @ApiModelProperty(value = "办公区", position = 7, example = "123")
    private String officezone;

    private Byte isdelete;

    @NotNull(message = "类型不得为空")
    @Range(min = 1L, max = 2L, message = "类型错误")
    @ApiModelProperty(value = "类型（1：白名单 2：黑名单）", position = 8, example = "1")
    private Byte type;

    @NotNull(message = "车辆类型不得为空")
    @Range(min = 1L, max = 2L, message = "车辆类型错误")
    @ApiModelProperty(value = "车辆类型（1：个人车辆 2：单位车辆）", position = 9, example = "1")
    private Byte cartype;

    @ApiModelProperty(value = "车辆通行权限（设备id）", position = 10, example = "1")
    private String deviceno;

    @ApiModelProperty(value = "单位", position = 11, example = "公安局")
    private String unit;

    /**
     * hidden = true keeps monthlycardid out of the generated API documentation.
     */
    @ApiModelProperty(hidden = true)
    private String monthlycardid;
}
