/*
 * Carries a dining room's name, a Byte type code, operator, office zone and device number, a
 * delete flag, and several identifier strings plus a password string. Only setId and setDiningname
 * trim their input. Unlike its sibling classes it does not override equals, hashCode or toString,
 * so instances compare by identity and print in the default Object form.
 */
package com.branotia.pojo;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

@ApiModel(value = "餐厅", description = "实体类")
public class Diningroom implements Serializable {
    @ApiModelProperty(value = "主键id", position = 1)
    private String id;
    @ApiModelProperty(value = "餐厅名称", position = 2)
    private String diningname;
    /**
     * A Byte: the documented codes 1 and 2 fit, but any byte value or null can be stored, because
     * setType does not check it.
     */
    @ApiModelProperty(value = "餐厅类型1：自助餐  2：小包间", position = 3)
    private Byte type;

    private String operator;

    private String officezone;

    @ApiModelProperty(value = "设备号", position = 4, example = "ab123")
    private String deviceno;

    private Integer isdelete;

    @ApiModelProperty(value = "商户号", position = 5,  example = "ab123")
    private String businessid;

    @ApiModelProperty(value = "柜台号", position = 6,  example = "ab123")
    private String counterid;

    @ApiModelProperty(value = "操作员号", position = 7,  example = "ab123")
    private String operaterid;

    private String certid;

    private String password;

    /**
     * Fixing serialVersionUID at 1L keeps serialized instances readable after compatible changes
     * to the class.
     */
    private static final long serialVersionUID = 1L;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        // Trims surrounding whitespace, so " 12 " is stored as "12"; null is passed through as
        // null instead of throwing.
        this.id = id == null ? null : id.trim();
    }

    public String getDiningname() {
        return diningname;
    }

    public void setDiningname(String diningname) {
        this.diningname = diningname == null ? null : diningname.trim();
    }

    public String getDeviceno() {
        return deviceno;
    }

    /**
     * Unlike setId and setDiningname, this stores the value untrimmed, so a padded device number
     * keeps its spaces; every setter below behaves the same way.
     */
    public void setDeviceno(String deviceno) {
        this.deviceno = deviceno;
    }

    public Byte getType() {
        return type;
    }

    public void setType(Byte type) {
        this.type = type;
    }

    public String getOperator() {
        return operator;
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }

    public String getOfficezone() {
        return officezone;
    }

    public void setOfficezone(String officezone) {
        this.officezone = officezone;
    }

    public Integer getIsdelete() {
        return isdelete;
    }

    public void setIsdelete(Integer isdelete) {
        this.isdelete = isdelete;
    }



    public String getBusinessid() {
        return businessid;
    }

    public void setBusinessid(String businessid) {
        this.businessid = businessid;
    }

    public String getCounterid() {
        return counterid;
    }

    public void setCounterid(String counterid) {
        this.counterid = counterid;
    }

    public String getOperaterid() {
        return operaterid;
    }

    public void setOperaterid(String operaterid) {
        this.operaterid = operaterid;
    }

    public String getCertid() {
        return certid;
    }

    public void setCertid(String certid) {
        this.certid = certid;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
