/*
 * Holds one vehicle's pass record: its owner, plate, card status, and the car park and lane it
 * entered and left through, with times and capture modes. Lombok generates getters, setters,
 * equals, hashCode, toString and both constructors, so the class carries data only and has no
 * logic of its own.
 */
package com.branotia.pojo;

import com.fasterxml.jackson.annotation.JsonFormat;

import io.swagger.annotations.ApiModelProperty;

import java.util.Date;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.experimental.Accessors;

import org.springframework.format.annotation.DateTimeFormat;

/**
 * Chained accessors make each setter return this, so a record can be built as new
 * CarPassThroughInfo().setCarno(...).setName(...). The all-args constructor takes fields in
 * declaration order, so reordering fields changes its parameter order.
 */
@Data
@Accessors(chain = true)
@NoArgsConstructor
@AllArgsConstructor
public class CarPassThroughInfo {

    @ApiModelProperty(value = "主键ID")
    private Integer id;


    @ApiModelProperty(value = "办公区ID")
    private String officezone;


    @ApiModelProperty(value = "人员ID")
    private String personid;


    @ApiModelProperty(value = "人员姓名")
    private String name;


    @ApiModelProperty(value = "车牌号")
    private String carno;


    @ApiModelProperty(value = "手机号")
    private String telphone;


    /**
     * Request binding and JSON output use the same pattern, so incoming and outgoing text share
     * one format.
     */
    @ApiModelProperty(value = "创建时间")
    @DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    @JsonFormat(pattern= "yyyy-MM-dd HH:mm:ss")
    private Date createtime;


    @ApiModelProperty(value = "特殊车辆")
    private String fcartypeid;


    @ApiModelProperty(value = "月卡车id")
    private String fcardid;


    @ApiModelProperty(value = "是否月卡车")
    private String fIscard;


    @ApiModelProperty(value = "车牌颜色")
    private String fplatecolor;


    @ApiModelProperty(value = "车位号")
    private String fcarnumber;


    @ApiModelProperty(value = "进场场库ID")
    private String fInparkid;


    @ApiModelProperty(value = "进场通道ID")
    private String fInchnlid;


    /**
     * Unlike createtime, this field is a String, so the entry time is kept as text.
     */
    @ApiModelProperty(value = "进场时间")
    @DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    @JsonFormat(pattern= "yyyy-MM-dd HH:mm:ss")
    private String fIntime;


    @ApiModelProperty(value = "进场抓拍模式")
    private String fIncapmode;


    @ApiModelProperty(value = "出场场库id")
    private String foutparkid;


    @ApiModelProperty(value = "出场通道ID")
    private String foutchnlid;


    /**
     * The exit time is also a String, kept as text like fIntime.
     */
    @ApiModelProperty(value = "出场时间")
    @DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    @JsonFormat(pattern= "yyyy-MM-dd HH:mm:ss")
    private String fouttime;


    @ApiModelProperty(value = "出场抓拍模式")
    private String foutcapmode;


    @ApiModelProperty(value = "车辆类别")
    private String belongtype;
}
