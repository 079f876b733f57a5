/*
 * Holds the filter fields and paging settings for a visitor-car blacklist/whitelist query. Lombok
 * generates the accessors, and the Swagger annotations describe each field in position order.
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
 * @Description: 查询访车黑白名单实体类
 */
@ApiModel(value = "访车黑白名单查询", description = "实体类，用于查询访车黑白名单")
@Data
public class VisitorcarwhitelistRequest implements Serializable{
    @ApiModelProperty(value = "姓名", position = 1)
    private String name;
    @ApiModelProperty(value = "电话", position = 2)
    private String telphone;
    /**
     * The page number is kept as a string and starts at "1", so a request that leaves it out asks
     * for the first page.
     */
    @ApiModelProperty(value = "当前所处的页数", position = 4)
    private String pageIndex="1";
    /**
     * Defaults to "10" rows per page. Because it is a string, its value is not checked as numeric
     * here.
     */
    @ApiModelProperty(value = "每页的数据条数", position = 5)
    private String pageSize="10";
    @ApiModelProperty(value = "办公区", example = "123", position = 6)
    private String officezone;
    @ApiModelProperty(value = "车牌号", example = "冀FB2345", position = 7)
    private String cardnumber;
    @ApiModelProperty(value = "类型", example = "1", position = 8)
    private Integer type;
    /**
     * Binds from form or query text through DateTimeFormat and from JSON through JsonFormat, both
     * using yyyy-MM-dd HH:mm:ss. The JSON side reads and writes in GMT+8, so "2020-01-03 14:33:59"
     * means that clock time at UTC+8.
     */
    @ApiModelProperty(value = "起始时间", example = "2020-01-03 14:33:59", position = 9)
    @DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss",timezone = "GMT+8")
    private Date starttime;
    @ApiModelProperty(value = "结束时间", example = "2020-01-03 15:33:59", position = 10)
    @DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss",timezone = "GMT+8")
    private Date endtime;
}
