/*
 * A plain serializable record that ties a device-number string to a room-id string. It also holds
 * an Integer key, an operator string and an Integer delete flag. Getters and setters only read and
 * write fields. equals, hashCode and toString all go through the five getters in the same order,
 * so two records are equal only when every field matches, key included. Swagger annotations give
 * each field a description, a display order and a sample value for the generated API docs.
 */
package com.branotia.pojo;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

@ApiModel(value = "食堂设备管理" ,description = "食堂设备管理")
public class Diningdeviceinfo implements Serializable {
    /**
     * The key is an Integer rather than an int, so a record that has not been given a key holds
     * null. Two unkeyed records whose other fields match are then equal.
     */
    @ApiModelProperty(value = "主键ID", position = 1, example = "1")
    private Integer configid;

    @ApiModelProperty(value = "厨房id", position = 2,  example = "1")
    private String diningroomid;

    @ApiModelProperty(value = "设备号", position = 3,  example = "ab123")
    private String deviceno;

    @ApiModelProperty(value = "操作人", position = 4,  example = "张三")
    private String operator;

    /**
     * An Integer flag with a sample value of 0. This class never reads it itself, but equals and
     * hashCode include it, so changing only the flag makes the record unequal to its earlier copy.
     */
    @ApiModelProperty(value = "是否删除", position = 5,  example = "0")
    private Integer isdelete;

    public Integer getConfigid() {
        return configid;
    }

    public String getDiningroomid() {
        return diningroomid;
    }

    public String getDeviceno() {
        return deviceno;
    }

    public String getOperator() {
        return operator;
    }

    public Integer getIsdelete() {
        return isdelete;
    }

    public void setConfigid(final Integer configid) {
        this.configid = configid;
    }

    public void setDiningroomid(final String diningroomid) {
        this.diningroomid = diningroomid;
    }

    public void setDeviceno(final String deviceno) {
        this.deviceno = deviceno;
    }

    public void setOperator(final String operator) {
        this.operator = operator;
    }

    public void setIsdelete(final Integer isdelete) {
        this.isdelete = isdelete;
    }

    /**
     * Checks identity, then type, then canEqual on the other side for subclass symmetry. It then
     * compares each field null-safely. The Integer fields are compared by value through equals,
     * not by reference, so two separately boxed 500s still match.
     */
    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof Diningdeviceinfo)) return false;
        final Diningdeviceinfo other = (Diningdeviceinfo) o;
        if (!other.canEqual(this)) return false;
        final Object this$configid = this.getConfigid();
        final Object other$configid = other.getConfigid();
        if (this$configid == null ? other$configid != null : !this$configid.equals(other$configid)) return false;
        final Object this$diningroomid = this.getDiningroomid();
        final Object other$diningroomid = other.getDiningroomid();
        if (this$diningroomid == null ? other$diningroomid != null : !this$diningroomid.equals(other$diningroomid))
            return false;
        final Object this$deviceno = this.getDeviceno();
        final Object other$deviceno = other.getDeviceno();
        if (this$deviceno == null ? other$deviceno != null : !this$deviceno.equals(other$deviceno)) return false;
        final Object this$operator = this.getOperator();
        final Object other$operator = other.getOperator();
        if (this$operator == null ? other$operator != null : !this$operator.equals(other$operator)) return false;
        final Object this$isdelete = this.getIsdelete();
        final Object other$isdelete = other.getIsdelete();
        if (this$isdelete == null ? other$isdelete != null : !this$isdelete.equals(other$isdelete)) return false;
        return true;
    }

    /**
     * Subclasses that add fields should override this along with equals and hashCode, so that a
     * base instance and a subclass instance never compare equal.
     */
    protected boolean canEqual(final Object other) {
        return other instanceof Diningdeviceinfo;
    }

    /**
     * Uses the same 59-multiplier fold over the same getters as equals, with null adding 43. With
     * all five fields null, the steps are 1 → 102 → 6061 → 357642 → 21100921 → 1244954382. That
     * last value still fits in an int, so no wrap occurs in that case.
     */
    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $configid = this.getConfigid();
        result = result * PRIME + ($configid == null ? 43 : $configid.hashCode());
        final Object $diningroomid = this.getDiningroomid();
        result = result * PRIME + ($diningroomid == null ? 43 : $diningroomid.hashCode());
        final Object $deviceno = this.getDeviceno();
        result = result * PRIME + ($deviceno == null ? 43 : $deviceno.hashCode());
        final Object $operator = this.getOperator();
        result = result * PRIME + ($operator == null ? 43 : $operator.hashCode());
        final Object $isdelete = this.getIsdelete();
        result = result * PRIME + ($isdelete == null ? 43 : $isdelete.hashCode());
        return result;
    }

    /**
     * Lists all five fields by name, printing "null" for unset ones.
     */
    @Override
    public String toString() {
        return "Diningdeviceinfo(configid=" + this.getConfigid() + ", diningroomid=" + this.getDiningroomid() + ", deviceno=" + this.getDeviceno() + ", operator=" + this.getOperator() + ", isdelete=" + this.getIsdelete() + ")";
    }
}
