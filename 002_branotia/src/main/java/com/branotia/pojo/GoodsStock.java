/*
 * Holds one product's stock record as a serializable bean, with Swagger annotations that describe
 * each property for the generated API documentation. Callers set and read the fields only through
 * plain accessors that do no checks, so a null, a negative stock or any string is stored exactly
 * as given. equals, hashCode and toString each read all fourteen fields through their getters in
 * declaration order. Two instances are therefore equal only when every field matches, and a null
 * field matches only null.
 */
package com.branotia.pojo;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * Swagger shows this model under the title and description given here; these values change only
 * the documentation and have no effect on serialization or equality.
 */
@ApiModel(value = "商品库存",description = "用于商品库存信息")
public class GoodsStock implements Serializable {
    /**
     * The Swagger description calls this the key, but it is only a String field here: nothing in
     * this class checks that it is set or unique.
     */
    @ApiModelProperty(value = "主键",position = 1,example = "1111")
    private String productid;

    @ApiModelProperty(value = "商品名称",position = 2,example = "馒头")
    private String productname;

    /**
     * BigDecimal keeps the amount exact in decimal. BigDecimal.equals also compares scale, so a
     * value of 1 and a value of 1.0 differ, and two stocks that differ only in that way are
     * unequal.
     */
    @ApiModelProperty(value = "商品单价",position = 3,example = "1")
    private BigDecimal productidprice;

    @ApiModelProperty(value = "图片",position = 4)
    private String pic;

    /**
     * An Integer rather than an int, so an unset stock stays null instead of becoming 0. equals
     * and hashCode treat null and 0 as different values.
     */
    @ApiModelProperty(value = "商品库存",position = 5,example = "20")
    private Integer productstock;

    @ApiModelProperty(value = "商品描述",position = 6,example = "食品")
    private String productdescription;

    /**
     * Per its Swagger description, 1 means on sale (the default) and 2 means off sale. Nothing
     * here applies that default or limits the range, so a new instance holds null.
     */
    @ApiModelProperty(value = "商品状态(默认1上架，2下架)",position = 7,example = "1")
    private Byte productstatus;

    /**
     * The Swagger description lists categories 1 to 3. A Byte accepts any value from -128 to 127,
     * and no check narrows it to those three.
     */
    @ApiModelProperty(value = "类目编号（1、主食 2、套餐 3、炸丸子）",position = 8,example = "1")
    private Byte categorytype;

    /**
     * Kept as a String rather than a Date, so no format is parsed or checked and any text is
     * accepted.
     */
    @ApiModelProperty(value = "时间",position = 9,example = "2020-01-03")
    private String createtime;

    @ApiModelProperty(value = "操作者",position = 10,example = "张三")
    private String operator;

    /**
     * Free text; the example shows a start-end pair of clock times, but nothing here splits or
     * parses it.
     */
    @ApiModelProperty(value = "取餐时段",position = 11,example = "17:00-18:00")
    private String takingperiod;

    @ApiModelProperty(value = "规格",position = 12,example = "一份2个")
    private String specifications;

    /**
     * Typed as a String even though the example value is numeric, so "10" and "010" are different
     * values for equals.
     */
    @ApiModelProperty(value = "办公区",position = 13,example = "10")
    private String officezone;

    @ApiModelProperty(value = "餐厅id",position = 14,example = "10")
    private String diningroomid;

    public String getProductid() {
        return productid;
    }

    public String getProductname() {
        return productname;
    }

    public BigDecimal getProductidprice() {
        return productidprice;
    }

    public String getPic() {
        return pic;
    }

    public Integer getProductstock() {
        return productstock;
    }

    public String getProductdescription() {
        return productdescription;
    }

    public Byte getProductstatus() {
        return productstatus;
    }

    public Byte getCategorytype() {
        return categorytype;
    }

    public String getCreatetime() {
        return createtime;
    }

    public String getOperator() {
        return operator;
    }

    public String getTakingperiod() {
        return takingperiod;
    }

    public String getSpecifications() {
        return specifications;
    }

    public String getOfficezone() {
        return officezone;
    }

