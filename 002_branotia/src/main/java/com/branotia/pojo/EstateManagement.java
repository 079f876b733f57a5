/*
 * A person record with contact details, category, picture, WeChat openId, office zone, operator,
 * creation time and a delete flag. Lombok @Data supplies the getters, equals, hashCode and
 * toString. The hand-written setters return this, so calls can be chained, as in new
 * EstateManagement().setName(n).setTelPhone(t). Lombok does not generate a setter when a method of
 * that name already exists, so these chained setters are the only ones.
 */
package com.branotia.pojo;

import io.swagger.annotations.ApiModelProperty;

import java.util.Date;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import org.springframework.format.annotation.DateTimeFormat;

/**
 * <B>说明: </B>物业管理实体
 **/
@Data
@NoArgsConstructor
@AllArgsConstructor
public class EstateManagement {


    /** 主键id **/
    @ApiModelProperty(value = "主键ID")
    private String eatateId;

    /** 姓名 **/
    @ApiModelProperty(value = "姓名")
    private String name;

    /** 联系电话 **/
    @ApiModelProperty(value = "联系电话",example = "132231231122")
    private String telPhone;

    /** 类别 **/
    @ApiModelProperty(value = "类别",example = "1")
    private Integer personType;

    /** 图片 **/
    @ApiModelProperty(value = "图片",example = "a.jpg")
    private String pic;

    /** 微信openId **/
    @ApiModelProperty(value = "微信openId",example = "XSSJLWLsdffwSJLKF")
    private String openId;

    /** 办公区域 **/
    @ApiModelProperty(value = "办公区域",example = "XSSJLWLsdffwSJLKF")
    private String officeZone;

    /** 操作人 **/
    @ApiModelProperty(value = "操作人",example = "XSSJLWLsdffwSJLKF")
    private String operator;

    /** 创建时间 **/
    @DateTimeFormat(pattern="yyyy-MM-dd HH:mm:ss")
    @ApiModelProperty(value = "创建时间",example = "2012-12-12 12:12:12")
    private Date createTime;

    /** 是否删除 **/
    @ApiModelProperty(value = "是否删除",example = "0")
    private Integer isDelete;

    /**
     * Each setter below stores its argument as given, with no trimming or null check, and returns
     * this so the next setter can be chained.
     */
    public EstateManagement setEatateId(String eatateId) {
        this.eatateId = eatateId;
        return this;
    }

    public EstateManagement setName(String name) {
        this.name = name;
        return this;
    }

    public EstateManagement setTelPhone(String telPhone) {
        this.telPhone = telPhone;
        return this;
    }

    public EstateManagement setPersonType(Integer personType) {
        this.personType = personType;
        return this;
    }

    public EstateManagement setPic(String pic) {
        this.pic = pic;
        return this;
    }

    public EstateManagement setOpenId(String openId) {
        this.openId = openId;
        return this;
    }

    public EstateManagement setOfficeZone(String officeZone) {
        this.officeZone = officeZone;
        return this;
    }

    public EstateManagement setOperator(String operator) {
        this.operator = operator;
        return this;
    }

    public EstateManagement setCreateTime(Date createTime) {
        this.createTime = createTime;
        return this;
    }

    /**
     * The field's annotation labels this value as whether the record is deleted, with the example
     * 0. The value is stored unchanged, and null stays null.
     */
    public EstateManagement setIsDelete(Integer isDelete) {
        this.isDelete = isDelete;
        return this;
    }
}
