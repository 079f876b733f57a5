/*
 * Carries one shuttle bus record back to the front end: office zone, operator, plate, start and
 * end points with their times, driver details, seat count, live position, creation time, commute
 * date and a list of stopover entries. Callers fill it through the setters and read it back
 * through the getters. The Swagger annotations only shape the generated API model, where each
 * field's position sets its display order. The equals, hashCode and toString methods each walk the
 * same fifteen fields in declared order, so a field added later has to be added to all three to
 * keep equal objects hashing alike.
 */
package com.branotia.pojo;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * 返回给前端的班车信息参数集合
 */
 @ApiModel(value = "班车列表返回字段", description = "实体")
public class BusinfoResponse implements Serializable {
    /**
     * Carries no Swagger description or position, yet it is still the first field compared in
     * equals and the first folded into hashCode.
     */
    private String id;

    @ApiModelProperty(value = "办公区", position = 1)
    private String officezone;

    @ApiModelProperty(value = "操作人", position = 2)
    private String operator;

    @ApiModelProperty(value = "车牌号", position = 3)
    private String carno;

    /**
     * The start and end points are Integer codes, while their times are strings such as 08:00:00.
     * Nothing in this class converts between codes and places, so the meaning of each code depends
     * on whoever fills the object.
     */
    @ApiModelProperty(value = "始发地点", position = 4)
    private Integer startaddress;

    @ApiModelProperty(value = "始发时间", position = 5, example = "08:00:00")
    private String starttime;

    @ApiModelProperty(value = "终点", position = 6)
    private Integer endaddress;

    @ApiModelProperty(value = "终点时间", position = 7, example = "19:00:00")
    private String endtime;

    @ApiModelProperty(value = "驾驶员姓名", position = 8)
    private String drivername;

    @ApiModelProperty(value = "驾驶员手机号", position = 9)
    private String drivertelphone;

    @ApiModelProperty(value = "座位数", position = 10, example = "4")
    private Integer seatnumber;

    @ApiModelProperty(value = "实时位置", position = 11, example = "4")
    private String gpsaddress;

    /**
     * Holds a mutable java.util.Date, and the getter returns that same instance. Changing it
     * through the getter therefore also changes what equals and hashCode see for this object.
     */
    @ApiModelProperty(value = "创建时间", position = 12)
    private Date createtime;

    @ApiModelProperty(value = "出勤日期", position = 13, example = "4")
    private String commute;

    /**
     * Equality of this list follows List.equals: both lists must have the same size and pairwise
     * equal elements in the same order. Two responses listing the same stops in a different order
     * are therefore not equal, and a null list never equals an empty one.
     */
    @ApiModelProperty(value = "经停站点信息集合", position = 13, example = "4")
    private List<Stopoverinfo> stopoverinfos;

    public String getId() {
        return id;
    }

    public String getOfficezone() {
        return officezone;
    }

    public String getOperator() {
        return operator;
    }

    public String getCarno() {
        return carno;
    }

    public Integer getStartaddress() {
        return startaddress;
    }

    public String getStarttime() {
        return starttime;
    }

    public Integer getEndaddress() {
        return endaddress;
    }

    public String getEndtime() {
        return endtime;
    }

    public String getDrivername() {
        return drivername;
    }

    public String getDrivertelphone() {
        return drivertelphone;
    }

    public Integer getSeatnumber() {
        return seatnumber;
    }

    public String getGpsaddress() {
        return gpsaddress;
    }

    public Date getCreatetime() {
        return createtime;
    }

    public String getCommute() {
        return commute;
    }

    /**
     * Returns the stored list itself rather than a copy, so any edit the caller makes changes this
     * object's state.
     */
    public List<Stopoverinfo> getStopoverinfos() {
        return stopoverinfos;
    }

    public void setId(final String id) {
        this.id = id;
    }

    public void setOfficezone(final String officezone) {
        this.officezone = officezone;
    }

    public void setOperator(final String operator) {
        this.operator = operator;
    }

    public void setCarno(final String carno) {
        this.carno = carno;
    }

    public void setStartaddress(final Integer startaddress) {
        this.startaddress = startaddress;
    }

    public void setStarttime(final String starttime) {
        this.starttime = starttime;
    }

