/*
 * Carries one ticket record between layers, together with paging input, the linked meeting's
 * theme, notes and start time, and the ticket's use state and use time. Lombok generates every
 * accessor, and Swagger annotations describe each field in the API docs. The Date fields are read
 * from request parameters and written to or read from JSON with a single "yyyy-MM-dd HH:mm:ss"
 * pattern.
 */
package com.branotia.pojo;

import com.fasterxml.jackson.annotation.JsonFormat;

import io.swagger.annotations.ApiModelProperty;

import java.math.BigDecimal;
import java.util.Date;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.experimental.Accessors;

import org.springframework.format.annotation.DateTimeFormat;

@Data
@NoArgsConstructor
@AllArgsConstructor
@Accessors(chain = true)
public class TicketInfoVo {
	@ApiModelProperty(value = "主键ID")
    private String id;
	
    @ApiModelProperty(value = "用户认领的票券ID值")
    private String ticketClaimId;

    @ApiModelProperty(value = "优惠券名称",example = "饭票")
	private String ticketName;

    @ApiModelProperty(value = "发放数量",example ="20" )
	private Integer ticketCount;

    @ApiModelProperty(value = "优惠券类型",example ="2" )
	private Integer ticketType;

    @ApiModelProperty(value = "使用说明",example ="用作公司食堂吃饭" )
	private String ticketDesc;

    @ApiModelProperty(value = "所属办公区",example ="省委" )
    private String officeZone;

    @ApiModelProperty(value = "操作人",example ="XSWsfwweSFExs" )
    private String operator;

    @ApiModelProperty(value = "创建时间",example ="2020-05-20 12:12:12"  )
    @DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    private Date createTime;

    @ApiModelProperty(value = "优惠券有效开始时间",example ="2020-01-11 11:11:11"  )
    @DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    private Date beginTime;

    @ApiModelProperty(value = "优惠券失效时间",example ="2020-02-02 12:12:12"  )
    @DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    private Date invalidTime;

    @ApiModelProperty(value = "优惠券面额",example ="20.12" )
    private BigDecimal amount;

    @ApiModelProperty(value = "是否启用",example ="0" )
    private Integer isDelete;

    @ApiModelProperty(value = "活动（会议）id",example ="XWsfdweSxswSWEF" )
    private String bookId;

    @ApiModelProperty(value = "结算值",example ="22.32" )
    private BigDecimal settlement;

    @ApiModelProperty(value = "优惠券图片",example ="饭票.jpg" )
    private String pic;
    
    /**
     * Unlike the request class alongside, the paging fields have no defaults and stay null unless
     * set.
     */
    @ApiModelProperty(value = "当前页",example ="1" )
    private Integer pageIndex;
    
    @ApiModelProperty(value = "每页显示条数",example ="20" )
    private Integer pageSize;
    
    @ApiModelProperty(value = "会议主题",example ="会议主题" )
    private String meetingTheme;
    @ApiModelProperty(value = "会议说明",example ="会议说明" )
    private String meetingNotes;
    /**
     * This start time is a plain String with no format annotation, so it passes through as
     * whatever text it is given.
     */
    @ApiModelProperty(value = "开始时间",example ="2020-12-12 12:12:12" )
    private String meetingBeginTime;

    @ApiModelProperty(value = "使用状态",example ="1" )
	private Integer isUse;

    @ApiModelProperty(value = "使用时间",example ="2020-12-12 12:12:12" )
	@DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    private Date useTime;
}
