/*
 * Describes one vehicle channel device: its channel id, number, type and name, car park id, last
 * operator and time, CPU id, MAC address, location, contact person and phone, plus an office zone.
 * @JsonProperty on each field and its matching setter binds the f-prefixed mixed-case JSON keys to
 * these fields, while officezone keeps its default name. Every field is a String, so no value is
 * parsed or validated here. The equals, hashCode and toString methods cover all thirteen fields in
 * declared order.
 */
package com.branotia.pojo;

import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

// 实体
@ApiModel(value = "车辆设备", description = "用于记录车辆设备信息")
public class CarDevice implements Serializable {
    /**
     * The explicit name matters because Jackson's default naming from a getter called getFChnlID
     * lowercases the leading capitals, which would give a key other than fChnlID.
     */
    @JsonProperty("fChnlID")
    @ApiModelProperty(value = "通道id", position = 1, example = "232150883775807488")
    private String fChnlID;

    @JsonProperty("fChnlNo")
    @ApiModelProperty(value = "通道编号", position = 2, example = "3")
    private String fChnlNo;

    @JsonProperty("fParkID")
    @ApiModelProperty(value = "场库ID", position = 3, example = "3")
    private String fParkID;

    @JsonProperty("fOpUserID")
    @ApiModelProperty(value = "最后操作用户", position = 4, example = "3")
    private String fOpUserID;

    /**
     * Kept as a plain String, so equals treats two differently formatted spellings of the same
     * moment as different values.
     */
    @JsonProperty("fOpLastTime")
    @ApiModelProperty(value = "最后操作时间", position = 5, example = "3")
    private String fOpLastTime;

    @JsonProperty("fCPUID")
    @ApiModelProperty(value = "cpuID", position = 6, example = "BF-EB-FB-FF-00-03-06-A9")
    private String fCPUID;

    @JsonProperty("fMacAddr")
    @ApiModelProperty(value = "mac地址", position = 7, example = "00-E2-69-13-86-81")
    private String fMacAddr;

    /**
     * Per the API description, 200 marks an entry channel and 201 an exit channel. Because the
     * value stays a String, callers must compare it with the text "200" rather than a number.
     */
    @JsonProperty("fChnlTypeID")
    @ApiModelProperty(value = "通道类型ID，200：进场通道,201：出场通道", position = 8, example = "200")
    private String fChnlTypeID;

    @JsonProperty("fChnlName")
    @ApiModelProperty(value = "通道名称", position = 9, example = "南大门出口")
    private String fChnlName;

    @JsonProperty("fAddress")
    @ApiModelProperty(value = "通道地址", position = 10, example = "abc")
    private String fAddress;

    @JsonProperty("fLinkman")
    @ApiModelProperty(value = "联系人", position = 11, example = "张三")
    private String fLinkman;

    @JsonProperty("fLinkPhone")
    @ApiModelProperty(value = "联系电话", position = 12, example = "13233332222")
    private String fLinkPhone;

    @ApiModelProperty(value = "办公区", position = 13, example = "10")
    private String officezone;

    public String getFChnlID() {
        return fChnlID;
    }

    public String getFChnlNo() {
        return fChnlNo;
    }

    public String getFParkID() {
        return fParkID;
    }

    public String getFOpUserID() {
        return fOpUserID;
    }

    public String getFOpLastTime() {
        return fOpLastTime;
    }

    public String getFCPUID() {
        return fCPUID;
    }

    public String getFMacAddr() {
        return fMacAddr;
    }

    public String getFChnlTypeID() {
        return fChnlTypeID;
    }

    public String getFChnlName() {
        return fChnlName;
    }

    public String getFAddress() {
        return fAddress;
    }

    public String getFLinkman() {
        return fLinkman;
    }

    public String getFLinkPhone() {
        return fLinkPhone;
    }

    public String getOfficezone() {
        return officezone;
    }

    @JsonProperty("fChnlID")
    public void setFChnlID(final String fChnlID) {
        this.fChnlID = fChnlID;
    }

    @JsonProperty("fChnlNo")
    public void setFChnlNo(final String fChnlNo) {
        this.fChnlNo = fChnlNo;
    }

    @JsonProperty("fParkID")
    public void setFParkID(final String fParkID) {
        this.fParkID = fParkID;
    }

    @JsonProperty("fOpUserID")
    public void setFOpUserID(final String fOpUserID) {
        this.fOpUserID = fOpUserID;
    }