    public String getDiningroomid() {
        return diningroomid;
    }

    /**
     * These setters return void, unlike the chained setters of LoginParamVo, so calls on a
     * GoodsStock cannot be chained.
     */
    public void setProductid(final String productid) {
        this.productid = productid;
    }

    public void setProductname(final String productname) {
        this.productname = productname;
    }

    public void setProductidprice(final BigDecimal productidprice) {
        this.productidprice = productidprice;
    }

    public void setPic(final String pic) {
        this.pic = pic;
    }

    public void setProductstock(final Integer productstock) {
        this.productstock = productstock;
    }

    public void setProductdescription(final String productdescription) {
        this.productdescription = productdescription;
    }

    public void setProductstatus(final Byte productstatus) {
        this.productstatus = productstatus;
    }

    public void setCategorytype(final Byte categorytype) {
        this.categorytype = categorytype;
    }

    public void setCreatetime(final String createtime) {
        this.createtime = createtime;
    }

    public void setOperator(final String operator) {
        this.operator = operator;
    }

    public void setTakingperiod(final String takingperiod) {
        this.takingperiod = takingperiod;
    }

    public void setSpecifications(final String specifications) {
        this.specifications = specifications;
    }

    public void setOfficezone(final String officezone) {
        this.officezone = officezone;
    }

    public void setDiningroomid(final String diningroomid) {
        this.diningroomid = diningroomid;
    }

