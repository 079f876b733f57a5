/*
 * Describes a dish: id, name, a Byte type code, a BigDecimal price, a picture path and an office
 * zone. The setters for id, name and picture path trim whitespace and keep null as null; the
 * others store values unchanged. There is no equals or hashCode override, so equality is by
 * identity.
 */
package com.branotia.pojo;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.math.BigDecimal;

@ApiModel(value = "菜品信息", description = "实体")
public class Dishes implements Serializable {
    /**
     * dishesid starts non-null, but setDishesid(null) stores null, so callers cannot count on a
     * non-null id after a set.
     */
    @ApiModelProperty(value = "菜品id", position = 1, example = "123")
    private String dishesid = "";

    @ApiModelProperty(value = "菜品名称", position = 2, example = "回锅肉")
    private String dishesname;

    /**
     * A Byte type code with no range check; any byte value or null is accepted.
     */
    @ApiModelProperty(value = "菜品分类", position = 3, example = "1")
    private Byte dishestype;

    /**
     * BigDecimal keeps the scale it was given, so 12.3 and 12.30 stay distinct values on this
     * object.
     */
    @ApiModelProperty(value = "菜品价格", position = 4, example = "12.34")
    private BigDecimal price;

    @ApiModelProperty(value = "图片", position = 5, example = "/home/facepic/aaa.jpg")
    private String picurl;

    @ApiModelProperty(value = "办公区", position = 6)
    private String officezone;

    private static final long serialVersionUID = 1L;

    public String getDishesid() {
        return dishesid;
    }

    public void setDishesid(String dishesid) {
        this.dishesid = dishesid == null ? null : dishesid.trim();
    }

    public String getDishesname() {
        return dishesname;
    }

    public void setDishesname(String dishesname) {
        this.dishesname = dishesname == null ? null : dishesname.trim();
    }

    public Byte getDishestype() {
        return dishestype;
    }

    public void setDishestype(Byte dishestype) {
        this.dishestype = dishestype;
    }

    public BigDecimal getPrice() {
        return price;
    }

    public void setPrice(BigDecimal price) {
        this.price = price;
    }

    public String getPicurl() {
        return picurl;
    }

    public void setPicurl(String picurl) {
        this.picurl = picurl == null ? null : picurl.trim();
    }

    public String getOfficezone() {
        return officezone;
    }

    public void setOfficezone(String officezone) {
        this.officezone = officezone;
    }
}
