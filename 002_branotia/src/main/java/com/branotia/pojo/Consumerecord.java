/*
 * Holds one consumption record as a mutable, serializable bean whose seventeen fields are read and
 * written only through plain getters and setters. Swagger annotations describe most fields for the
 * API model. consumetime carries both a Spring binding pattern and a Jackson pattern, so the same
 * "yyyy-MM-dd HH:mm:ss" text is accepted from request parameters and read or written as JSON in
 * GMT+8. equals, hashCode and toString all walk the same fields in declaration order. equals and
 * hashCode therefore agree: records equal field by field, nulls included, always produce the same
 * hash.
 */
package com.branotia.pojo;

import com.fasterxml.jackson.annotation.JsonFormat;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

import org.springframework.format.annotation.DateTimeFormat;

@ApiModel(value = "消费记录", description = "消费记录")
public class Consumerecord implements Serializable {
    @ApiModelProperty(value = "主键ID", position = 1, example = "1")
    private String consumeid;

    @ApiModelProperty(value = "人员id", position = 2, example = "2j4ZNqX2MDQrDa0w")
    private String userid;

    /**
     * DateTimeFormat is used when Spring binds a request parameter, and JsonFormat is used when
     * Jackson reads or writes JSON. Because JsonFormat fixes the zone to GMT+8, an instant at
     * 06:15:00 UTC is written as "14:15:00" whatever the server's default zone is.
     */
    @ApiModelProperty(value = "消费时间", position = 3, example = "2019-12-13 14:15:00")
    @DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss",timezone = "GMT+8")
    private Date consumetime;

    @ApiModelProperty(value = "设备号", position = 4, example = "4")
    private String deviceno;

    @ApiModelProperty(value = "就餐时间", position = 5, example = "1")
    private Byte mealtimes;

    @ApiModelProperty(value = "是否第一次", position = 6, example = "1")
    private Byte isfirst;

    /**
     * BigDecimal equality includes scale, so a record holding 2.0 and one holding 2.00 are unequal
     * in equals and usually differ in hashCode.
     */
    @ApiModelProperty(value = "消费量", position = 7, example = "2")
    private BigDecimal consumeamount;

    @ApiModelProperty(value = "人员名", position = 8, example = "张三")
    private String username;

    @ApiModelProperty(value = "补贴类型", position = 9, example = "1")
    private Byte subsidytype;

    @ApiModelProperty(value = "卡号", position = 10, example = "123456798")
    private String cardnumber;

    @ApiModelProperty(value = "厨房id", position = 11, example = "ZJ1MDYahWfiJ5nw0")
    private String diningroomid;

    @ApiModelProperty(value = "部门ID", position = 12, example = "10101")
    private String deptno;

    @ApiModelProperty(value = "支付方式", position = 13, example = "1")
    private Integer consumptionmode;

    @ApiModelProperty(value = "人员所属单位ID", position = 13, example = "1")
    private String unitid;

    @ApiModelProperty(value = "人员所属单位名称", position = 13, example = "1")
    private String unitname;

    /**
     * This field and diningroomname have no ApiModelProperty, so they appear in the API model
     * without a description, position or example.
     */
    private String officezone;

    private String diningroomname;

    public String getConsumeid() {
        return this.consumeid;
    }

    public String getUserid() {
        return this.userid;
    }

    public Date getConsumetime() {
        return this.consumetime;
    }

    public String getDeviceno() {
        return this.deviceno;
    }

    public Byte getMealtimes() {
        return this.mealtimes;
    }

    public Byte getIsfirst() {
        return this.isfirst;
    }

    public BigDecimal getConsumeamount() {
        return this.consumeamount;
    }

    public String getUsername() {
        return this.username;
    }

    public Byte getSubsidytype() {
        return this.subsidytype;
    }

    public String getCardnumber() {
        return this.cardnumber;
    }

    public String getDiningroomid() {
        return this.diningroomid;
    }

    public String getDeptno() {
        return this.deptno;
    }

    public Integer getConsumptionmode() {
        return this.consumptionmode;
    }

    public String getUnitid() {
        return this.unitid;
    }

    public String getUnitname() {
        return this.unitname;
    }

    public String getOfficezone() {
        return this.officezone;
    }

    public String getDiningroomname() {
        return this.diningroomname;
    }

    public void setConsumeid(final String consumeid) {
        this.consumeid = consumeid;
    }

    public void setUserid(final String userid) {
        this.userid = userid;
    }

    /**
     * The Date reference is stored as given, so a caller that later mutates that Date also changes
     * this record, including its equals and hashCode results.
     */
    public void setConsumetime(final Date consumetime) {
        this.consumetime = consumetime;
    }

    public void setDeviceno(final String deviceno) {
        this.deviceno = deviceno;
    }

    public void setMealtimes(final Byte mealtimes) {
        this.mealtimes = mealtimes;
    }

    public void setIsfirst(final Byte isfirst) {
        this.isfirst = isfirst;
    }