    public void setEndaddress(final Integer endaddress) {
        this.endaddress = endaddress;
    }

    public void setEndtime(final String endtime) {
        this.endtime = endtime;
    }

    public void setDrivername(final String drivername) {
        this.drivername = drivername;
    }

    public void setDrivertelphone(final String drivertelphone) {
        this.drivertelphone = drivertelphone;
    }

    public void setSeatnumber(final Integer seatnumber) {
        this.seatnumber = seatnumber;
    }

    public void setGpsaddress(final String gpsaddress) {
        this.gpsaddress = gpsaddress;
    }

    public void setCreatetime(final Date createtime) {
        this.createtime = createtime;
    }

    public void setCommute(final String commute) {
        this.commute = commute;
    }

    /**
     * Stores the caller's list reference, so later changes to that list also show up here and in
     * equals and hashCode.
     */
    public void setStopoverinfos(final List<Stopoverinfo> stopoverinfos) {
        this.stopoverinfos = stopoverinfos;
    }

    /**
     * Compares field by field and treats null safely: two null fields count as equal, a null
     * against a value does not, and the first mismatch returns false at once.
     */
    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof BusinfoResponse)) return false;
        final BusinfoResponse other = (BusinfoResponse) o;
        // Asks the other object rather than this one, so a subclass on either side can veto
        // equality and a.equals(b) agrees with b.equals(a). For two plain BusinfoResponse
        // instances this check always passes.
        if (!other.canEqual(this)) return false;
        final Object this$id = this.getId();
        final Object other$id = other.getId();
        if (this$id == null ? other$id != null : !this$id.equals(other$id)) return false;
        final Object this$officezone = this.getOfficezone();
        final Object other$officezone = other.getOfficezone();
        if (this$officezone == null ? other$officezone != null : !this$officezone.equals(other$officezone))
            return false;
        final Object this$operator = this.getOperator();
        final Object other$operator = other.getOperator();
        if (this$operator == null ? other$operator != null : !this$operator.equals(other$operator)) return false;
        final Object this$carno = this.getCarno();
        final Object other$carno = other.getCarno();
        if (this$carno == null ? other$carno != null : !this$carno.equals(other$carno)) return false;
        final Object this$startaddress = this.getStartaddress();
        final Object other$startaddress = other.getStartaddress();
        if (this$startaddress == null ? other$startaddress != null : !this$startaddress.equals(other$startaddress))
            return false;
        final Object this$starttime = this.getStarttime();
        final Object other$starttime = other.getStarttime();
        if (this$starttime == null ? other$starttime != null : !this$starttime.equals(other$starttime)) return false;
        final Object this$endaddress = this.getEndaddress();
        final Object other$endaddress = other.getEndaddress();
        if (this$endaddress == null ? other$endaddress != null : !this$endaddress.equals(other$endaddress))
            return false;
        final Object this$endtime = this.getEndtime();
        final Object other$endtime = other.getEndtime();
        if (this$endtime == null ? other$endtime != null : !this$endtime.equals(other$endtime)) return false;
        final Object this$drivername = this.getDrivername();
        final Object other$drivername = other.getDrivername();
        if (this$drivername == null ? other$drivername != null : !this$drivername.equals(other$drivername))
            return false;
        final Object this$drivertelphone = this.getDrivertelphone();
        final Object other$drivertelphone = other.getDrivertelphone();
        if (this$drivertelphone == null ? other$drivertelphone != null : !this$drivertelphone.equals(other$drivertelphone))
            return false;
        final Object this$seatnumber = this.getSeatnumber();
        final Object other$seatnumber = other.getSeatnumber();
        if (this$seatnumber == null ? other$seatnumber != null : !this$seatnumber.equals(other$seatnumber))
            return false;
        final Object this$gpsaddress = this.getGpsaddress();
        final Object other$gpsaddress = other.getGpsaddress();
        if (this$gpsaddress == null ? other$gpsaddress != null : !this$gpsaddress.equals(other$gpsaddress))
            return false;
        final Object this$createtime = this.getCreatetime();
        final Object other$createtime = other.getCreatetime();
        if (this$createtime == null ? other$createtime != null : !this$createtime.equals(other$createtime))
            return false;
        final Object this$commute = this.getCommute();
        final Object other$commute = other.getCommute();
        if (this$commute == null ? other$commute != null : !this$commute.equals(other$commute)) return false;
        final Object this$stopoverinfos = this.getStopoverinfos();
        final Object other$stopoverinfos = other.getStopoverinfos();
        if (this$stopoverinfos == null ? other$stopoverinfos != null : !this$stopoverinfos.equals(other$stopoverinfos))
            return false;
        return true;
    }

    /**
     * A subclass that adds fields should override this to accept only its own type. Otherwise
     * equals would treat it as equal to a base instance that has the same fifteen fields.
     */
    protected boolean canEqual(final Object other) {
        return other instanceof BusinfoResponse;
    }

    /**
     * Folds the same fifteen fields that equals checks, so equal objects always get equal hashes.
     * At each step the running value is multiplied by 59 and the field's hash is added, or 43 when
     * the field is null. With id and officezone both null, the value goes 1*59+43=102, then
     * 102*59+43=6061, and so on, with int overflow wrapping silently.
     */
    @Override
    public int hashCode() {
        final int PRIME = 59;
        // Every field has a setter, so changing one after the object is stored in a HashSet or
        // used as a HashMap key changes its hash and leaves it in the wrong bucket.
        int result = 1;
        final Object $id = this.getId();
        result = result * PRIME + ($id == null ? 43 : $id.hashCode());
        final Object $officezone = this.getOfficezone();
        result = result * PRIME + ($officezone == null ? 43 : $officezone.hashCode());
        final Object $operator = this.getOperator();
        result = result * PRIME + ($operator == null ? 43 : $operator.hashCode());
        final Object $carno = this.getCarno();
        result = result * PRIME + ($carno == null ? 43 : $carno.hashCode());
        final Object $startaddress = this.getStartaddress();
        result = result * PRIME + ($startaddress == null ? 43 : $startaddress.hashCode());
        final Object $starttime = this.getStarttime();
        result = result * PRIME + ($starttime == null ? 43 : $starttime.hashCode());
        final Object $endaddress = this.getEndaddress();
        result = result * PRIME + ($endaddress == null ? 43 : $endaddress.hashCode());
        final Object $endtime = this.getEndtime();
        result = result * PRIME + ($endtime == null ? 43 : $endtime.hashCode());
        final Object $drivername = this.getDrivername();
        result = result * PRIME + ($drivername == null ? 43 : $drivername.hashCode());
        final Object $drivertelphone = this.getDrivertelphone();
        result = result * PRIME + ($drivertelphone == null ? 43 : $drivertelphone.hashCode());
        final Object $seatnumber = this.getSeatnumber();
        result = result * PRIME + ($seatnumber == null ? 43 : $seatnumber.hashCode());
        final Object $gpsaddress = this.getGpsaddress();
        result = result * PRIME + ($gpsaddress == null ? 43 : $gpsaddress.hashCode());
        final Object $createtime = this.getCreatetime();
        result = result * PRIME + ($createtime == null ? 43 : $createtime.hashCode());
        final Object $commute = this.getCommute();
        result = result * PRIME + ($commute == null ? 43 : $commute.hashCode());
        final Object $stopoverinfos = this.getStopoverinfos();
        result = result * PRIME + ($stopoverinfos == null ? 43 : $stopoverinfos.hashCode());
        return result;
    }

    /**
     * Prints every field, including the driver's name and phone number and each stopover through
     * its own toString. Anything that logs this object writes out all of those values.
     */
    @Override
    public String toString() {
        return "BusinfoResponse(id=" + this.getId() + ", officezone=" + this.getOfficezone() + ", operator=" + this.getOperator() + ", carno=" + this.getCarno() + ", startaddress=" + this.getStartaddress() + ", starttime=" + this.getStarttime() + ", endaddress=" + this.getEndaddress() + ", endtime=" + this.getEndtime() + ", drivername=" + this.getDrivername() + ", drivertelphone=" + this.getDrivertelphone() + ", seatnumber=" + this.getSeatnumber() + ", gpsaddress=" + this.getGpsaddress() + ", createtime=" + this.getCreatetime() + ", commute=" + this.getCommute() + ", stopoverinfos=" + this.getStopoverinfos() + ")";
    }

}
