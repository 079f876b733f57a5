/*
 * Holds one visitor authorization, meaning the visitor's and the host's phone numbers and names,
 * the authorization content and time, and an office zone, together with fields used only when
 * querying such records. The fields marked with Spring Data's Transient annotation (a time range
 * plus page size and page number) ride along in the same object so one instance can serve as both
 * a stored row and a search filter. Value equality, hashing and the string form all cover every
 * field, the query-only ones included.
 */
package com.branotia.pojo;

import com.fasterxml.jackson.annotation.JsonFormat;
import com.fasterxml.jackson.annotation.JsonInclude;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

import org.springframework.data.annotation.Transient;
import org.springframework.format.annotation.DateTimeFormat;

/**
 *
 * 访客授权记录实体
 */
@ApiModel(value = "访客授权记录",description = "记录访客和被访人的手机号码以及被访人授权信息")
public class VisitorAuthRecord  implements Serializable {

    /**
     * Primitive int, so a record whose id was never set reads as 0 rather than null, and equals
     * and hashCode treat it as 0.
     */
    private int id;

    @ApiModelProperty(value = "访客电话号码")
    private String visitorTelephone;

    @ApiModelProperty(value = "被访人电话号码")
    private String authTelephone;

    @ApiModelProperty(value = "被访人授权内容")
    private String authContent;

    /**
     * Stored as text, not as a date type, so nothing in this class parses or checks that the value
     * matches the yyyy-MM-dd HH:mm:ss pattern; comparisons and ordering on it are plain string
     * operations.
     */
    @ApiModelProperty(value = "被访人授权时间",example = "yyyy-MM-dd HH:mm:ss")
    @DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    @JsonFormat(pattern="yyyy-MM-dd HH:mm:ss",timezone = "GMT+8")
    private String authTime;

    @ApiModelProperty(value = "访客姓名")
    private String visitorName;

    @ApiModelProperty(value = "被访人姓名")
    private String authName;

    /**
     * Lower bound of an authorization-time search, excluded from persistence mapping by Spring
     * Data's Transient annotation; when null it is left out of JSON output because of NON_NULL.
     */
    @Transient
    @DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    @JsonFormat(pattern="yyyy-MM-dd HH:mm:ss",timezone = "GMT+8")
    @JsonInclude(JsonInclude.Include.NON_NULL)
    private String authTimeStart;

    /**
     * Upper bound pairing with authTimeStart, with the same persistence and JSON rules; nothing
     * here checks that the end comes after the start.
     */
    @Transient
    @DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    @JsonFormat(pattern="yyyy-MM-dd HH:mm:ss",timezone = "GMT+8")
    @JsonInclude(JsonInclude.Include.NON_NULL)
    private String authTimeEnd;

    /**
     * Boxed Integer so that an omitted page size stays null instead of defaulting to 0, letting
     * callers tell "not given" apart from an explicit value.
     */
    @Transient
    @ApiModelProperty(value = "每页显示数量")
    private Integer pageSize;

    @Transient
    @ApiModelProperty(value = "页码")
    private Integer pageNum;

    @ApiModelProperty(value = "办公区")
    private String officezone;

    public int getId() {
        return id;
    }

    public String getVisitorTelephone() {
        return visitorTelephone;
    }

    public String getAuthTelephone() {
        return authTelephone;
    }

    public String getAuthContent() {
        return authContent;
    }

    public String getAuthTime() {
        return authTime;
    }

    public String getVisitorName() {
        return visitorName;
    }

    public String getAuthName() {
        return authName;
    }

    public String getAuthTimeStart() {
        return authTimeStart;
    }

    public String getAuthTimeEnd() {
        return authTimeEnd;
    }

    public Integer getPageSize() {
        return pageSize;
    }

    public Integer getPageNum() {
        return pageNum;
    }

