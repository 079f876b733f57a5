/*
 * Describes one meeting room as a plain serializable bean. Swagger documents its fields, and
 * Lombok generates getters, setters, toString, equals and hashCode over all eleven of them.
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

@ApiModel(value="会议室信息",description = "用于记录会议室信息")
@Data
@EqualsAndHashCode
public class MeetingRoom implements Serializable {

    @ApiModelProperty(value = "会议室id",position = 1,example = "1111")
    private String meetingrid;
    @ApiModelProperty(value = "会议室名称",position = 2,example = "党员活动室")
    private String meetingroomname;
    @ApiModelProperty(value = "会议室房间号",position = 3,example = "501")
    private String roomnumber;
    @ApiModelProperty(value = "会议室容量",position = 4,example = "10")
    private Integer capacity;
    @ApiModelProperty(value = "会议室实景图",position = 5)
    private String picurl;
    @ApiModelProperty(value = "会议室所属厅局",position = 6,example = "10100")
    private String deptno;
    @ApiModelProperty(value = "操作者",position = 7,example = "张三")
    private String operator;
    /**
     * Several ids share this one string, and the example shows them comma-separated, so callers
     * must split and join the values themselves.
     */
    @ApiModelProperty(value = "会议室设备",position = 8,example = "1111,2222")
    private String deviceids;
    /**
     * Uses the same pattern and GMT+8 zone for both request-parameter binding and JSON, matching
     * the date fields in MeetingBooking.
     */
    @ApiModelProperty(value = "创建时间",position = 9,example = "2020-01-03 14:33:59")
    @DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss" , timezone = "GMT+8")
    private Date createtime;
    @ApiModelProperty(value = "是否已删除",position = 10,example = "0")
    private Integer isdelete;
    @ApiModelProperty(value = "办公区",position = 11,example = "10")
    private String officezone;
}