    public void setConsumeamount(final BigDecimal consumeamount) {
        this.consumeamount = consumeamount;
    }

    public void setUsername(final String username) {
        this.username = username;
    }

    public void setSubsidytype(final Byte subsidytype) {
        this.subsidytype = subsidytype;
    }

    public void setCardnumber(final String cardnumber) {
        this.cardnumber = cardnumber;
    }

    public void setDiningroomid(final String diningroomid) {
        this.diningroomid = diningroomid;
    }

    public void setDeptno(final String deptno) {
        this.deptno = deptno;
    }

    public void setConsumptionmode(final Integer consumptionmode) {
        this.consumptionmode = consumptionmode;
    }

    public void setUnitid(final String unitid) {
        this.unitid = unitid;
    }

    public void setUnitname(final String unitname) {
        this.unitname = unitname;
    }

    public void setOfficezone(final String officezone) {
        this.officezone = officezone;
    }

    public void setDiningroomname(final String diningroomname) {
        this.diningroomname = diningroomname;
    }

    /**
     * Two records are equal only when they are the same class family and all seventeen fields
     * match. Because every field is mutable, changing one after the record is put in a HashSet or
     * used as a HashMap key makes it unfindable there.
     */
    @Override
    public boolean equals(final Object o) {
        if (o == this) { return true; }
        if (!(o instanceof Consumerecord)) {
            return false;
        }
        final Consumerecord other = (Consumerecord) o;
        // Asking the other object's canEqual lets a subclass that overrides canEqual refuse
        // equality with a plain Consumerecord, which keeps equals symmetric in both directions.
        if (!other.canEqual(this)) {
            return false;
        }
        final Object this$consumeid = this.getConsumeid();
        final Object other$consumeid = other.getConsumeid();
        // Null-safe comparison used for every field: two nulls count as equal, while null against
        // a value counts as different.
        if (this$consumeid == null ? other$consumeid != null
                : !this$consumeid.equals(other$consumeid)) {
            return false;
        }
        final Object this$userid = this.getUserid();
        final Object other$userid = other.getUserid();
        if (this$userid == null ? other$userid != null : !this$userid.equals(other$userid)) {
            return false;
        }
        final Object this$consumetime = this.getConsumetime();
        final Object other$consumetime = other.getConsumetime();
        if (this$consumetime == null ? other$consumetime != null
                : !this$consumetime.equals(other$consumetime)) {
            return false;
        }
        final Object this$deviceno = this.getDeviceno();
        final Object other$deviceno = other.getDeviceno();
        if (this$deviceno == null ? other$deviceno != null
                : !this$deviceno.equals(other$deviceno)) {
            return false;
        }
        final Object this$mealtimes = this.getMealtimes();
        final Object other$mealtimes = other.getMealtimes();
        if (this$mealtimes == null ? other$mealtimes != null
                : !this$mealtimes.equals(other$mealtimes)) {
            return false;
        }
        final Object this$isfirst = this.getIsfirst();
        final Object other$isfirst = other.getIsfirst();
        if (this$isfirst == null ? other$isfirst != null : !this$isfirst.equals(other$isfirst)) {
            return false;
        }
        // For this field, 2.0 against 2.00 fails here because of the scale difference.
        final Object this$consumeamount = this.getConsumeamount();
        final Object other$consumeamount = other.getConsumeamount();
        if (this$consumeamount == null ? other$consumeamount != null
                : !this$consumeamount.equals(other$consumeamount)) {
            return false;
        }
        final Object this$username = this.getUsername();
        final Object other$username = other.getUsername();
        if (this$username == null ? other$username != null
                : !this$username.equals(other$username)) {
            return false;
        }
        final Object this$subsidytype = this.getSubsidytype();
        final Object other$subsidytype = other.getSubsidytype();
        if (this$subsidytype == null ? other$subsidytype != null
                : !this$subsidytype.equals(other$subsidytype)) {
            return false;
        }
        final Object this$cardnumber = this.getCardnumber();
        final Object other$cardnumber = other.getCardnumber();
        if (this$cardnumber == null ? other$cardnumber != null
                : !this$cardnumber.equals(other$cardnumber)) {
            return false;
        }
        final Object this$diningroomid = this.getDiningroomid();
        final Object other$diningroomid = other.getDiningroomid();
        if (this$diningroomid == null ? other$diningroomid != null
                : !this$diningroomid.equals(other$diningroomid)) {
            return false;
        }
        final Object this$deptno = this.getDeptno();
        final Object other$deptno = other.getDeptno();
        if (this$deptno == null ? other$deptno != null : !this$deptno.equals(other$deptno)) {
            return false;
        }
        final Object this$consumptionmode = this.getConsumptionmode();
        final Object other$consumptionmode = other.getConsumptionmode();
        if (this$consumptionmode == null ? other$consumptionmode != null
                : !this$consumptionmode.equals(other$consumptionmode)) {
            return false;
        }
        final Object this$unitid = this.getUnitid();
        final Object other$unitid = other.getUnitid();
        if (this$unitid == null ? other$unitid != null : !this$unitid.equals(other$unitid)) {
            return false;
        }
        final Object this$unitname = this.getUnitname();
        final Object other$unitname = other.getUnitname();
        if (this$unitname == null ? other$unitname != null
                : !this$unitname.equals(other$unitname)) {
            return false;
        }
        final Object this$officezone = this.getOfficezone();
        final Object other$officezone = other.getOfficezone();
        if (this$officezone == null ? other$officezone != null
                : !this$officezone.equals(other$officezone)) {
            return false;
        }
        final Object this$diningroomname = this.getDiningroomname();
        final Object other$diningroomname = other.getDiningroomname();
        if (this$diningroomname == null ? other$diningroomname != null
                : !this$diningroomname.equals(other$diningroomname)) {
            return false;
        }
        // Reached only after all seventeen field checks have passed.
        return true;
    }

