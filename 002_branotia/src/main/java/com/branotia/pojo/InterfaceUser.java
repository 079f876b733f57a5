/*
 * Holds one business contact person of tb_sysinterface_user. It records the person, department,
 * zone and business type, along with who last changed the row and when. @Data gives the accessors,
 * and Swagger documents the fields in position order.
 */
package com.branotia.pojo;

import com.fasterxml.jackson.annotation.JsonFormat;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

/**
 * 业务接口人(tb_sysinterface_user): the person of a zone who answers for one business (canteen, visitors, repairs).
 */
@Data
@ApiModel(value = "接口人", description = "业务接口人")
public class InterfaceUser implements Serializable {

    /**
     * id is an Integer key, while userid is the person's String id, so the two are not
     * interchangeable.
     */
    @ApiModelProperty(value = "主键ID", position = 1)
    private Integer id;

    @ApiModelProperty(value = "人员ID", position = 2)
    private String userid;

    @ApiModelProperty(value = "姓名", position = 3)
    private String name;

    @ApiModelProperty(value = "部门编号", position = 4)
    private String deptno;

    @ApiModelProperty(value = "部门名称", position = 5)
    private String deptname;

    /**
     * The field keeps the spelling telphone, and the telphone criterion and column use the same
     * spelling.
     */
    @ApiModelProperty(value = "电话", position = 6)
    private String telphone;

    @ApiModelProperty(value = "人员类型", position = 7)
    private Integer usertype;

    @ApiModelProperty(value = "办公区", position = 8)
    private String officezone;

    @ApiModelProperty(value = "办公区名称", position = 9)
    private String officezonename;

    /**
     * type is the business this person answers for, held as an Integer code.
     */
    @ApiModelProperty(value = "业务类型", position = 10)
    private Integer type;

    /**
     * The field keeps the spelling operater.
     */
    @ApiModelProperty(value = "操作人", position = 11)
    private String operater;

    /**
     * Written to JSON in GMT+8 as yyyy-MM-dd HH:mm:ss.
     */
    @ApiModelProperty(value = "更新时间", position = 12)
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss", timezone = "GMT+8")
    private Date updatetime;
}
