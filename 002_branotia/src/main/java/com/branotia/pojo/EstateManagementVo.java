/*
 * Uses the same fields as EstateManagement and adds pageIndex and pageSize, so a single object can
 * carry both the filter values and the paging of a list query. Lombok @Data supplies the getters
 * and value methods. The explicit setters return this for chaining, and because they exist, Lombok
 * generates no setters of its own. Neither paging field has a default, so both stay null unless a
 * caller or request binding sets them.
 */
package com.branotia.pojo;

import io.swagger.annotations.ApiModelProperty;

import java.util.Date;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import org.springframework.format.annotation.DateTimeFormat;

/**
 * <B>说明: </B>EstateManagementVo
 **/

@Data
@NoArgsConstructor
@AllArgsConstructor
public class EstateManagementVo {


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
     * Page number to fetch, documented with the example 1. The field has no default value.
     */
    @ApiModelProperty(value = "当前页",example = "1")
    private Integer pageIndex;

    /**
     * Number of rows per page, documented with the example 10, so page 2 at size 10 would cover
     * rows 11 to 20.
     */
    @ApiModelProperty(value = "每页显示条数",example = "10")
    private Integer pageSize;

    public EstateManagementVo setEatateId(String eatateId) {
        this.eatateId = eatateId;
        return this;
    }

    public EstateManagementVo setName(String name) {
        this.name = name;
        return this;
    }

    public EstateManagementVo setTelPhone(String telPhone) {
        this.telPhone = telPhone;
        return this;
    }

    public EstateManagementVo setPersonType(Integer personType) {
        this.personType = personType;
        return this;
    }

    public EstateManagementVo setPic(String pic) {
        this.pic = pic;
        return this;
    }

    public EstateManagementVo setOpenId(String openId) {
        this.openId = openId;
        return this;
    }

    public EstateManagementVo setOfficeZone(String officeZone) {
        this.officeZone = officeZone;
        return this;
    }

    public EstateManagementVo setOperator(String operator) {
        this.operator = operator;
        return this;
    }

    public EstateManagementVo setCreateTime(Date createTime) {
        this.createTime = createTime;
        return this;
    }

    public EstateManagementVo setIsDelete(Integer isDelete) {
        this.isDelete = isDelete;
        return this;
    }

    /**
     * Both paging setters store the value without range checks, so zero, negative or null values
     * pass through unchanged.
     */
    public EstateManagementVo setPageIndex(Integer pageIndex) {
        this.pageIndex = pageIndex;
        return this;
    }

    public EstateManagementVo setPageSize(Integer pageSize) {
        this.pageSize = pageSize;
        return this;
    }
}
