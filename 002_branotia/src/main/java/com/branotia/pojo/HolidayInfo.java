/*
 * Holds one holiday entry as a serializable bean documented for Swagger: an id, a name, the year,
 * month and day as separate strings, a delete flag and a full Date. Nothing links the three string
 * parts to holidaydate, so callers must keep them consistent themselves. equals, hashCode and
 * toString cover all seven fields in the same way as the other beans, where a null field equals
 * only null.
 */
package com.branotia.pojo;

import com.fasterxml.jackson.annotation.JsonFormat;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.Date;

/**
 * These Swagger titles affect only the generated documentation.
 */
@ApiModel(value = "节假日信息",description = "用于记录节假日信息")
public class HolidayInfo implements Serializable {
    @ApiModelProperty(value = "节假日ID",position = 1,example = "1")
    private Integer holidayid;

    /**
     * required = true only marks the field in the Swagger documentation; nothing in this class
     * rejects a null name.
     */
    @ApiModelProperty(value = "节假日名称",position = 2,example = "元旦",required = true)
    private String holidayname;

    /**
     * Year, month and day are kept as text, so leading zeros are stored as given; "1" and "01" are
     * unequal for equals and hashCode.
     */
    @ApiModelProperty(value = "节假日日期-年",position = 3,example = "2020")
    private String holidayyear;

    @ApiModelProperty(value = "节假日日期-月",position = 4,example = "01")
    private String holidaymonth;

    @ApiModelProperty(value = "节假日日期-日",position = 5,example = "01")
    private String holidayday;

    /**
     * An Integer with example 0, so an unset flag stays null, which is distinct from 0 in equals.
     */
    @ApiModelProperty(value = "是否已删除",position = 6,example = "0")
    private Integer isdelete;

    /**
     * Jackson writes and reads this with only a date part, in GMT+8, and any time of day is
     * dropped on output.
     */
    @ApiModelProperty(value = "节假日日期",position = 7,example = "2020-01-01")
    @JsonFormat(pattern = "yyyy-MM-dd", timezone = "GMT+8")
    private Date holidaydate;

    public Integer getHolidayid() {
        return holidayid;
    }

    public String getHolidayname() {
        return holidayname;
    }

    public String getHolidayyear() {
        return holidayyear;
    }

    public String getHolidaymonth() {
        return holidaymonth;
    }

    public String getHolidayday() {
        return holidayday;
    }

    public Integer getIsdelete() {
        return isdelete;
    }

    public Date getHolidaydate() {
        return holidaydate;
    }

    public void setHolidayid(final Integer holidayid) {
        this.holidayid = holidayid;
    }

    public void setHolidayname(final String holidayname) {
        this.holidayname = holidayname;
    }

    public void setHolidayyear(final String holidayyear) {
        this.holidayyear = holidayyear;
    }

    public void setHolidaymonth(final String holidaymonth) {
        this.holidaymonth = holidaymonth;
    }

    public void setHolidayday(final String holidayday) {
        this.holidayday = holidayday;
    }

    public void setIsdelete(final Integer isdelete) {
        this.isdelete = isdelete;
    }

    /**
     * Stores the given Date reference directly, and the getter returns that same object, so
     * mutating the Date afterwards also changes this bean and its hash.
     */
    public void setHolidaydate(final Date holidaydate) {
        this.holidaydate = holidaydate;
    }

    /**
     * Same structure as GoodsStock.equals: identity, type, canEqual, then each field in
     * declaration order.
     */
    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof HolidayInfo)) return false;
        final HolidayInfo other = (HolidayInfo) o;
        if (!other.canEqual(this)) return false;
        final Object this$holidayid = this.getHolidayid();
        final Object other$holidayid = other.getHolidayid();
        if (this$holidayid == null ? other$holidayid != null : !this$holidayid.equals(other$holidayid)) return false;
        final Object this$holidayname = this.getHolidayname();
        final Object other$holidayname = other.getHolidayname();
        if (this$holidayname == null ? other$holidayname != null : !this$holidayname.equals(other$holidayname))
            return false;
        final Object this$holidayyear = this.getHolidayyear();
        final Object other$holidayyear = other.getHolidayyear();
        if (this$holidayyear == null ? other$holidayyear != null : !this$holidayyear.equals(other$holidayyear))
            return false;
        final Object this$holidaymonth = this.getHolidaymonth();
        final Object other$holidaymonth = other.getHolidaymonth();
        if (this$holidaymonth == null ? other$holidaymonth != null : !this$holidaymonth.equals(other$holidaymonth))
            return false;
        final Object this$holidayday = this.getHolidayday();
        final Object other$holidayday = other.getHolidayday();
        if (this$holidayday == null ? other$holidayday != null : !this$holidayday.equals(other$holidayday))
            return false;
        final Object this$isdelete = this.getIsdelete();
        final Object other$isdelete = other.getIsdelete();
        if (this$isdelete == null ? other$isdelete != null : !this$isdelete.equals(other$isdelete)) return false;
        // Date.equals compares the exact millisecond instant. Two dates on the same day with
        // different times are therefore unequal, even though the JSON output shows the same
        // yyyy-MM-dd text for both.
        final Object this$holidaydate = this.getHolidaydate();
        final Object other$holidaydate = other.getHolidaydate();
        if (this$holidaydate == null ? other$holidaydate != null : !this$holidaydate.equals(other$holidaydate))
            return false;
        return true;
    }

    protected boolean canEqual(final Object other) {
        return other instanceof HolidayInfo;
    }

    /**
     * Uses the same multiply-by-59 scheme as GoodsStock, with 43 for null, over the seven fields
     * in equals order, so equal objects hash alike.
     */
    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $holidayid = this.getHolidayid();
        result = result * PRIME + ($holidayid == null ? 43 : $holidayid.hashCode());
        final Object $holidayname = this.getHolidayname();
        result = result * PRIME + ($holidayname == null ? 43 : $holidayname.hashCode());
        final Object $holidayyear = this.getHolidayyear();
        result = result * PRIME + ($holidayyear == null ? 43 : $holidayyear.hashCode());
        final Object $holidaymonth = this.getHolidaymonth();
        result = result * PRIME + ($holidaymonth == null ? 43 : $holidaymonth.hashCode());
        final Object $holidayday = this.getHolidayday();
        result = result * PRIME + ($holidayday == null ? 43 : $holidayday.hashCode());
        final Object $isdelete = this.getIsdelete();
        result = result * PRIME + ($isdelete == null ? 43 : $isdelete.hashCode());
        final Object $holidaydate = this.getHolidaydate();
        result = result * PRIME + ($holidaydate == null ? 43 : $holidaydate.hashCode());
        return result;
    }

    /**
     * holidaydate is printed with Date.toString, which uses the JVM's default time zone and full
     * timestamp rather than the GMT+8 yyyy-MM-dd form used for JSON.
     */
    @Override
    public String toString() {
        return "HolidayInfo(holidayid=" + this.getHolidayid() + ", holidayname=" + this.getHolidayname() + ", holidayyear=" + this.getHolidayyear() + ", holidaymonth=" + this.getHolidaymonth() + ", holidayday=" + this.getHolidayday() + ", isdelete=" + this.getIsdelete() + ", holidaydate=" + this.getHolidaydate() + ")";
    }
}
