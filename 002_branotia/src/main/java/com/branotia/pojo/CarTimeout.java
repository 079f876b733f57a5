/*
 * Holds one car record, with fields for office zone, plate, owner, contact, brand, model, entry
 * time, channel and notice state, all stored as Strings. The class annotation names the table
 * tb_carinparking, and each Swagger property annotation supplies the description shown for that
 * field in generated API docs. Objects are built with the no-arg constructor plus chained setters,
 * or with the fifteen-argument constructor. The hand-written equals and hashCode compare and hash
 * every field, so two records are equal only when all fifteen values match as text.
 */
package com.branotia.pojo;

import io.swagger.annotations.ApiModelProperty;

import javax.persistence.Table;

/**
 * 车超 对象
 */
@Table(name = "tb_carinparking")
public class CarTimeout {

    /**
     * 主键
     */
    @ApiModelProperty("主键")
    private String id;
    /**
     * 办公区
     */
    @ApiModelProperty("办公区")
    private String officezone;
    /**
     * 车牌号
     */
    @ApiModelProperty("车牌号")
    private String carnumber;
    /**
     * 归属人/单位
     */
    @ApiModelProperty("归属人/单位")
    private String belongto;
    /**
     * 归属人/单位名称
     */
    @ApiModelProperty("归属人/单位名称")
    private String belongtoname;
    /**
     * 联系人ID
     */
    @ApiModelProperty("联系人ID")
    private String contacts;
    /**
     * 联系人名称
     */
    @ApiModelProperty("联系人名称")
    private String contactsname;
    /**
     * 联系电话
     */
    @ApiModelProperty("联系电话")
    private String phone;
    /**
     * 品牌
     */
    @ApiModelProperty("品牌")
    private String brand;
    /**
     * 型号
     */
    @ApiModelProperty("型号")
    private String model;
    /**
     * 驶入时间
     */
    @ApiModelProperty("驶入时间")
    private String intime;
    /**
     * 通道id
     */
    @ApiModelProperty("通道id")
    private String chnl;
    /**
     * 是否已通知车主
     */
    @ApiModelProperty("是否已通知车主")
    private String isnoticed;
    /**
     * 通知时间
     */
    @ApiModelProperty("通知时间")
    private String noticedtime;
    /**
     * 车辆类别，1：个人，2：单位，3：其他
     */
    @ApiModelProperty("车辆类别，1：个人，2：单位，3：其他")
    private String belongtype;

    /**
     * Plain field reads; equals, hashCode and toString all go through the getters rather than the
     * fields, so a subclass that overrides a getter also changes how records compare, hash and
     * print.
     */
    public String getId() {
        return id;
    }

    public String getOfficezone() {
        return officezone;
    }

    public String getCarnumber() {
        return carnumber;
    }

    public String getBelongto() {
        return belongto;
    }

    public String getBelongtoname() {
        return belongtoname;
    }

    public String getContacts() {
        return contacts;
    }

    public String getContactsname() {
        return contactsname;
    }

    public String getPhone() {
        return phone;
    }

    public String getBrand() {
        return brand;
    }

    public String getModel() {
        return model;
    }

    public String getIntime() {
        return intime;
    }

    public String getChnl() {
        return chnl;
    }

    public String getIsnoticed() {
        return isnoticed;
    }

    public String getNoticedtime() {
        return noticedtime;
    }

    public String getBelongtype() {
        return belongtype;
    }

    /**
     * Each setter stores the value unchanged and returns this so calls can chain, e.g. new
     * CarTimeout().setCarnumber(a).setIntime(b); no setter checks its argument, so null or any
     * text is accepted.
     */
    public CarTimeout setId(String id) {
        this.id = id;
        return this;
    }

    public CarTimeout setOfficezone(String officezone) {
        this.officezone = officezone;
        return this;
    }

    public CarTimeout setCarnumber(String carnumber) {
        this.carnumber = carnumber;
        return this;
    }

    public CarTimeout setBelongto(String belongto) {
        this.belongto = belongto;
        return this;
    }

    public CarTimeout setBelongtoname(String belongtoname) {
        this.belongtoname = belongtoname;
        return this;
    }

    public CarTimeout setContacts(String contacts) {
        this.contacts = contacts;
        return this;
    }

    public CarTimeout setContactsname(String contactsname) {
        this.contactsname = contactsname;
        return this;
    }

    public CarTimeout setPhone(String phone) {
        this.phone = phone;
        return this;
    }

    public CarTimeout setBrand(String brand) {
        this.brand = brand;
        return this;
    }

