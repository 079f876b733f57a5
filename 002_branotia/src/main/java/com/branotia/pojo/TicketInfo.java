/*
 * Holds one coupon record as a plain bean: Lombok generates accessors, equals, hashCode, toString,
 * both constructors, and chained setters that return this so several fields can be set in one
 * expression. Swagger reads the property annotations for API docs, while Spring and Jackson use
 * the date annotations to bind and write timestamps.
 */
package com.branotia.pojo;

import com.fasterxml.jackson.annotation.JsonFormat;

import io.swagger.annotations.ApiModelProperty;

import java.math.BigDecimal;
import java.util.Date;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.ToString;
import lombok.experimental.Accessors;

import org.springframework.format.annotation.DateTimeFormat;

/**
* 描述：优惠券实体
*/
@Data
@Accessors(chain = true)
@NoArgsConstructor
@AllArgsConstructor
@ToString
public class TicketInfo {
    @ApiModelProperty("主键ID")
    private String id;

    @ApiModelProperty(value = "优惠券名称", example = "饭票")
    private String ticketName;

    @ApiModelProperty(value = "发放数量", example = "20")
    private Integer ticketCount;

    @ApiModelProperty(value = "优惠券类型", example = "2")
    private Integer ticketType;

    @ApiModelProperty(value = "使用说明", example = "用作公司食堂吃饭")
    private String ticketDesc;

    @ApiModelProperty(value = "所属办公区", example = "省委")
    private String officeZone;

    @ApiModelProperty(value = "操作人", example = "XSWsfwweSFExs")
    private String operator;

    /**
     * Spring binds request text and Jackson reads and writes JSON with this same pattern, and
     * Jackson applies GMT+8, so 2020-05-20 12:12:12 in JSON is the instant 04:12:12 UTC.
     */
    @DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss", timezone = "GMT+8")
    @ApiModelProperty(value = "创建时间", example = "2020-05-20 12:12:12")
    private Date createTime;

    @DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss", timezone = "GMT+8")
    @ApiModelProperty(value = "优惠券有效开始时间", example = "2020-01-11 11:11:11")
    private Date beginTime;

    @DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss", timezone = "GMT+8")
    @ApiModelProperty(value = "优惠券失效时间", example = "2020-02-02 12:12:12")
    private Date invalidTime;

    /**
     * BigDecimal keeps decimal face values such as 20.12 exact, unlike double.
     */
    @ApiModelProperty(value = "优惠券面额", example = "20.12")
    private BigDecimal amount;

    /**
     * Boxed Integer flag, so it stays null when not supplied.
     */
    @ApiModelProperty(value = "是否启用", example = "0")
    private Integer isDelete;

    @ApiModelProperty(value = "活动（会议）id", example = "XWsfdweSxswSWEF")
    private String bookId;

    @ApiModelProperty(value = "结算值", example = "22.32")
    private BigDecimal settlement;

    @ApiModelProperty(value = "优惠券图片", example = "饭票.jpg")
    private String pic;
}
