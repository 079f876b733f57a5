/*
 * Holds one car park's parking settings as a serializable object whose fields travel under their
 * own f-prefixed names, with fMethod defaulting to "SetParkSettins". Values are set through
 * chained setters or the all-arguments constructor and read through the getters. equals, hashCode
 * and toString all compare, mix or print the same eight fields in the same order. Nothing here
 * checks that counts are supplied when the matching allow flag is true.
 */
package com.branotia.pojo;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.io.Serializable;

/**
 * 停车配置信息
 */
@Data
@NoArgsConstructor
public class ParkSettings implements Serializable {

    /**
     * 方法名
     */
    @ApiModelProperty("默认值，不要改")
    private String fMethod = "SetParkSettins";

    /**
     * 场库ID
     */
    @ApiModelProperty("场库ID")
    private String fParkID;

    /**
     * 场库是否支持月卡车停放
     */
    @ApiModelProperty("场库是否支持月卡车停放")
    private Boolean fIsAllowCard;

    /**
     * 场库是否支持临时车停放
     */
    @ApiModelProperty("场库是否支持临时车停放")
    private Boolean fIsAllowTemp;

    /**
     * VIP免费包月车是否不计算车位数
     */
    @ApiModelProperty("VIP免费包月车是否不计算车位数")
    private Boolean fIsVIPNoPlaces;

    /**
     * 场库停放的月卡车上限,fIsAllowCard是true时，则fCardCount必填（0为无上限），否则不需要填写
     */
    @ApiModelProperty("场库停放的月卡车上限,fIsAllowCard是true时，则fCardCount必填（0为无上限），否则不需要填写")
    private Integer fCardCount;

    /**
     * 场库停放的临时车上限,fIsAllowTemp是true时，则fTempCount必填（0为无上限），否则不需要填写
     */
    @ApiModelProperty("场库停放的临时车上限,fIsAllowTemp是true时，则fTempCount必填（0为无上限），否则不需要填写")
    private Integer  fTempCount;

    /**
     * 场库停放的绿牌临时车上限,fIsAllowTemp是true时，则fGreCount必填（0为无上限），否则不需要填写
     */
    @ApiModelProperty("场库停放的绿牌临时车上限,fIsAllowTemp是true时，则fGreCount必填（0为无上限），否则不需要填写")
    private Integer fGreCount;

    /**
     * Every getter returns its field unchanged, so a field nobody has set reads back as null
     * rather than false or 0.
     */
    public String getFMethod() {
        return fMethod;
    }

    public String getFParkID() {
        return fParkID;
    }

    public Boolean getFIsAllowCard() {
        return fIsAllowCard;
    }

    public Boolean getFIsAllowTemp() {
        return fIsAllowTemp;
    }

    public Boolean getFIsVIPNoPlaces() {
        return fIsVIPNoPlaces;
    }

    public Integer getFCardCount() {
        return fCardCount;
    }

    public Integer getFTempCount() {
        return fTempCount;
    }

    public Integer getFGreCount() {
        return fGreCount;
    }

    /**
     * Each setter stores its argument and returns this, so calls chain, as in new
     * ParkSettings().setFParkID(id).setFIsAllowTemp(true).setFTempCount(0). Overwriting fMethod
     * replaces the fixed method name the field carries by default.
     */
    public ParkSettings setFMethod(final String fMethod) {
        this.fMethod = fMethod;
        return this;
    }

    public ParkSettings setFParkID(final String fParkID) {
        this.fParkID = fParkID;
        return this;
    }

    /**
     * Accepts null as well as true or false; no dependent count field is cleared or checked when
     * this flag changes.
     */
    public ParkSettings setFIsAllowCard(final Boolean fIsAllowCard) {
        this.fIsAllowCard = fIsAllowCard;
        return this;
    }

    public ParkSettings setFIsAllowTemp(final Boolean fIsAllowTemp) {
        this.fIsAllowTemp = fIsAllowTemp;
        return this;
    }

    public ParkSettings setFIsVIPNoPlaces(final Boolean fIsVIPNoPlaces) {
        this.fIsVIPNoPlaces = fIsVIPNoPlaces;
        return this;
    }

    /**
     * Stored as given. Zero, negative or null values are not rejected here, and no check ties this
     * value to fIsAllowCard.
     */
    public ParkSettings setFCardCount(final Integer fCardCount) {
        this.fCardCount = fCardCount;
        return this;
    }

    /**
     * Like the card count, this value is not validated against fIsAllowTemp or against fGreCount.
     */
    public ParkSettings setFTempCount(final Integer fTempCount) {
        this.fTempCount = fTempCount;
        return this;
    }

    public ParkSettings setFGreCount(final Integer fGreCount) {
        this.fGreCount = fGreCount;
        return this;
    }