    public CarTimeout setModel(String model) {
        this.model = model;
        return this;
    }

    /**
     * The entry time is kept as raw text with no parsing, so equals treats two different spellings
     * of the same moment as unequal, and nothing here checks the format.
     */
    public CarTimeout setIntime(String intime) {
        this.intime = intime;
        return this;
    }

    public CarTimeout setChnl(String chnl) {
        this.chnl = chnl;
        return this;
    }

    /**
     * The notice flag is a String, not a boolean, and is compared by exact text in equals, so
     * differing case or wording makes two otherwise identical records unequal.
     */
    public CarTimeout setIsnoticed(String isnoticed) {
        this.isnoticed = isnoticed;
        return this;
    }

    public CarTimeout setNoticedtime(String noticedtime) {
        this.noticedtime = noticedtime;
        return this;
    }

    /**
     * Any string is stored; nothing in this class limits the value to the category codes listed on
     * the field.
     */
    public CarTimeout setBelongtype(String belongtype) {
        this.belongtype = belongtype;
        return this;
    }

    /**
     * Returns true at once for the same instance and false for null or a non-CarTimeout. It then
     * compares fields in declaration order and returns false at the first mismatch, treating two
     * nulls as equal and null against a value as different.
     */
    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof CarTimeout)) return false;
        final CarTimeout other = (CarTimeout) o;
        // Asking the other object whether it accepts this one lets a subclass that overrides
        // canEqual refuse equality with a plain CarTimeout, so a.equals(b) and b.equals(a) still
        // agree.
        if (!other.canEqual(this)) return false;
        final Object this$id = this.getId();
        final Object other$id = other.getId();
        if (this$id == null ? other$id != null : !this$id.equals(other$id)) return false;
        final Object this$officezone = this.getOfficezone();
        final Object other$officezone = other.getOfficezone();
        if (this$officezone == null ? other$officezone != null : !this$officezone.equals(other$officezone))
            return false;
        final Object this$carnumber = this.getCarnumber();
        final Object other$carnumber = other.getCarnumber();
        if (this$carnumber == null ? other$carnumber != null : !this$carnumber.equals(other$carnumber)) return false;
        final Object this$belongto = this.getBelongto();
        final Object other$belongto = other.getBelongto();
        if (this$belongto == null ? other$belongto != null : !this$belongto.equals(other$belongto)) return false;
        final Object this$belongtoname = this.getBelongtoname();
        final Object other$belongtoname = other.getBelongtoname();
        if (this$belongtoname == null ? other$belongtoname != null : !this$belongtoname.equals(other$belongtoname))
            return false;
        final Object this$contacts = this.getContacts();
        final Object other$contacts = other.getContacts();
        if (this$contacts == null ? other$contacts != null : !this$contacts.equals(other$contacts)) return false;
        final Object this$contactsname = this.getContactsname();
        final Object other$contactsname = other.getContactsname();
        if (this$contactsname == null ? other$contactsname != null : !this$contactsname.equals(other$contactsname))
            return false;
        final Object this$phone = this.getPhone();
        final Object other$phone = other.getPhone();
        if (this$phone == null ? other$phone != null : !this$phone.equals(other$phone)) return false;
        final Object this$brand = this.getBrand();
        final Object other$brand = other.getBrand();
        if (this$brand == null ? other$brand != null : !this$brand.equals(other$brand)) return false;
        final Object this$model = this.getModel();
        final Object other$model = other.getModel();
        if (this$model == null ? other$model != null : !this$model.equals(other$model)) return false;
        final Object this$intime = this.getIntime();
        final Object other$intime = other.getIntime();
        if (this$intime == null ? other$intime != null : !this$intime.equals(other$intime)) return false;
        final Object this$chnl = this.getChnl();
        final Object other$chnl = other.getChnl();
        if (this$chnl == null ? other$chnl != null : !this$chnl.equals(other$chnl)) return false;
        final Object this$isnoticed = this.getIsnoticed();
        final Object other$isnoticed = other.getIsnoticed();
        if (this$isnoticed == null ? other$isnoticed != null : !this$isnoticed.equals(other$isnoticed)) return false;
        final Object this$noticedtime = this.getNoticedtime();
        final Object other$noticedtime = other.getNoticedtime();
        if (this$noticedtime == null ? other$noticedtime != null : !this$noticedtime.equals(other$noticedtime))
            return false;
        final Object this$belongtype = this.getBelongtype();
        final Object other$belongtype = other.getBelongtype();
        if (this$belongtype == null ? other$belongtype != null : !this$belongtype.equals(other$belongtype))
            return false;
        return true;
    }

    /**
     * Any CarTimeout or subclass instance qualifies unless a subclass narrows this; equals relies
     * on it for symmetry.
     */
    protected boolean canEqual(final Object other) {
        return other instanceof CarTimeout;
    }

    /**
     * Starts at 1, then for each field in the same order as equals multiplies by 59 and adds that
     * field's hash, or 43 for null. Equal records therefore always get equal hashes. With the
     * first three fields null the result runs 1*59+43=102, then 102*59+43=6061, then
     * 6061*59+43=357642. Later steps overflow int and wrap silently, which is harmless for
     * hashing.
     */
    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $id = this.getId();
        result = result * PRIME + ($id == null ? 43 : $id.hashCode());
        final Object $officezone = this.getOfficezone();
        result = result * PRIME + ($officezone == null ? 43 : $officezone.hashCode());
        final Object $carnumber = this.getCarnumber();
        result = result * PRIME + ($carnumber == null ? 43 : $carnumber.hashCode());
        final Object $belongto = this.getBelongto();
        result = result * PRIME + ($belongto == null ? 43 : $belongto.hashCode());
        final Object $belongtoname = this.getBelongtoname();
        result = result * PRIME + ($belongtoname == null ? 43 : $belongtoname.hashCode());
        final Object $contacts = this.getContacts();
        result = result * PRIME + ($contacts == null ? 43 : $contacts.hashCode());
        final Object $contactsname = this.getContactsname();
        result = result * PRIME + ($contactsname == null ? 43 : $contactsname.hashCode());
        final Object $phone = this.getPhone();
        result = result * PRIME + ($phone == null ? 43 : $phone.hashCode());
        final Object $brand = this.getBrand();
        result = result * PRIME + ($brand == null ? 43 : $brand.hashCode());
        final Object $model = this.getModel();
        result = result * PRIME + ($model == null ? 43 : $model.hashCode());
        final Object $intime = this.getIntime();
        result = result * PRIME + ($intime == null ? 43 : $intime.hashCode());
        final Object $chnl = this.getChnl();
        result = result * PRIME + ($chnl == null ? 43 : $chnl.hashCode());
        final Object $isnoticed = this.getIsnoticed();
        result = result * PRIME + ($isnoticed == null ? 43 : $isnoticed.hashCode());
        final Object $noticedtime = this.getNoticedtime();
        result = result * PRIME + ($noticedtime == null ? 43 : $noticedtime.hashCode());
        final Object $belongtype = this.getBelongtype();
        result = result * PRIME + ($belongtype == null ? 43 : $belongtype.hashCode());
        return result;
    }

    /**
     * Lists all fifteen fields in declaration order; string concatenation prints a null field as
     * the word null instead of throwing.
     */
    public String toString() {
        return "CarTimeout(id=" + this.getId() + ", officezone=" + this.getOfficezone() + ", carnumber=" + this.getCarnumber() + ", belongto=" + this.getBelongto() + ", belongtoname=" + this.getBelongtoname() + ", contacts=" + this.getContacts() + ", contactsname=" + this.getContactsname() + ", phone=" + this.getPhone() + ", brand=" + this.getBrand() + ", model=" + this.getModel() + ", intime=" + this.getIntime() + ", chnl=" + this.getChnl() + ", isnoticed=" + this.getIsnoticed() + ", noticedtime=" + this.getNoticedtime() + ", belongtype=" + this.getBelongtype() + ")";
    }

    /**
     * Leaves every field null; callers then fill values through the chained setters.
     */
    public CarTimeout() {
    }

    /**
     * Takes fifteen Strings in field declaration order. Because every parameter has the same type,
     * swapping two arguments still compiles and silently stores values in the wrong fields, so
     * callers must keep this order exactly.
     */
    public CarTimeout(String id, String officezone, String carnumber, String belongto, String belongtoname, String contacts, String contactsname, String phone, String brand, String model, String intime, String chnl, String isnoticed, String noticedtime, String belongtype) {
        this.id = id;
        this.officezone = officezone;
        this.carnumber = carnumber;
        this.belongto = belongto;
        this.belongtoname = belongtoname;
        this.contacts = contacts;
        this.contactsname = contactsname;
        this.phone = phone;
        this.brand = brand;
        this.model = model;
        this.intime = intime;
        this.chnl = chnl;
        this.isnoticed = isnoticed;
        this.noticedtime = noticedtime;
        this.belongtype = belongtype;
    }
}