    public String getOfficezone() {
        return officezone;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setVisitorTelephone(String visitorTelephone) {
        this.visitorTelephone = visitorTelephone;
    }

    public void setAuthTelephone(String authTelephone) {
        this.authTelephone = authTelephone;
    }

    public void setAuthContent(String authContent) {
        this.authContent = authContent;
    }

    public void setAuthTime(String authTime) {
        this.authTime = authTime;
    }

    public void setVisitorName(String visitorName) {
        this.visitorName = visitorName;
    }

    public void setAuthName(String authName) {
        this.authName = authName;
    }

    public void setAuthTimeStart(String authTimeStart) {
        this.authTimeStart = authTimeStart;
    }

    public void setAuthTimeEnd(String authTimeEnd) {
        this.authTimeEnd = authTimeEnd;
    }

    public void setPageSize(Integer pageSize) {
        this.pageSize = pageSize;
    }

    public void setPageNum(Integer pageNum) {
        this.pageNum = pageNum;
    }

    public void setOfficezone(String officezone) {
        this.officezone = officezone;
    }

    /**
     * Two records are equal only when all twelve fields match, so the same stored authorization
     * carried with different paging or time-range filters compares as unequal.
     */
    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof VisitorAuthRecord)) return false;
        final VisitorAuthRecord other = (VisitorAuthRecord) o;
        // Asks the other object's canEqual as well as doing the instanceof test, so a subclass
        // that overrides canEqual cannot be equal to a plain instance in one direction only, which
        // keeps equals symmetric.
        if (!other.canEqual(this)) return false;
        // id is a primitive, so != compares values directly and needs no null handling.
        if (this.getId() != other.getId()) return false;
        final Object this$visitorTelephone = this.getVisitorTelephone();
        final Object other$visitorTelephone = other.getVisitorTelephone();
        // Null-safe pattern repeated for each object field: two nulls count as equal, one null
        // against a value does not, and otherwise String.equals decides.
        if (this$visitorTelephone == null ? other$visitorTelephone != null : !this$visitorTelephone.equals(other$visitorTelephone))
            return false;
        final Object this$authTelephone = this.getAuthTelephone();
        final Object other$authTelephone = other.getAuthTelephone();
        if (this$authTelephone == null ? other$authTelephone != null : !this$authTelephone.equals(other$authTelephone))
            return false;
        final Object this$authContent = this.getAuthContent();
        final Object other$authContent = other.getAuthContent();
        if (this$authContent == null ? other$authContent != null : !this$authContent.equals(other$authContent))
            return false;
        final Object this$authTime = this.getAuthTime();
        final Object other$authTime = other.getAuthTime();
        if (this$authTime == null ? other$authTime != null : !this$authTime.equals(other$authTime)) return false;
        final Object this$visitorName = this.getVisitorName();
        final Object other$visitorName = other.getVisitorName();
        if (this$visitorName == null ? other$visitorName != null : !this$visitorName.equals(other$visitorName))
            return false;
        final Object this$authName = this.getAuthName();
        final Object other$authName = other.getAuthName();
        if (this$authName == null ? other$authName != null : !this$authName.equals(other$authName)) return false;
        final Object this$authTimeStart = this.getAuthTimeStart();
        final Object other$authTimeStart = other.getAuthTimeStart();
        if (this$authTimeStart == null ? other$authTimeStart != null : !this$authTimeStart.equals(other$authTimeStart))
            return false;
        final Object this$authTimeEnd = this.getAuthTimeEnd();
        final Object other$authTimeEnd = other.getAuthTimeEnd();
        if (this$authTimeEnd == null ? other$authTimeEnd != null : !this$authTimeEnd.equals(other$authTimeEnd))
            return false;
        final Object this$pageSize = this.getPageSize();
        final Object other$pageSize = other.getPageSize();
        if (this$pageSize == null ? other$pageSize != null : !this$pageSize.equals(other$pageSize)) return false;
        final Object this$pageNum = this.getPageNum();
        final Object other$pageNum = other.getPageNum();
        if (this$pageNum == null ? other$pageNum != null : !this$pageNum.equals(other$pageNum)) return false;
        final Object this$officezone = this.getOfficezone();
        final Object other$officezone = other.getOfficezone();
        if (this$officezone == null ? other$officezone != null : !this$officezone.equals(other$officezone))
            return false;
        return true;
    }

    /**
     * Subclasses that add their own state should override this to accept only their own type, so
     * that equals above rejects mixed comparisons.
     */
    protected boolean canEqual(final Object other) {
        return other instanceof VisitorAuthRecord;
    }

    /**
     * Built from the same fields equals compares, so equal records always get equal hash codes,
     * which hash-based collections rely on.
     */
    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        // Starting from 1 with multiplier 59: for id 5 this gives 1*59+5 = 64, and a null
        // visitorTelephone then gives 64*59+43 = 3819. Each later field multiplies again, and int
        // overflow simply wraps around without raising an error.
        result = result * PRIME + this.getId();
        final Object $visitorTelephone = this.getVisitorTelephone();
        // A null field contributes the fixed value 43, so null fields still shift the hash by
        // position instead of being skipped.
        result = result * PRIME + ($visitorTelephone == null ? 43 : $visitorTelephone.hashCode());
        final Object $authTelephone = this.getAuthTelephone();
        result = result * PRIME + ($authTelephone == null ? 43 : $authTelephone.hashCode());
        final Object $authContent = this.getAuthContent();
        result = result * PRIME + ($authContent == null ? 43 : $authContent.hashCode());
        final Object $authTime = this.getAuthTime();
        result = result * PRIME + ($authTime == null ? 43 : $authTime.hashCode());
        final Object $visitorName = this.getVisitorName();
        result = result * PRIME + ($visitorName == null ? 43 : $visitorName.hashCode());
        final Object $authName = this.getAuthName();
        result = result * PRIME + ($authName == null ? 43 : $authName.hashCode());
        final Object $authTimeStart = this.getAuthTimeStart();
        result = result * PRIME + ($authTimeStart == null ? 43 : $authTimeStart.hashCode());
        final Object $authTimeEnd = this.getAuthTimeEnd();
        result = result * PRIME + ($authTimeEnd == null ? 43 : $authTimeEnd.hashCode());
        final Object $pageSize = this.getPageSize();
        result = result * PRIME + ($pageSize == null ? 43 : $pageSize.hashCode());
        final Object $pageNum = this.getPageNum();
        result = result * PRIME + ($pageNum == null ? 43 : $pageNum.hashCode());
        final Object $officezone = this.getOfficezone();
        result = result * PRIME + ($officezone == null ? 43 : $officezone.hashCode());
        return result;
    }

    @Override
    public String toString() {
        // Lists every field, including the query-only ones, in declaration order; null values
        // appear as the text "null", and phone numbers and names are printed in full.
        return "VisitorAuthRecord(id=" + this.getId() + ", visitorTelephone=" + this.getVisitorTelephone() + ", authTelephone=" + this.getAuthTelephone() + ", authContent=" + this.getAuthContent() + ", authTime=" + this.getAuthTime() + ", visitorName=" + this.getVisitorName() + ", authName=" + this.getAuthName() + ", authTimeStart=" + this.getAuthTimeStart() + ", authTimeEnd=" + this.getAuthTimeEnd() + ", pageSize=" + this.getPageSize() + ", pageNum=" + this.getPageNum() + ", officezone=" + this.getOfficezone() + ")";
    }
}
