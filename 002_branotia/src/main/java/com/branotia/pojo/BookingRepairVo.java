/*
 * Holds one repair booking as exchanged with clients and described in Swagger: who reported it
 * (WeChat openid, user ID, department), fault type, location, description, picture, office zone,
 * urgency, state and times, plus page index and size so the same object can also serve as a list
 * query. Lombok supplies accessors, both constructors, equals/hashCode and toString over all
 * fields.
 */
package com.branotia.pojo;

import com.fasterxml.jackson.annotation.JsonFormat;

import io.swagger.annotations.ApiModelProperty;

import java.util.Date;

import lombok.AllArgsConstructor;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;
import lombok.experimental.Accessors;

import org.springframework.format.annotation.DateTimeFormat;

/**
 * With chain = true on Accessors, each generated setter returns this, so calls can be strung
 * together, e.g. new BookingRepairVo().setState(1).setUrgent(2).
 */
@Setter
@Getter
@Accessors(chain = true)
@ToString
@AllArgsConstructor
@EqualsAndHashCode
@NoArgsConstructor
public class BookingRepairVo {

    @ApiModelProperty(value = "人员的微信OpenId")
    private String openid;

    @ApiModelProperty(value = "主键ID")
    private String id;

    @ApiModelProperty(value = "报修类型（1、水电 2、家电 3、其他）", example = "1")
    private Integer repairMethod;

    /**
     * Text name of the type coded in repairMethod, e.g. 家电 for code 2; nothing in this class keeps
     * the two in step.
     */
    @ApiModelProperty(value = "报修类型（1、水电 2、家电 3、其他）", example = "家电")
    private String repairMethodName;

    @ApiModelProperty(value = "故障位置", example = "发动机")
    private String position;

    @ApiModelProperty(value = "问题描述", example = "这个问题很严重")
    private String descs;

    @ApiModelProperty(value = "图片", example = "a.jpg")
    private String pic;

    @ApiModelProperty(value = "办公区域", example = "SJLKLFDXSWsdfWS")
    private String officeZone;

    /**
     * DateTimeFormat governs form and query parameters while JsonFormat governs JSON bodies, so
     * both paths expect the same yyyy-MM-dd HH:mm:ss text.
     */
    @ApiModelProperty(value = "报修时间", example = "2020-01-01 12:12:12")
    @DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    private Date repairTime;

    @ApiModelProperty(value = "报修人ID", example = "当前登录人员ID值")
    private String userId;

    @ApiModelProperty(value = "报修人部门", example = "当前登录人员的部门编号")
    private String deptNo;

    @ApiModelProperty(value = "报修缓急(1:正常 2：紧急)", example = "1")
    private Integer urgent;

    @ApiModelProperty(value = "状态（1 待维修 2 已完成）", example = "1")
    private Integer state;

    @ApiModelProperty(value = "创建时间", example = "2020-01-01 12:12:12")
    @DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    private Date createTime;

    @ApiModelProperty(value = "当前页", example = "1")
    private Integer pageIndex;

    @ApiModelProperty(value = "每页显示条数", example = "10")
    private Integer pageSize;

}
