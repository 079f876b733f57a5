/*
 * Carries the filters for looking up dining room bookings, namely room id and name, a validity
 * window, a mealtimes byte, operator, office zone, booker phone and booker name, plus page number
 * and size. Unlike the log query, paging is held as text defaulting to "1" and "10", so whoever
 * runs the query must parse it. The two Date fields use a Jackson pattern with no zone given, so
 * Jackson's own default zone applies to JSON input and output. Equality, hashing and toString are
 * value-based over all eleven fields.
 */
package com.branotia.pojo;

import com.fasterxml.jackson.annotation.JsonFormat;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.Date;

/**
 * Swagger orders properties by position, so beginTime and endTime, at 11 and 12, appear after the
 * booker fields even though they are declared third and fourth.
 */
@ApiModel(value = "查询餐厅预定信息",description = "实体类，用于查询餐厅预定")
public class MealbookDO implements Serializable {
    @ApiModelProperty(value = "餐厅id",example = "12W24",position = 1)
    private String diningroomid;
    @ApiModelProperty(value = "餐厅名称",example = "学府区食堂",position = 2)
    private String mealname;
    /**
     * Only the Jackson pattern is set here, with no DateTimeFormat, so this pattern governs JSON
     * bodies but not Spring binding of plain request parameters; with no timezone attribute,
     * Jackson's default zone is used.
     */
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    @ApiModelProperty(value = "有效开始时间",example = "1",position = 11)
    private Date beginTime;
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    @ApiModelProperty(value = "有效结束时间",example = "1",position = 12)
    private Date endTime;
    /**
     * A Byte holds only -128 to 127, and null means no value was given; equals compares it by
     * numeric value.
     */
    @ApiModelProperty(value = "餐次",example = "1",position = 4)
    private Byte mealtimes;
    @ApiModelProperty(value = "操作人id",example = "1",position = 5)
    private String operator;
    /**
     * Paging is text: callers must parse it before use, and equals compares the strings exactly,
     * so "01" and "1" differ and a non-numeric value is accepted unchanged.
     */
    @ApiModelProperty(value = "当前所处的页数",position = 6)
    private String pageIndex="1";
    @ApiModelProperty(value = "每页的数据条数",position = 7)
    private String pageSize="10";
    @ApiModelProperty(value = "办公区",example = "公安局",position = 8)
    private String officezone;
    /**
     * Kept as a String, so leading zeros and any separators survive, and equality needs an exact
     * character match.
     */
    @ApiModelProperty(value = "预定人电话",example = "13000000000",position = 9)
    private String booktelphone;
    @ApiModelProperty(value = "预定人姓名",example = "张三",position = 10)
    private String bookname;



    public String getDiningroomid() {
        return diningroomid;
    }

    public String getMealname() {
        return mealname;
    }

    /**
     * Returns the held Date instance itself, so changing it through this reference changes this
     * object's equals and hashCode results.
     */
    public Date getBeginTime() {
        return beginTime;
    }

    public Date getEndTime() {
        return endTime;
    }

    public Byte getMealtimes() {
        return mealtimes;
    }

    public String getOperator() {
        return operator;
    }

    public String getPageIndex() {
        return pageIndex;
    }

    public String getPageSize() {
        return pageSize;
    }

    public String getOfficezone() {
        return officezone;
    }

    public String getBooktelphone() {
        return booktelphone;
    }

    public String getBookname() {
        return bookname;
    }

    public void setDiningroomid(final String diningroomid) {
        this.diningroomid = diningroomid;
    }

    public void setMealname(final String mealname) {
        this.mealname = mealname;
    }

    public void setBeginTime(final Date beginTime) {
        this.beginTime = beginTime;
    }

    public void setEndTime(final Date endTime) {
        this.endTime = endTime;
    }

    public void setMealtimes(final Byte mealtimes) {
        this.mealtimes = mealtimes;
    }

    public void setOperator(final String operator) {
        this.operator = operator;
    }

    /**
     * Stores the given text as is; null or an empty string replaces the "1" default, and nothing
     * here checks that it is a number.
     */
    public void setPageIndex(final String pageIndex) {
        this.pageIndex = pageIndex;
    }

    public void setPageSize(final String pageSize) {
        this.pageSize = pageSize;
    }

    public void setOfficezone(final String officezone) {
        this.officezone = officezone;
    }

    public void setBooktelphone(final String booktelphone) {
        this.booktelphone = booktelphone;
    }