    @JsonProperty("fOpLastTime")
    public void setFOpLastTime(final String fOpLastTime) {
        this.fOpLastTime = fOpLastTime;
    }

    @JsonProperty("fCPUID")
    public void setFCPUID(final String fCPUID) {
        this.fCPUID = fCPUID;
    }

    @JsonProperty("fMacAddr")
    public void setFMacAddr(final String fMacAddr) {
        this.fMacAddr = fMacAddr;
    }

    @JsonProperty("fChnlTypeID")
    public void setFChnlTypeID(final String fChnlTypeID) {
        this.fChnlTypeID = fChnlTypeID;
    }

    @JsonProperty("fChnlName")
    public void setFChnlName(final String fChnlName) {
        this.fChnlName = fChnlName;
    }

    @JsonProperty("fAddress")
    public void setFAddress(final String fAddress) {
        this.fAddress = fAddress;
    }

    @JsonProperty("fLinkman")
    public void setFLinkman(final String fLinkman) {
        this.fLinkman = fLinkman;
    }

    @JsonProperty("fLinkPhone")
    public void setFLinkPhone(final String fLinkPhone) {
        this.fLinkPhone = fLinkPhone;
    }

    public void setOfficezone(final String officezone) {
        this.officezone = officezone;
    }

    /**
     * Applies the same null-safe, field-by-field rule: two nulls match, a null against a value
     * does not, and comparison stops at the first differing field. String.equals is
     * case-sensitive, so 00-E2-69-13-86-81 and 00-e2-69-13-86-81 make two devices unequal.
     */
    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof CarDevice)) return false;
        final CarDevice other = (CarDevice) o;
        // Lets a subclass that narrows canEqual refuse equality from either side, which keeps the
        // comparison symmetric.
        if (!other.canEqual(this)) return false;
        final Object this$fChnlID = this.getFChnlID();
        final Object other$fChnlID = other.getFChnlID();
        if (this$fChnlID == null ? other$fChnlID != null : !this$fChnlID.equals(other$fChnlID)) return false;
        final Object this$fChnlNo = this.getFChnlNo();
        final Object other$fChnlNo = other.getFChnlNo();
        if (this$fChnlNo == null ? other$fChnlNo != null : !this$fChnlNo.equals(other$fChnlNo)) return false;
        final Object this$fParkID = this.getFParkID();
        final Object other$fParkID = other.getFParkID();
        if (this$fParkID == null ? other$fParkID != null : !this$fParkID.equals(other$fParkID)) return false;
        final Object this$fOpUserID = this.getFOpUserID();
        final Object other$fOpUserID = other.getFOpUserID();
        if (this$fOpUserID == null ? other$fOpUserID != null : !this$fOpUserID.equals(other$fOpUserID)) return false;
        final Object this$fOpLastTime = this.getFOpLastTime();
        final Object other$fOpLastTime = other.getFOpLastTime();
        if (this$fOpLastTime == null ? other$fOpLastTime != null : !this$fOpLastTime.equals(other$fOpLastTime))
            return false;
        final Object this$fCPUID = this.getFCPUID();
        final Object other$fCPUID = other.getFCPUID();
        if (this$fCPUID == null ? other$fCPUID != null : !this$fCPUID.equals(other$fCPUID)) return false;
        final Object this$fMacAddr = this.getFMacAddr();
        final Object other$fMacAddr = other.getFMacAddr();
        if (this$fMacAddr == null ? other$fMacAddr != null : !this$fMacAddr.equals(other$fMacAddr)) return false;
        final Object this$fChnlTypeID = this.getFChnlTypeID();
        final Object other$fChnlTypeID = other.getFChnlTypeID();
        if (this$fChnlTypeID == null ? other$fChnlTypeID != null : !this$fChnlTypeID.equals(other$fChnlTypeID))
            return false;
        final Object this$fChnlName = this.getFChnlName();
        final Object other$fChnlName = other.getFChnlName();
        if (this$fChnlName == null ? other$fChnlName != null : !this$fChnlName.equals(other$fChnlName)) return false;
        final Object this$fAddress = this.getFAddress();
        final Object other$fAddress = other.getFAddress();
        if (this$fAddress == null ? other$fAddress != null : !this$fAddress.equals(other$fAddress)) return false;
        final Object this$fLinkman = this.getFLinkman();
        final Object other$fLinkman = other.getFLinkman();
        if (this$fLinkman == null ? other$fLinkman != null : !this$fLinkman.equals(other$fLinkman)) return false;
        final Object this$fLinkPhone = this.getFLinkPhone();
        final Object other$fLinkPhone = other.getFLinkPhone();
        if (this$fLinkPhone == null ? other$fLinkPhone != null : !this$fLinkPhone.equals(other$fLinkPhone))
            return false;
        final Object this$officezone = this.getOfficezone();
        final Object other$officezone = other.getOfficezone();
        if (this$officezone == null ? other$officezone != null : !this$officezone.equals(other$officezone))
            return false;
        return true;
    }

    /**
     * Override this in any subclass that adds state, so that instances of the subclass never equal
     * a plain CarDevice.
     */
    protected boolean canEqual(final Object other) {
        return other instanceof CarDevice;
    }

    /**
     * Folds the thirteen fields that equals uses, so equal devices always hash alike. The result
     * starts at 1, and for each field becomes result*59 plus that field's hash, or 43 when the
     * field is null. With fChnlID and fChnlNo both null, the value is 102 after the first field
     * and 6061 after the second, with int overflow wrapping silently.
     */
    @Override
    public int hashCode() {
        final int PRIME = 59;
        // Every field has a setter, so mutating an instance held as a HashMap key or in a HashSet
        // changes its hash and strands it in its old bucket.
        int result = 1;
        final Object $fChnlID = this.getFChnlID();
        result = result * PRIME + ($fChnlID == null ? 43 : $fChnlID.hashCode());
        final Object $fChnlNo = this.getFChnlNo();
        result = result * PRIME + ($fChnlNo == null ? 43 : $fChnlNo.hashCode());
        final Object $fParkID = this.getFParkID();
        result = result * PRIME + ($fParkID == null ? 43 : $fParkID.hashCode());
        final Object $fOpUserID = this.getFOpUserID();
        result = result * PRIME + ($fOpUserID == null ? 43 : $fOpUserID.hashCode());
        final Object $fOpLastTime = this.getFOpLastTime();
        result = result * PRIME + ($fOpLastTime == null ? 43 : $fOpLastTime.hashCode());
        final Object $fCPUID = this.getFCPUID();
        result = result * PRIME + ($fCPUID == null ? 43 : $fCPUID.hashCode());
        final Object $fMacAddr = this.getFMacAddr();
        result = result * PRIME + ($fMacAddr == null ? 43 : $fMacAddr.hashCode());
        final Object $fChnlTypeID = this.getFChnlTypeID();
        result = result * PRIME + ($fChnlTypeID == null ? 43 : $fChnlTypeID.hashCode());
        final Object $fChnlName = this.getFChnlName();
        result = result * PRIME + ($fChnlName == null ? 43 : $fChnlName.hashCode());
        final Object $fAddress = this.getFAddress();
        result = result * PRIME + ($fAddress == null ? 43 : $fAddress.hashCode());
        final Object $fLinkman = this.getFLinkman();
        result = result * PRIME + ($fLinkman == null ? 43 : $fLinkman.hashCode());
        final Object $fLinkPhone = this.getFLinkPhone();
        result = result * PRIME + ($fLinkPhone == null ? 43 : $fLinkPhone.hashCode());
        final Object $officezone = this.getOfficezone();
        result = result * PRIME + ($officezone == null ? 43 : $officezone.hashCode());
        return result;
    }

    /**
     * Lists all thirteen fields, including the contact name, phone and MAC address, and prints any
     * null field as the text null.
     */
    @Override
    public String toString() {
        return "CarDevice(fChnlID=" + this.getFChnlID() + ", fChnlNo=" + this.getFChnlNo() + ", fParkID=" + this.getFParkID() + ", fOpUserID=" + this.getFOpUserID() + ", fOpLastTime=" + this.getFOpLastTime() + ", fCPUID=" + this.getFCPUID() + ", fMacAddr=" + this.getFMacAddr() + ", fChnlTypeID=" + this.getFChnlTypeID() + ", fChnlName=" + this.getFChnlName() + ", fAddress=" + this.getFAddress() + ", fLinkman=" + this.getFLinkman() + ", fLinkPhone=" + this.getFLinkPhone() + ", officezone=" + this.getOfficezone() + ")";
    }
}
