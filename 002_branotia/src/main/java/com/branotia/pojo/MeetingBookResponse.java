/*
 * Returns the details of a meeting booking together with the visitor's identity, phone and plate
 * number. Both timestamps use the pattern yyyy-MM-dd HH:mm:ss. @DateTimeFormat applies when Spring
 * binds a request value, and @JsonFormat applies when Jackson writes or reads JSON.
 */
package com.branotia.pojo;

import com.fasterxml.jackson.annotation.JsonFormat;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

import org.springframework.format.annotation.DateTimeFormat;

/**
 * Jackson formats the dates in GMT+8 rather than the server's default zone. For example, an
 * instant at 06:00 UTC is rendered as 2020-01-03 14:00:00. The advance time is a plain Integer
 * whose unit is not fixed by this code, and no field here is validated.
 */
@Data
@ApiModel(value = "来访邀请详细信息",description = "用于查询来访邀请详细信息")
public class MeetingBookResponse implements Serializable {

    //会议室主题
    @ApiModelProperty(value = "会议室主题",position = 1,example = "1111")
    private String meetingtheme;
    //开始时间
    @ApiModelProperty(value = "开始时间",position = 2,example = "2020-01-03 14:00:00")
    @DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    @JsonFormat(pattern="yyyy-MM-dd HH:mm:ss", timezone="GMT+8")
    private Date begintime;
    //结束时间
    @ApiModelProperty(value = "结束时间",position = 3,example = "2020-01-03 16:00:00")
    @DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    @JsonFormat(pattern="yyyy-MM-dd HH:mm:ss", timezone="GMT+8")
    private Date endtime;
    //会议地点
    @ApiModelProperty(value = "会议地点",position = 4,example = "北京市海淀区北京理工大学")
    private String meetingaddress;
    //姓名
    @ApiModelProperty(value = "姓名",position = 5,example = "张三")
    private String name;
    //身份证号码
    @ApiModelProperty(value = "身份证号码",position = 6,example = "000000199001010000")
    private String idcard;
    //手机号
    @ApiModelProperty(value = "手机号",position = 7,example = "13333333333")
    private String telphone;
    //车牌号
    @ApiModelProperty(value = "车牌号",position = 8,example = "晋A95278")
    private String carnumber;
    //提前时间
    @ApiModelProperty(value = "提前时间",position = 9,example = "60")
    private Integer advancetime;
}
