/*
 * Holds one consumption rule of a buffet plan: which plan and dining room it belongs to, the
 * dining type, the time window in which it applies, and the amounts for a first and a repeat meal,
 * each split into total cost, unit subsidy and personal share. Fields have plain getters and
 * setters, with the string IDs trimmed on the way in.
 */
package com.branotia.pojo;

import com.fasterxml.jackson.annotation.JsonFormat;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

@ApiModel(value = "自助餐消费方案明细", description = "实体类")
public class Buffetdetail implements Serializable {
    @ApiModelProperty(value = "主键id", position = 1)
    private String id;

    /**
     * Refers to the ID of the buffet plan this rule belongs to.
     */
    @ApiModelProperty(value = "自助餐方案id", position = 2)
    private String buffetid;

    @ApiModelProperty(value = "餐厅id", position = 3)
    private String diningroomid;

    @ApiModelProperty(value = "就餐类别", position = 4, example = "1")
    private Integer diningtype;

    /**
     * The timezone GMT+8 makes Jackson write and read the wall-clock time in UTC+8 whatever the
     * server zone is, so the instant 2019-12-24T15:09:12Z comes out as 2019-12-24 23:09:12 and
     * that text parses back to the same instant.
     */
    @ApiModelProperty(value = "消费开始时间", position = 5, example = "2019-12-24 23:09:12")
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss", timezone = "GMT+8")
    private Date begintime;

    @ApiModelProperty(value = "消费结束时间", position = 6, example = "2019-12-24 23:09:12")
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss", timezone = "GMT+8")
    private Date endtime;

    /**
     * Amounts use BigDecimal so currency values such as 12.50 keep their exact decimal digits
     * instead of binary floating-point rounding. The first trio applies to a first meal, the
     * second trio to a repeat one.
     */
    @ApiModelProperty(value = "首次自助餐费用", position = 7)
    private BigDecimal firstbuffetcost;

    @ApiModelProperty(value = "首次单位补助", position = 8)
    private BigDecimal firstunitsubsidy;

    @ApiModelProperty(value = "首次个人承担", position = 9)
    private BigDecimal firstpersonal;

    @ApiModelProperty(value = "再次自助餐费用", position = 10)
    private BigDecimal secondbuffetcost;

    @ApiModelProperty(value = "再次单位补助", position = 11)
    private BigDecimal secondunitsubsidy;

    @ApiModelProperty(value = "再次个人承担", position = 12)
    private BigDecimal secondpersonal;

    private static final long serialVersionUID = 1L;

    public String getId() {
        return id;
    }

    /**
     * Trims spaces around the value and leaves null as null; the buffetid and diningroomid setters
     * do the same.
     */
    public void setId(String id) {
        this.id = id == null ? null : id.trim();
    }

    public String getBuffetid() {
        return buffetid;
    }

    public void setBuffetid(String buffetid) {
        this.buffetid = buffetid == null ? null : buffetid.trim();
    }

    public String getDiningroomid() {
        return diningroomid;
    }

    public void setDiningroomid(String diningroomid) {
        this.diningroomid = diningroomid == null ? null : diningroomid.trim();
    }

    public Integer getDiningtype() {
        return diningtype;
    }

    public void setDiningtype(Integer diningtype) {
        this.diningtype = diningtype;
    }

    public Date getBegintime() {
        return begintime;
    }

    public void setBegintime(Date begintime) {
        this.begintime = begintime;
    }

    public Date getEndtime() {
        return endtime;
    }

    public void setEndtime(Date endtime) {
        this.endtime = endtime;
    }

    public BigDecimal getFirstbuffetcost() {
        return firstbuffetcost;
    }

    /**
     * Amount setters store the value unchecked, so any relation among cost, subsidy and personal
     * share is left to callers.
     */
    public void setFirstbuffetcost(BigDecimal firstbuffetcost) {
        this.firstbuffetcost = firstbuffetcost;
    }

    public BigDecimal getFirstunitsubsidy() {
        return firstunitsubsidy;
    }

    public void setFirstunitsubsidy(BigDecimal firstunitsubsidy) {
        this.firstunitsubsidy = firstunitsubsidy;
    }

    public BigDecimal getFirstpersonal() {
        return firstpersonal;
    }

    public void setFirstpersonal(BigDecimal firstpersonal) {
        this.firstpersonal = firstpersonal;
    }

    public BigDecimal getSecondbuffetcost() {
        return secondbuffetcost;
    }

    public void setSecondbuffetcost(BigDecimal secondbuffetcost) {
        this.secondbuffetcost = secondbuffetcost;
    }

    public BigDecimal getSecondunitsubsidy() {
        return secondunitsubsidy;
    }

    public void setSecondunitsubsidy(BigDecimal secondunitsubsidy) {
        this.secondunitsubsidy = secondunitsubsidy;
    }

    public BigDecimal getSecondpersonal() {
        return secondpersonal;
    }

    public void setSecondpersonal(BigDecimal secondpersonal) {
        this.secondpersonal = secondpersonal;
    }
}
