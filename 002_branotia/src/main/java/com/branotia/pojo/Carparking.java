/*
 * Carparking is a serializable record of one parking area: id, office zone, operator, creation
 * time, lot count, delete flag, park id and remaining spaces. Setters for the id, zone and
 * operator trim surrounding whitespace; the other setters store what they get. The creation time
 * uses one text pattern for both Spring request binding and Jackson JSON. equals is not
 * overridden, so two instances compare by identity.
 */
package com.branotia.pojo;

import com.fasterxml.jackson.annotation.JsonFormat;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.Date;

import org.springframework.format.annotation.DateTimeFormat;

public class Carparking implements Serializable {
    @ApiModelProperty(value = "主键ID")
    private String parkingid;

    @ApiModelProperty(value = "办公区域", example = "10")
    private String officezone;

    @ApiModelProperty(value = "操作人", example = "SFDcsSFSWsc")
    private String operator;

    /**
     * DateTimeFormat governs Spring's binding of request parameters and JsonFormat governs
     * Jackson's reading and writing, so the same pattern works for form input and JSON; keep the
     * two patterns identical.
     */
    @ApiModelProperty(value = "创建时间", example = "2019-12-12 12:12:12")
    @DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    private Date createtime;

    @ApiModelProperty(value = "车位数量", example = "10")
    private Integer parkinglot;

    @ApiModelProperty(value = "是否删除", example = "0")
    private Byte isdelete;

    @ApiModelProperty(value = "厂库ID", example = "0")
    private String fparkid;

    @ApiModelProperty(value = "剩余车位数", example = "0")
    private Integer surplus;

    /**
     * A fixed value lets serialized forms stay readable across recompiles; field changes that
     * break the stored form need a new number.
     */
    private static final long serialVersionUID = 1L;

    public String getParkingid() {
        return parkingid;
    }

    public void setParkingid(String parkingid) {
        // Trimming maps " P01 " to "P01" and a blank string to "", while null stays null instead
        // of throwing.
        this.parkingid = parkingid == null ? null : parkingid.trim();
    }

    public String getOfficezone() {
        return officezone;
    }

    public void setOfficezone(String officezone) {
        this.officezone = officezone == null ? null : officezone.trim();
    }

    public String getOperator() {
        return operator;
    }

    public void setOperator(String operator) {
        this.operator = operator == null ? null : operator.trim();
    }

    public Date getCreatetime() {
        return createtime;
    }

    public void setCreatetime(Date createtime) {
        // The Date is kept by reference, so a caller that later changes the same Date object
        // changes this record too.
        this.createtime = createtime;
    }

    public Integer getParkinglot() {
        return parkinglot;
    }

    public void setParkinglot(Integer parkinglot) {
        this.parkinglot = parkinglot;
    }

    public Byte getIsdelete() {
        return isdelete;
    }

    /**
     * The delete flag is a nullable Byte, so null is possible alongside the documented example
     * value 0.
     */
    public void setIsdelete(Byte isdelete) {
        this.isdelete = isdelete;
    }

    public String getFparkid() {
        return fparkid;
    }

    public void setFparkid(String fparkid) {
        // Unlike the id, zone and operator setters, this one does not trim, so surrounding spaces
        // are kept.
        this.fparkid = fparkid;
    }

    public Integer getSurplus() {
        return surplus;
    }

    public void setSurplus(Integer surplus) {
        this.surplus = surplus;
    }

}
