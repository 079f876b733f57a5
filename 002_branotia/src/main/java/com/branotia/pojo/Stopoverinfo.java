/*
 * Serializable record of one bus stopping at one stopover, holding the bus id, the stopover id and
 * name, and the stop time. Accessors are hand-written rather than generated. The String setters
 * trim their input and keep null as null, while the id and the time pass through unchanged.
 */
package com.branotia.pojo;

import com.fasterxml.jackson.annotation.JsonFormat;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.Date;

import org.springframework.format.annotation.DateTimeFormat;

@ApiModel(value = "班车经停站点字段",description="实体")
public class Stopoverinfo implements Serializable{
    /**
     * Integer key kept alongside the string bus and stopover ids; it carries no API property
     * description.
     */
    private Integer id;
    /**
     * 班车ID
     */
    @ApiModelProperty(value = "班车id",position = 1)
    private String busid;
    /**
     * 站点id
     */
    @ApiModelProperty(value = "站点id",position = 2)
    private String stopoverid;
    /**
     * 站点名称
     */
    @ApiModelProperty(value = "站点名称",position = 3)
    private String stopovername;
    /**
     * 经停站点时间
     */
    @ApiModelProperty(value = "经过站点时间",position = 4)
    @DateTimeFormat(pattern="HH:mm:ss")
    @JsonFormat(pattern = "HH:mm:ss",timezone = "GMT+8")
    private Date stopovertime;

    /**
     * Fixed serialization version, so Java serialization does not derive one from the class shape.
     */
    private static final long serialVersionUID = 1L;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getBusid() {
        return busid;
    }

    /**
     * Trimming stores " b12 " as "b12"; an all-space value becomes an empty string, not null.
     */
    public void setBusid(String busid) {
        this.busid = busid == null ? null : busid.trim();
    }

    public String getStopoverid() {
        return stopoverid;
    }

    public void setStopoverid(String stopoverid) {
        this.stopoverid = stopoverid == null ? null : stopoverid.trim();
    }

    public String getStopovername() {
        return stopovername;
    }

    public void setStopovername(String stopovername) {
        this.stopovername = stopovername == null ? null : stopovername.trim();
    }

    public Date getStopovertime() {
        return stopovertime;
    }

    /**
     * The Date is stored as given with no copy, so the caller and this object hold the same
     * instance.
     */
    public void setStopovertime(Date stopovertime) {
        this.stopovertime = stopovertime;
    }
}