    /**
     * Subclasses that add state should override this so that equals stays symmetric with this
     * class.
     */
    protected boolean canEqual(final Object other) {
        return other instanceof Consumerecord;
    }

    /**
     * Folds the fields in the same order as equals, multiplying by 59 each step and using 43 for a
     * null field. For a record with only consumeid = "1", the first step gives 1*59 +
     * "1".hashCode() = 59 + 49 = 108. Later null fields each add 43 after multiplying, and int
     * overflow simply wraps.
     */
    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $consumeid = this.getConsumeid();
        // With consumeid null, this step gives 1*59 + 43 = 102, and a null userid next gives
        // 102*59 + 43 = 6061.
        result = result * 59 + ($consumeid == null ? 43 : $consumeid.hashCode());
        final Object $userid = this.getUserid();
        result = result * 59 + ($userid == null ? 43 : $userid.hashCode());
        final Object $consumetime = this.getConsumetime();
        result = result * 59 + ($consumetime == null ? 43 : $consumetime.hashCode());
        final Object $deviceno = this.getDeviceno();
        result = result * 59 + ($deviceno == null ? 43 : $deviceno.hashCode());
        final Object $mealtimes = this.getMealtimes();
        result = result * 59 + ($mealtimes == null ? 43 : $mealtimes.hashCode());
        final Object $isfirst = this.getIsfirst();
        result = result * 59 + ($isfirst == null ? 43 : $isfirst.hashCode());
        final Object $consumeamount = this.getConsumeamount();
        result = result * 59 + ($consumeamount == null ? 43 : $consumeamount.hashCode());
        final Object $username = this.getUsername();
        result = result * 59 + ($username == null ? 43 : $username.hashCode());
        final Object $subsidytype = this.getSubsidytype();
        result = result * 59 + ($subsidytype == null ? 43 : $subsidytype.hashCode());
        final Object $cardnumber = this.getCardnumber();
        result = result * 59 + ($cardnumber == null ? 43 : $cardnumber.hashCode());
        final Object $diningroomid = this.getDiningroomid();
        result = result * 59 + ($diningroomid == null ? 43 : $diningroomid.hashCode());
        final Object $deptno = this.getDeptno();
        result = result * 59 + ($deptno == null ? 43 : $deptno.hashCode());
        final Object $consumptionmode = this.getConsumptionmode();
        result = result * 59 + ($consumptionmode == null ? 43 : $consumptionmode.hashCode());
        final Object $unitid = this.getUnitid();
        result = result * 59 + ($unitid == null ? 43 : $unitid.hashCode());
        final Object $unitname = this.getUnitname();
        result = result * 59 + ($unitname == null ? 43 : $unitname.hashCode());
        final Object $officezone = this.getOfficezone();
        result = result * 59 + ($officezone == null ? 43 : $officezone.hashCode());
        final Object $diningroomname = this.getDiningroomname();
        result = result * 59 + ($diningroomname == null ? 43 : $diningroomname.hashCode());
        return result;
    }

    /**
     * consumetime is printed with Date.toString, not with the JSON pattern, and null fields print
     * as "null".
     */
    @Override
    public String toString() {
        return "Consumerecord(consumeid=" + this.getConsumeid() + ", userid=" + this.getUserid() + ", consumetime=" + this.getConsumetime() + ", deviceno=" + this.getDeviceno() + ", mealtimes=" + this.getMealtimes() + ", isfirst=" + this.getIsfirst() + ", consumeamount=" + this.getConsumeamount() + ", username=" + this.getUsername() + ", subsidytype=" + this.getSubsidytype() + ", cardnumber=" + this.getCardnumber() + ", diningroomid=" + this.getDiningroomid() + ", deptno=" + this.getDeptno() + ", consumptionmode=" + this.getConsumptionmode() + ", unitid=" + this.getUnitid() + ", unitname=" + this.getUnitname() + ", officezone=" + this.getOfficezone() + ", diningroomname=" + this.getDiningroomname() + ")";
    }
}
