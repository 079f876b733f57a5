/*
 * Holds one vehicle pass record: the person, plate, entry and exit park, channel, time and capture
 * mode. It also holds query filters for a time range and for paging, so one type carries both.
 * Lombok generates accessors, equals, hashCode, toString and both constructors. Chained setters
 * return the instance, so new CarPassThroughInfoVo().setCarno(x).setPageSize(10) builds it in one
 * expression.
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

@Data
@Accessors(chain = true)
@AllArgsConstructor
@NoArgsConstructor
public class CarPassThroughInfoVo {
    @ApiModelProperty("主键ID")
    private Integer id;
    @ApiModelProperty("办公区ID")
    private String  officezone;
    @ApiModelProperty("人员ID")
    private String  personid;
    @ApiModelProperty("人员姓名")
    private String  name;
    @ApiModelProperty("车牌号")
    private String  carno;
    @ApiModelProperty("手机号")
    private String  telphone;

    @ApiModelProperty("创建时间")
    @DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    private Date createtime;

    @ApiModelProperty("特殊车辆")
    private String fcartypeid;
    @ApiModelProperty("月卡车id")
    private String fcardid;
    @ApiModelProperty("是否月卡车")
    private String fIscard;
    @ApiModelProperty("车牌颜色")
    private String fplatecolor;
    @ApiModelProperty("车位号")
    private String fcarnumber;
    @ApiModelProperty("进场场库ID")
    private String fInparkid;
    @ApiModelProperty("进场通道ID")
    private String fInchnlid;
    @ApiModelProperty("进场时间")
    @DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    private String fIntime;
    @ApiModelProperty("进场抓拍模式")
    private String fIncapmode;
    @ApiModelProperty("出场场库id")
    private String foutparkid;
    @ApiModelProperty("出场通道ID")
    private String foutchnlid;
    @ApiModelProperty("出场时间")
    @DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    private String fouttime;
    @ApiModelProperty("出场抓拍模式")
    private String foutcapmode;
    @ApiModelProperty("车辆类别")
    private String belongtype;

    @ApiModelProperty(value = "开始时间",example = "2020-01-12 12:12:12")
    private String beginTime;

    @ApiModelProperty(value = "结束时间", example = "2020-01-15 12:12:12")
    private String endTime;

    @ApiModelProperty(value = "当前页", example = "1")
    private Integer pageIndex;

    @ApiModelProperty(value = "每页显示条数",example = "10")
    private Integer pageSize;


}
