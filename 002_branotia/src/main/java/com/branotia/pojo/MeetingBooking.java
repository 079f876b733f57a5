/*
 * Holds one meeting or visit booking as a plain serializable bean. Lombok generates getters,
 * setters, toString, equals and hashCode over every declared field. The Swagger annotations
 * describe each field for the API docs, in the order their positions give. All three Date fields
 * share one text form, so the same string is accepted whether it arrives as a request parameter or
 * in a JSON body.
 */
package com.branotia.pojo;

import com.fasterxml.jackson.annotation.JsonFormat;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;
import lombok.EqualsAndHashCode;

import org.springframework.format.annotation.DateTimeFormat;

@ApiModel(value="会议/来访邀请信息",description = "用于记录会议/来访邀请信息")
@Data
@EqualsAndHashCode
public class MeetingBooking implements Serializable {
    @ApiModelProperty(value = "会议预订id",position = 1,example = "1111")
    private String bookid;
    @ApiModelProperty(value = "会议室id",position = 2,example = "1w1fJuDzYjWw7s00")
    private String meetingrid;
    @ApiModelProperty(value = "会议主题",position = 3,example = "需求分析会议")
    private String meetingtheme;
    @ApiModelProperty(value = "会议说明",position = 4,example = "选举")
    private String meetingnotes;
    @ApiModelProperty(value = "会议人数",position = 5,example = "5")
    private Integer participantsamount;
    /**
     * Both annotations are needed: Spring's DateTimeFormat parses form or query parameters, and
     * Jackson's JsonFormat reads and writes JSON. GMT+8 fixes the zone, so "2020-03-11 14:00:00"
     * means 06:00 UTC whatever zone the server runs in.
     */
    @ApiModelProperty(value = "开始时间",position = 6,example = "2020-03-11 14:00:00")
    @DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss" , timezone = "GMT+8")
    private Date begintime;
    @ApiModelProperty(value = "结束时间",position = 7,example = "2020-03-11 16:00:00")
    @DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss" , timezone = "GMT+8")
    private Date endtime;
    @ApiModelProperty(value = "操作者",position = 8,example = "xaGZJx84WdiUpLw0")
    private String operator;
    @ApiModelProperty(value = "创建时间",position = 9,example = "2020-03-11 10:33:59")
    @DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss" , timezone = "GMT+8")
    private Date createtime;
    @ApiModelProperty(value = "是否已删除",position = 10,example = "0")
    private Integer isdelete;
    @ApiModelProperty(value = "会议主持人",position = 11,example = "张三")
    private String meetinghost;
    @ApiModelProperty(value = "会议地点",position = 12,example = "第一会议室")
    private String meetingaddress;
    @ApiModelProperty(value = "类型",position = 13,example = "1")
    private Integer booktype;
    @ApiModelProperty(value = "办公区",position = 14,example = "50")
    private String officezone;
    @ApiModelProperty(value = "提前时间",position = 15,example = "60")
    private Integer advancetime;

}
