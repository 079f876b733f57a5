/*
 * Holds one card group record: its identifier, name, last operation time and operator, member
 * count and type, all as Strings. It is built with the no-arg constructor plus chained setters, or
 * with the six-argument constructor. Equality and hashing cover all six fields, so two groups
 * match only when every value is the same text.
 */
package com.branotia.pojo;

/**
 * 功能： 卡组 对象
 */
public class CardGroup {

    /**
     * 标识
     */
    private String fGroupID;
    /**
     * 人员组名称
     */
    private String fGroupName;
    /**
     * 最后一次操作时间
     */
    private String fOpLastTime;
    /**
     * 最后一次操作人员
     */
    private String fOpUserID;
    /**
     * 人员数量
     */
    private String fGrpCount;
    /**
     * 人员组类型
     */
    private String fGrpType;

    /**
     * Plain field reads; equals, hashCode and toString read through these getters, so overriding
     * one in a subclass changes those results too.
     */
    public String getFGroupID() {
        return fGroupID;
    }

    public String getFGroupName() {
        return fGroupName;
    }

    public String getFOpLastTime() {
        return fOpLastTime;
    }

    public String getFOpUserID() {
        return fOpUserID;
    }

    public String getFGrpCount() {
        return fGrpCount;
    }

    public String getFGrpType() {
        return fGrpType;
    }

    /**
     * Each setter stores the value unchanged and returns this for chaining. The member count is
     * also a String, so nothing here checks that it is a number.
     */
    public CardGroup setFGroupID(String fGroupID) {
        this.fGroupID = fGroupID;
        return this;
    }

    public CardGroup setFGroupName(String fGroupName) {
        this.fGroupName = fGroupName;
        return this;
    }

    public CardGroup setFOpLastTime(String fOpLastTime) {
        this.fOpLastTime = fOpLastTime;
        return this;
    }

    public CardGroup setFOpUserID(String fOpUserID) {
        this.fOpUserID = fOpUserID;
        return this;
    }

    public CardGroup setFGrpCount(String fGrpCount) {
        this.fGrpCount = fGrpCount;
        return this;
    }

    public CardGroup setFGrpType(String fGrpType) {
        this.fGrpType = fGrpType;
        return this;
    }

    /**
     * Uses the same steps as the car record: identity shortcut, type and canEqual checks, then a
     * null-safe field-by-field comparison in declaration order that stops at the first difference.
     */
    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof CardGroup)) return false;
        final CardGroup other = (CardGroup) o;
        if (!other.canEqual(this)) return false;
        final Object this$fGroupID = this.getFGroupID();
        final Object other$fGroupID = other.getFGroupID();
        if (this$fGroupID == null ? other$fGroupID != null : !this$fGroupID.equals(other$fGroupID)) return false;
        final Object this$fGroupName = this.getFGroupName();
        final Object other$fGroupName = other.getFGroupName();
        if (this$fGroupName == null ? other$fGroupName != null : !this$fGroupName.equals(other$fGroupName))
            return false;
        final Object this$fOpLastTime = this.getFOpLastTime();
        final Object other$fOpLastTime = other.getFOpLastTime();
        if (this$fOpLastTime == null ? other$fOpLastTime != null : !this$fOpLastTime.equals(other$fOpLastTime))
            return false;
        final Object this$fOpUserID = this.getFOpUserID();
        final Object other$fOpUserID = other.getFOpUserID();
        if (this$fOpUserID == null ? other$fOpUserID != null : !this$fOpUserID.equals(other$fOpUserID)) return false;
        final Object this$fGrpCount = this.getFGrpCount();
        final Object other$fGrpCount = other.getFGrpCount();
        if (this$fGrpCount == null ? other$fGrpCount != null : !this$fGrpCount.equals(other$fGrpCount)) return false;
        final Object this$fGrpType = this.getFGrpType();
        final Object other$fGrpType = other.getFGrpType();
        if (this$fGrpType == null ? other$fGrpType != null : !this$fGrpType.equals(other$fGrpType)) return false;
        return true;
    }

    protected boolean canEqual(final Object other) {
        return other instanceof CardGroup;
    }

    /**
     * Folds the six fields in order, multiplying by 59 and adding each field's hash, or 43 for
     * null. For an all-null group the steps give 102, 6061, 357642, 21100921 and 1244954382, then
     * 73452308581, which wraps in int to 437864549.
     */
    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $fGroupID = this.getFGroupID();
        result = result * PRIME + ($fGroupID == null ? 43 : $fGroupID.hashCode());
        final Object $fGroupName = this.getFGroupName();
        result = result * PRIME + ($fGroupName == null ? 43 : $fGroupName.hashCode());
        final Object $fOpLastTime = this.getFOpLastTime();
        result = result * PRIME + ($fOpLastTime == null ? 43 : $fOpLastTime.hashCode());
        final Object $fOpUserID = this.getFOpUserID();
        result = result * PRIME + ($fOpUserID == null ? 43 : $fOpUserID.hashCode());
        final Object $fGrpCount = this.getFGrpCount();
        result = result * PRIME + ($fGrpCount == null ? 43 : $fGrpCount.hashCode());
        final Object $fGrpType = this.getFGrpType();
        result = result * PRIME + ($fGrpType == null ? 43 : $fGrpType.hashCode());
        return result;
    }

    public String toString() {
        return "CardGroup(fGroupID=" + this.getFGroupID() + ", fGroupName=" + this.getFGroupName() + ", fOpLastTime=" + this.getFOpLastTime() + ", fOpUserID=" + this.getFOpUserID() + ", fGrpCount=" + this.getFGrpCount() + ", fGrpType=" + this.getFGrpType() + ")";
    }

    /**
     * Takes the six Strings in field declaration order; since they share one type, a swapped
     * argument compiles without error.
     */
    public CardGroup(String fGroupID, String fGroupName, String fOpLastTime, String fOpUserID, String fGrpCount, String fGrpType) {
        this.fGroupID = fGroupID;
        this.fGroupName = fGroupName;
        this.fOpLastTime = fOpLastTime;
        this.fOpUserID = fOpUserID;
        this.fGrpCount = fGrpCount;
        this.fGrpType = fGrpType;
    }

    /**
     * Leaves all six fields null until setters fill them.
     */
    public CardGroup() {
    }
}
