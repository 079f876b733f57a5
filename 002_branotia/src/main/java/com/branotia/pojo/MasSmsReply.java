/*
 * Holds the data of one SMS reply: a mobile number, the message text, a send time and an addSerial
 * value, all kept as plain strings. Accessors, value-based equals and hashCode, and toString cover
 * the four fields, with no parsing or checks.
 */
package com.branotia.pojo;

import java.io.Serializable;

/**
 * 短信回复数据实体
 */
public class MasSmsReply implements Serializable{

    private String mobile;
    private String smsContent;
    /**
     * sendTime is a String, so its format is whatever the producer supplied; equals compares it as
     * exact text, so the same instant written two ways does not match.
     */
    private String sendTime;
    private String addSerial;

    public String getMobile() {
        return mobile;
    }

    public String getSmsContent() {
        return smsContent;
    }

    public String getSendTime() {
        return sendTime;
    }

    public String getAddSerial() {
        return addSerial;
    }

    public void setMobile(final String mobile) {
        this.mobile = mobile;
    }

    public void setSmsContent(final String smsContent) {
        this.smsContent = smsContent;
    }

    public void setSendTime(final String sendTime) {
        this.sendTime = sendTime;
    }

    public void setAddSerial(final String addSerial) {
        this.addSerial = addSerial;
    }

    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        // A null argument fails this instanceof test, so equals(null) is false.
        if (!(o instanceof MasSmsReply)) return false;
        final MasSmsReply other = (MasSmsReply) o;
        // canEqual runs on the other object, so a subclass that overrides it cannot be equal to a
        // plain instance in only one direction.
        if (!other.canEqual(this)) return false;
        final Object this$mobile = this.getMobile();
        final Object other$mobile = other.getMobile();
        // Two nulls count as equal here, while a null against any string, even an empty one, does
        // not.
        if (this$mobile == null ? other$mobile != null : !this$mobile.equals(other$mobile)) return false;
        final Object this$smsContent = this.getSmsContent();
        final Object other$smsContent = other.getSmsContent();
        if (this$smsContent == null ? other$smsContent != null : !this$smsContent.equals(other$smsContent))
            return false;
        final Object this$sendTime = this.getSendTime();
        final Object other$sendTime = other.getSendTime();
        if (this$sendTime == null ? other$sendTime != null : !this$sendTime.equals(other$sendTime)) return false;
        final Object this$addSerial = this.getAddSerial();
        final Object other$addSerial = other.getAddSerial();
        if (this$addSerial == null ? other$addSerial != null : !this$addSerial.equals(other$addSerial)) return false;
        return true;
    }

    protected boolean canEqual(final Object other) {
        return other instanceof MasSmsReply;
    }

    @Override
    public int hashCode() {
        // Mixes fields in the order mobile, smsContent, sendTime, addSerial; reordering them would
        // change every hash value while equality stays the same.
        final int PRIME = 59;
        int result = 1;
        final Object $mobile = this.getMobile();
        result = result * PRIME + ($mobile == null ? 43 : $mobile.hashCode());
        final Object $smsContent = this.getSmsContent();
        result = result * PRIME + ($smsContent == null ? 43 : $smsContent.hashCode());
        final Object $sendTime = this.getSendTime();
        result = result * PRIME + ($sendTime == null ? 43 : $sendTime.hashCode());
        final Object $addSerial = this.getAddSerial();
        result = result * PRIME + ($addSerial == null ? 43 : $addSerial.hashCode());
        return result;
    }

    @Override
    public String toString() {
        // Includes the phone number and message text verbatim, so anything that logs this object
        // records both.
        return "MasSmsReply(mobile=" + this.getMobile() + ", smsContent=" + this.getSmsContent() + ", sendTime=" + this.getSendTime() + ", addSerial=" + this.getAddSerial() + ")";
    }
}