    /**
     * First checks identity, then type. It then calls other.canEqual(this) so that a subclass
     * overriding canEqual can refuse equality with a plain GoodsStock, which keeps equality
     * symmetric in both directions. Fields are then compared in declaration order, and the first
     * mismatch returns false.
     */
    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof GoodsStock)) return false;
        final GoodsStock other = (GoodsStock) o;
        if (!other.canEqual(this)) return false;
        final Object this$productid = this.getProductid();
        final Object other$productid = other.getProductid();
        // If this side is null the other must be null too; otherwise the field's own equals
        // decides. The same pattern repeats for every field below.
        if (this$productid == null ? other$productid != null : !this$productid.equals(other$productid)) return false;
        final Object this$productname = this.getProductname();
        final Object other$productname = other.getProductname();
        if (this$productname == null ? other$productname != null : !this$productname.equals(other$productname))
            return false;
        final Object this$productidprice = this.getProductidprice();
        final Object other$productidprice = other.getProductidprice();
        if (this$productidprice == null ? other$productidprice != null : !this$productidprice.equals(other$productidprice))
            return false;
        final Object this$pic = this.getPic();
        final Object other$pic = other.getPic();
        if (this$pic == null ? other$pic != null : !this$pic.equals(other$pic)) return false;
        final Object this$productstock = this.getProductstock();
        final Object other$productstock = other.getProductstock();
        if (this$productstock == null ? other$productstock != null : !this$productstock.equals(other$productstock))
            return false;
        final Object this$productdescription = this.getProductdescription();
        final Object other$productdescription = other.getProductdescription();
        if (this$productdescription == null ? other$productdescription != null : !this$productdescription.equals(other$productdescription))
            return false;
        final Object this$productstatus = this.getProductstatus();
        final Object other$productstatus = other.getProductstatus();
        if (this$productstatus == null ? other$productstatus != null : !this$productstatus.equals(other$productstatus))
            return false;
        final Object this$categorytype = this.getCategorytype();
        final Object other$categorytype = other.getCategorytype();
        if (this$categorytype == null ? other$categorytype != null : !this$categorytype.equals(other$categorytype))
            return false;
        final Object this$createtime = this.getCreatetime();
        final Object other$createtime = other.getCreatetime();
        if (this$createtime == null ? other$createtime != null : !this$createtime.equals(other$createtime))
            return false;
        final Object this$operator = this.getOperator();
        final Object other$operator = other.getOperator();
        if (this$operator == null ? other$operator != null : !this$operator.equals(other$operator)) return false;
        final Object this$takingperiod = this.getTakingperiod();
        final Object other$takingperiod = other.getTakingperiod();
        if (this$takingperiod == null ? other$takingperiod != null : !this$takingperiod.equals(other$takingperiod))
            return false;
        final Object this$specifications = this.getSpecifications();
        final Object other$specifications = other.getSpecifications();
        if (this$specifications == null ? other$specifications != null : !this$specifications.equals(other$specifications))
            return false;
        final Object this$officezone = this.getOfficezone();
        final Object other$officezone = other.getOfficezone();
        if (this$officezone == null ? other$officezone != null : !this$officezone.equals(other$officezone))
            return false;
        final Object this$diningroomid = this.getDiningroomid();
        final Object other$diningroomid = other.getDiningroomid();
        if (this$diningroomid == null ? other$diningroomid != null : !this$diningroomid.equals(other$diningroomid))
            return false;
        return true;
    }

    /**
     * Subclasses that add state can override this to return false for plain GoodsStock instances,
     * so that equals stays symmetric.
     */
    protected boolean canEqual(final Object other) {
        return other instanceof GoodsStock;
    }

    /**
     * Starts at 1; for each field in the same order as equals, it multiplies by 59 and adds the
     * field's hash, or 43 for a null field. For example, with only productid "a" set (hash 97),
     * the first step gives 1*59+97 = 156. Each following null field then computes result*59+43,
     * and int overflow wraps silently. Because every field is mutable, changing one after the
     * object is stored as a HashMap key or HashSet element changes its hash, and the entry can no
     * longer be found.
     */
    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $productid = this.getProductid();
        result = result * PRIME + ($productid == null ? 43 : $productid.hashCode());
        final Object $productname = this.getProductname();
        result = result * PRIME + ($productname == null ? 43 : $productname.hashCode());
        final Object $productidprice = this.getProductidprice();
        result = result * PRIME + ($productidprice == null ? 43 : $productidprice.hashCode());
        final Object $pic = this.getPic();
        result = result * PRIME + ($pic == null ? 43 : $pic.hashCode());
        final Object $productstock = this.getProductstock();
        result = result * PRIME + ($productstock == null ? 43 : $productstock.hashCode());
        final Object $productdescription = this.getProductdescription();
        result = result * PRIME + ($productdescription == null ? 43 : $productdescription.hashCode());
        final Object $productstatus = this.getProductstatus();
        result = result * PRIME + ($productstatus == null ? 43 : $productstatus.hashCode());
        final Object $categorytype = this.getCategorytype();
        result = result * PRIME + ($categorytype == null ? 43 : $categorytype.hashCode());
        final Object $createtime = this.getCreatetime();
        result = result * PRIME + ($createtime == null ? 43 : $createtime.hashCode());
        final Object $operator = this.getOperator();
        result = result * PRIME + ($operator == null ? 43 : $operator.hashCode());
        final Object $takingperiod = this.getTakingperiod();
        result = result * PRIME + ($takingperiod == null ? 43 : $takingperiod.hashCode());
        final Object $specifications = this.getSpecifications();
        result = result * PRIME + ($specifications == null ? 43 : $specifications.hashCode());
        final Object $officezone = this.getOfficezone();
        result = result * PRIME + ($officezone == null ? 43 : $officezone.hashCode());
        final Object $diningroomid = this.getDiningroomid();
        result = result * PRIME + ($diningroomid == null ? 43 : $diningroomid.hashCode());
        return result;
    }

    /**
     * Prints every field in declaration order through its getter; a null field appears as the text
     * null.
     */
    @Override
    public String toString() {
        return "GoodsStock(productid=" + this.getProductid() + ", productname=" + this.getProductname() + ", productidprice=" + this.getProductidprice() + ", pic=" + this.getPic() + ", productstock=" + this.getProductstock() + ", productdescription=" + this.getProductdescription() + ", productstatus=" + this.getProductstatus() + ", categorytype=" + this.getCategorytype() + ", createtime=" + this.getCreatetime() + ", operator=" + this.getOperator() + ", takingperiod=" + this.getTakingperiod() + ", specifications=" + this.getSpecifications() + ", officezone=" + this.getOfficezone() + ", diningroomid=" + this.getDiningroomid() + ")";
    }
}
