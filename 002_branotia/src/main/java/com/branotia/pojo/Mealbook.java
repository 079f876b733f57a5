/*
 * Represents a meal booking record: its id, dining room, meal name, menu date, mealtimes,
 * peplenum, operator, booking contact, office zone, state and creation time. Three setters trim
 * their input and the rest store values untouched. The class defines no equals or hashCode, so
 * instances compare by identity.
 */
package com.branotia.pojo;

import com.fasterxml.jackson.annotation.JsonFormat;

import java.io.Serializable;
import java.util.Date;

public class Mealbook implements Serializable {
    private String mealbookid;

    private String diningroomid;

    private String mealname;

    /**
     * Jackson writes menudate in this pattern. No timezone is given, so Jackson's configured
     * default zone applies instead of the GMT+8 stated in LogsRequest.
     */
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    private Date menudate;

    private Byte mealtimes;

    private Integer peplenum;

    private String operator;

    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    private Date createtime;

    private String officezone;

    private String booktelphone;

    private String bookname;

    private Byte state;

    /**
     * Fixing the serial version lets earlier serialized instances still be read while the fields
     * stay compatible.
     */
    private static final long serialVersionUID = 1L;

    public String getMealbookid() {
        return mealbookid;
    }

    /**
     * Trimming means " A01 " is stored as "A01"; a null passes through as null instead of
     * throwing.
     */
    public void setMealbookid(String mealbookid) {
        this.mealbookid = mealbookid == null ? null : mealbookid.trim();
    }

    public String getMealname() {
        return mealname;
    }

    public void setMealname(String mealname) {
        this.mealname = mealname == null ? null : mealname.trim();
    }

    public Date getMenudate() {
        return menudate;
    }

    public void setMenudate(Date menudate) {
        this.menudate = menudate;
    }

    public Byte getMealtimes() {
        return mealtimes;
    }

    public void setMealtimes(Byte mealtimes) {
        this.mealtimes = mealtimes;
    }

    public Integer getPeplenum() {
        return peplenum;
    }

    public void setPeplenum(Integer peplenum) {
        this.peplenum = peplenum;
    }

    public String getOperator() {
        return operator;
    }

    public void setOperator(String operator) {
        this.operator = operator == null ? null : operator.trim();
    }

    public String getDiningroomid() {
        return diningroomid;
    }

    /**
     * Unlike the setters for mealbookid, mealname and operator, this one and the remaining String
     * setters store the value without trimming.
     */
    public void setDiningroomid(String diningroomid) {
        this.diningroomid = diningroomid;
    }

    public Date getCreatetime() {
        return createtime;
    }

    public void setCreatetime(Date createtime) {
        this.createtime = createtime;
    }

    public String getOfficezone() {
        return officezone;
    }

    public void setOfficezone(String officezone) {
        this.officezone = officezone;
    }

    public String getBooktelphone() {
        return booktelphone;
    }

    public void setBooktelphone(String booktelphone) {
        this.booktelphone = booktelphone;
    }

    public String getBookname() {
        return bookname;
    }

    public void setBookname(String bookname) {
        this.bookname = bookname;
    }

    public Byte getState() {
        return state;
    }

    public void setState(Byte state) {
        this.state = state;
    }
}