    /**
     * Compares all eight fields pairwise. Two nulls count as equal, and a null against a non-null
     * makes the objects unequal; fMethod takes part too, so a changed method name alone makes two
     * settings unequal.
     */
    @Override
    public boolean equals(final Object o) {
        // The same instance is equal at once, without reading any field.
        if (o == this) return true;
        // Rejects null and any object that is not a ParkSettings before the cast below.
        if (!(o instanceof ParkSettings)) return false;
        final ParkSettings other = (ParkSettings) o;
        // Asks the other object whether it accepts this one, so a subclass that overrides canEqual
        // can refuse equality symmetrically.
        if (!other.canEqual(this)) return false;
        final Object this$fMethod = this.getFMethod();
        final Object other$fMethod = other.getFMethod();
        if (this$fMethod == null ? other$fMethod != null : !this$fMethod.equals(other$fMethod)) return false;
        final Object this$fParkID = this.getFParkID();
        final Object other$fParkID = other.getFParkID();
        if (this$fParkID == null ? other$fParkID != null : !this$fParkID.equals(other$fParkID)) return false;
        final Object this$fIsAllowCard = this.getFIsAllowCard();
        final Object other$fIsAllowCard = other.getFIsAllowCard();
        if (this$fIsAllowCard == null ? other$fIsAllowCard != null : !this$fIsAllowCard.equals(other$fIsAllowCard))
            return false;
        final Object this$fIsAllowTemp = this.getFIsAllowTemp();
        final Object other$fIsAllowTemp = other.getFIsAllowTemp();
        if (this$fIsAllowTemp == null ? other$fIsAllowTemp != null : !this$fIsAllowTemp.equals(other$fIsAllowTemp))
            return false;
        final Object this$fIsVIPNoPlaces = this.getFIsVIPNoPlaces();
        final Object other$fIsVIPNoPlaces = other.getFIsVIPNoPlaces();
        if (this$fIsVIPNoPlaces == null ? other$fIsVIPNoPlaces != null : !this$fIsVIPNoPlaces.equals(other$fIsVIPNoPlaces))
            return false;
        final Object this$fCardCount = this.getFCardCount();
        final Object other$fCardCount = other.getFCardCount();
        if (this$fCardCount == null ? other$fCardCount != null : !this$fCardCount.equals(other$fCardCount))
            return false;
        final Object this$fTempCount = this.getFTempCount();
        final Object other$fTempCount = other.getFTempCount();
        if (this$fTempCount == null ? other$fTempCount != null : !this$fTempCount.equals(other$fTempCount))
            return false;
        final Object this$fGreCount = this.getFGreCount();
        final Object other$fGreCount = other.getFGreCount();
        if (this$fGreCount == null ? other$fGreCount != null : !this$fGreCount.equals(other$fGreCount)) return false;
        return true;
    }

    /**
     * Returns true for any ParkSettings, subclasses included, unless a subclass overrides it.
     */
    protected boolean canEqual(final Object other) {
        return other instanceof ParkSettings;
    }

    /**
     * Folds the fields in declaration order as result = result * 59 + fieldHash, with 43 standing
     * in for a null field. For example, a null fMethod gives 1 * 59 + 43 = 102, and a null fParkID
     * then gives 102 * 59 + 43 = 6061. Products past the int range wrap silently, and objects that
     * are equal by equals always get the same hash.
     */
    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $fMethod = this.getFMethod();
        result = result * PRIME + ($fMethod == null ? 43 : $fMethod.hashCode());
        final Object $fParkID = this.getFParkID();
        result = result * PRIME + ($fParkID == null ? 43 : $fParkID.hashCode());
        final Object $fIsAllowCard = this.getFIsAllowCard();
        result = result * PRIME + ($fIsAllowCard == null ? 43 : $fIsAllowCard.hashCode());
        final Object $fIsAllowTemp = this.getFIsAllowTemp();
        result = result * PRIME + ($fIsAllowTemp == null ? 43 : $fIsAllowTemp.hashCode());
        final Object $fIsVIPNoPlaces = this.getFIsVIPNoPlaces();
        result = result * PRIME + ($fIsVIPNoPlaces == null ? 43 : $fIsVIPNoPlaces.hashCode());
        final Object $fCardCount = this.getFCardCount();
        result = result * PRIME + ($fCardCount == null ? 43 : $fCardCount.hashCode());
        final Object $fTempCount = this.getFTempCount();
        result = result * PRIME + ($fTempCount == null ? 43 : $fTempCount.hashCode());
        final Object $fGreCount = this.getFGreCount();
        result = result * PRIME + ($fGreCount == null ? 43 : $fGreCount.hashCode());
        return result;
    }

    /**
     * Prints every field, and null fields appear as the text "null".
     */
    @Override
    public String toString() {
        return "ParkSettings(fMethod=" + this.getFMethod() + ", fParkID=" + this.getFParkID() + ", fIsAllowCard=" + this.getFIsAllowCard() + ", fIsAllowTemp=" + this.getFIsAllowTemp() + ", fIsVIPNoPlaces=" + this.getFIsVIPNoPlaces() + ", fCardCount=" + this.getFCardCount() + ", fTempCount=" + this.getFTempCount() + ", fGreCount=" + this.getFGreCount() + ")";
    }

    /**
     * Sets all eight fields from the arguments, so the default fMethod is replaced by whatever is
     * passed, null included. Callers must keep the argument order, because the three Boolean flags
     * and the three Integer counts share types and a swap still compiles.
     */
    public ParkSettings(final String fMethod, final String fParkID, final Boolean fIsAllowCard, final Boolean fIsAllowTemp, final Boolean fIsVIPNoPlaces, final Integer fCardCount, final Integer fTempCount, final Integer fGreCount) {
        this.fMethod = fMethod;
        this.fParkID = fParkID;
        this.fIsAllowCard = fIsAllowCard;
        this.fIsAllowTemp = fIsAllowTemp;
        this.fIsVIPNoPlaces = fIsVIPNoPlaces;
        this.fCardCount = fCardCount;
        this.fTempCount = fTempCount;
        this.fGreCount = fGreCount;
    }
}