    public void setBookname(final String bookname) {
        this.bookname = bookname;
    }

    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        // A null argument fails this instanceof test, so equals(null) returns false.
        if (!(o instanceof MealbookDO)) return false;
        final MealbookDO other = (MealbookDO) o;
        // Checking canEqual on the other object lets a subclass refuse equality in both
        // directions, keeping equals symmetric.
        if (!other.canEqual(this)) return false;
        final Object this$diningroomid = this.getDiningroomid();
        final Object other$diningroomid = other.getDiningroomid();
        // Null-safe per field: two nulls match, one null does not, and otherwise the field's own
        // equals decides, for Dates meaning the same millisecond time.
        if (this$diningroomid == null ? other$diningroomid != null : !this$diningroomid.equals(other$diningroomid))
            return false;
        final Object this$mealname = this.getMealname();
        final Object other$mealname = other.getMealname();
        if (this$mealname == null ? other$mealname != null : !this$mealname.equals(other$mealname)) return false;
        final Object this$beginTime = this.getBeginTime();
        final Object other$beginTime = other.getBeginTime();
        if (this$beginTime == null ? other$beginTime != null : !this$beginTime.equals(other$beginTime)) return false;
        final Object this$endTime = this.getEndTime();
        final Object other$endTime = other.getEndTime();
        if (this$endTime == null ? other$endTime != null : !this$endTime.equals(other$endTime)) return false;
        final Object this$mealtimes = this.getMealtimes();
        final Object other$mealtimes = other.getMealtimes();
        if (this$mealtimes == null ? other$mealtimes != null : !this$mealtimes.equals(other$mealtimes)) return false;
        final Object this$operator = this.getOperator();
        final Object other$operator = other.getOperator();
        if (this$operator == null ? other$operator != null : !this$operator.equals(other$operator)) return false;
        final Object this$pageIndex = this.getPageIndex();
        final Object other$pageIndex = other.getPageIndex();
        if (this$pageIndex == null ? other$pageIndex != null : !this$pageIndex.equals(other$pageIndex)) return false;
        final Object this$pageSize = this.getPageSize();
        final Object other$pageSize = other.getPageSize();
        if (this$pageSize == null ? other$pageSize != null : !this$pageSize.equals(other$pageSize)) return false;
        final Object this$officezone = this.getOfficezone();
        final Object other$officezone = other.getOfficezone();
        if (this$officezone == null ? other$officezone != null : !this$officezone.equals(other$officezone))
            return false;
        final Object this$booktelphone = this.getBooktelphone();
        final Object other$booktelphone = other.getBooktelphone();
        if (this$booktelphone == null ? other$booktelphone != null : !this$booktelphone.equals(other$booktelphone))
            return false;
        final Object this$bookname = this.getBookname();
        final Object other$bookname = other.getBookname();
        if (this$bookname == null ? other$bookname != null : !this$bookname.equals(other$bookname)) return false;
        return true;
    }

    protected boolean canEqual(final Object other) {
        return other instanceof MealbookDO;
    }

    @Override
    public int hashCode() {
        // Combines all eleven fields in declaration order as result*59 plus the field hash, with
        // 43 for null; if the first two fields are null, the running value goes 1, 102, then 6061.
        // The int can overflow and wrap, which only changes the hash value.
        final int PRIME = 59;
        int result = 1;
        final Object $diningroomid = this.getDiningroomid();
        result = result * PRIME + ($diningroomid == null ? 43 : $diningroomid.hashCode());
        final Object $mealname = this.getMealname();
        result = result * PRIME + ($mealname == null ? 43 : $mealname.hashCode());
        final Object $beginTime = this.getBeginTime();
        result = result * PRIME + ($beginTime == null ? 43 : $beginTime.hashCode());
        final Object $endTime = this.getEndTime();
        result = result * PRIME + ($endTime == null ? 43 : $endTime.hashCode());
        final Object $mealtimes = this.getMealtimes();
        result = result * PRIME + ($mealtimes == null ? 43 : $mealtimes.hashCode());
        final Object $operator = this.getOperator();
        result = result * PRIME + ($operator == null ? 43 : $operator.hashCode());
        final Object $pageIndex = this.getPageIndex();
        result = result * PRIME + ($pageIndex == null ? 43 : $pageIndex.hashCode());
        final Object $pageSize = this.getPageSize();
        result = result * PRIME + ($pageSize == null ? 43 : $pageSize.hashCode());
        final Object $officezone = this.getOfficezone();
        result = result * PRIME + ($officezone == null ? 43 : $officezone.hashCode());
        final Object $booktelphone = this.getBooktelphone();
        result = result * PRIME + ($booktelphone == null ? 43 : $booktelphone.hashCode());
        final Object $bookname = this.getBookname();
        result = result * PRIME + ($bookname == null ? 43 : $bookname.hashCode());
        return result;
    }

    @Override
    public String toString() {
        // Includes booker phone and booker name verbatim, so logging this object records both.
        return "MealbookDO(diningroomid=" + this.getDiningroomid() + ", mealname=" + this.getMealname() + ", beginTime=" + this.getBeginTime() + ", endTime=" + this.getEndTime() + ", mealtimes=" + this.getMealtimes() + ", operator=" + this.getOperator() + ", pageIndex=" + this.getPageIndex() + ", pageSize=" + this.getPageSize() + ", officezone=" + this.getOfficezone() + ", booktelphone=" + this.getBooktelphone() + ", bookname=" + this.getBookname() + ")";
    }
}
