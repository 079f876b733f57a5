/*
 * Serializable holder, with Lombok-generated accessors, that pairs a stopover id with the time a
 * bus stops there.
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
 * The stop time is bound from request parameters, and read and written in JSON, as HH:mm:ss in
 * GMT+8, e.g. 13:00:00, so only the time of day travels.
 */
@ApiModel(value = "班车经停站点新增",description = "实体")
@Data
public class StopoverDO implements Serializable {
    /**
     * 经停站点id
     */
    @ApiModelProperty(value = "经停站点id",position = 12)
    private String stopoverid;
    /**
     * 班车停靠时间
     */
    @ApiModelProperty(value = "经停站点时间",position = 13,example = "13:00:00")
    @DateTimeFormat(pattern="HH:mm:ss")
    @JsonFormat(pattern = "HH:mm:ss",timezone = "GMT+8")
    private Date stopovertime;
}
