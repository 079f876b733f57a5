/*
 * Holds one row describing a log module: its numeric id, display name, descriptive text and office
 * zone, with plain accessors and value-based equals, hashCode and toString over all four fields.
 * No field has a default or validation, so each value is whatever the last setter or deserializer
 * put there.
 */
package com.branotia.pojo;

import java.io.Serializable;

/**
 * 日志模块VO
 */
public class LogsVO implements Serializable {
    /**
     * All four fields start as null and may stay null; equals treats two nulls as matching, and
     * hashCode uses 43 for each null.
     */
    private Integer moduleid;
    private String modulename;
    private String logdesc;
    private String officezone;

    public Integer getModuleid() {
        return moduleid;
    }

    public String getModulename() {
        return modulename;
    }

    public String getLogdesc() {
        return logdesc;
    }

    public String getOfficezone() {
        return officezone;
    }

    public void setModuleid(final Integer moduleid) {
        this.moduleid = moduleid;
    }

    public void setModulename(final String modulename) {
        this.modulename = modulename;
    }

    public void setLogdesc(final String logdesc) {
        this.logdesc = logdesc;
    }

    public void setOfficezone(final String officezone) {
        this.officezone = officezone;
    }

    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof LogsVO)) return false;
        final LogsVO other = (LogsVO) o;
        // Asking the other object through canEqual keeps equality symmetric if a subclass narrows
        // what it accepts.
        if (!other.canEqual(this)) return false;
        final Object this$moduleid = this.getModuleid();
        final Object other$moduleid = other.getModuleid();
        if (this$moduleid == null ? other$moduleid != null : !this$moduleid.equals(other$moduleid)) return false;
        final Object this$modulename = this.getModulename();
        final Object other$modulename = other.getModulename();
        if (this$modulename == null ? other$modulename != null : !this$modulename.equals(other$modulename))
            return false;
        final Object this$logdesc = this.getLogdesc();
        final Object other$logdesc = other.getLogdesc();
        if (this$logdesc == null ? other$logdesc != null : !this$logdesc.equals(other$logdesc)) return false;
        final Object this$officezone = this.getOfficezone();
        final Object other$officezone = other.getOfficezone();
        if (this$officezone == null ? other$officezone != null : !this$officezone.equals(other$officezone))
            return false;
        return true;
    }

    protected boolean canEqual(final Object other) {
        return other instanceof LogsVO;
    }

    @Override
    public int hashCode() {
        // With every field null, the hash steps through 1, 102, 6061, 357642 and ends at 21100921,
        // each step being result*59+43.
        final int PRIME = 59;
        int result = 1;
        final Object $moduleid = this.getModuleid();
        result = result * PRIME + ($moduleid == null ? 43 : $moduleid.hashCode());
        final Object $modulename = this.getModulename();
        result = result * PRIME + ($modulename == null ? 43 : $modulename.hashCode());
        final Object $logdesc = this.getLogdesc();
        result = result * PRIME + ($logdesc == null ? 43 : $logdesc.hashCode());
        final Object $officezone = this.getOfficezone();
        result = result * PRIME + ($officezone == null ? 43 : $officezone.hashCode());
        return result;
    }

    @Override
    public String toString() {
        // Prints all four fields in declaration order, and a null value appears as the text null.
        return "LogsVO(moduleid=" + this.getModuleid() + ", modulename=" + this.getModulename() + ", logdesc=" + this.getLogdesc() + ", officezone=" + this.getOfficezone() + ")";
    }
}
