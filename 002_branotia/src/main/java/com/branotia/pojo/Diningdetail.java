/*
 * A plain serializable data holder for one statistics row. It holds an id, a sumid, a meal-type
 * code, a meal count, two money subtotals, a total, and year and month as strings. Swagger
 * annotations describe the middle five fields for the generated API docs, while id, sumid, year
 * and month carry none. The getters and setters only read and write fields, with no checks.
 * equals, hashCode and toString each read all nine fields through their getters in the same order,
 * so equal objects always produce equal hashes.
 */
package com.branotia.pojo;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.math.BigDecimal;

@ApiModel(value = "自助餐统计明细", description = "自助餐统计明细")
public class Diningdetail implements Serializable {
    private String id;

    private String sumid;

    /**
     * The field is stored as a String even though the documented example lists numeric codes 1 to
     * 3. equals compares it with String.equals, so "1" and "01" count as different values.
     */
    @ApiModelProperty(value = "餐次", position = 1, example = "1：早餐 2：中 3：晚")
    private String diningtype;

    @ApiModelProperty(value = "就餐人次", position = 2, example = "100")
    private Integer totalmeals;

    /**
     * The money fields use BigDecimal, whose equals also compares scale. A row holding 5.0 and one
     * holding 5.00 are therefore unequal here, and they usually hash differently too.
     */
    @ApiModelProperty(value = "有补贴人员支付费用", position = 3, example ="5.00")
    private BigDecimal totalsubsidy;

    @ApiModelProperty(value = "无补贴人员支付费用", position = 4, example ="5.00" )
    private BigDecimal totalnosubsidy;

    /**
     * Nothing in this class computes total from totalsubsidy and totalnosubsidy; the setter stores
     * whatever it receives. A row with 3.00 and 2.00 but a total of 6.00 is accepted as is.
     */
    @ApiModelProperty(value = "合计", position = 5, example ="5.00")
    private BigDecimal total;

    /**
     * Year and month are free-form strings, so "3" and "03" are different months as far as equals
     * and hashCode are concerned.
     */
    private String year;

    private String month;

    public String getId() {
        return id;
    }

    public String getSumid() {
        return sumid;
    }

    public String getDiningtype() {
        return diningtype;
    }

    public Integer getTotalmeals() {
        return totalmeals;
    }

    public BigDecimal getTotalsubsidy() {
        return totalsubsidy;
    }

    public BigDecimal getTotalnosubsidy() {
        return totalnosubsidy;
    }

    public BigDecimal getTotal() {
        return total;
    }

    public String getYear() {
        return year;
    }

    public String getMonth() {
        return month;
    }

    public void setId(final String id) {
        this.id = id;
    }

    public void setSumid(final String sumid) {
        this.sumid = sumid;
    }

    public void setDiningtype(final String diningtype) {
        this.diningtype = diningtype;
    }

    public void setTotalmeals(final Integer totalmeals) {
        this.totalmeals = totalmeals;
    }

    public void setTotalsubsidy(final BigDecimal totalsubsidy) {
        this.totalsubsidy = totalsubsidy;
    }

    public void setTotalnosubsidy(final BigDecimal totalnosubsidy) {
        this.totalnosubsidy = totalnosubsidy;
    }

    public void setTotal(final BigDecimal total) {
        this.total = total;
    }

    public void setYear(final String year) {
        this.year = year;
    }

    public void setMonth(final String month) {
        this.month = month;
    }

    /**
     * Checks identity first, then type, then canEqual on the other object. It then compares the
     * nine fields in declaration order and stops at the first mismatch. Two nulls count as equal,
     * while null against a value does not. Asking the other side's canEqual lets a subclass that
     * overrides it refuse equality with a plain Diningdetail, which keeps the relation symmetric.
     */
    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof Diningdetail)) return false;
        final Diningdetail other = (Diningdetail) o;
        if (!other.canEqual(this)) return false;
        final Object this$id = this.getId();
        final Object other$id = other.getId();
        if (this$id == null ? other$id != null : !this$id.equals(other$id)) return false;
        final Object this$sumid = this.getSumid();
        final Object other$sumid = other.getSumid();
        if (this$sumid == null ? other$sumid != null : !this$sumid.equals(other$sumid)) return false;
        final Object this$diningtype = this.getDiningtype();
        final Object other$diningtype = other.getDiningtype();
        if (this$diningtype == null ? other$diningtype != null : !this$diningtype.equals(other$diningtype))
            return false;
        final Object this$totalmeals = this.getTotalmeals();
        final Object other$totalmeals = other.getTotalmeals();
        if (this$totalmeals == null ? other$totalmeals != null : !this$totalmeals.equals(other$totalmeals))
            return false;
        final Object this$totalsubsidy = this.getTotalsubsidy();
        final Object other$totalsubsidy = other.getTotalsubsidy();
        if (this$totalsubsidy == null ? other$totalsubsidy != null : !this$totalsubsidy.equals(other$totalsubsidy))
            return false;
        final Object this$totalnosubsidy = this.getTotalnosubsidy();
        final Object other$totalnosubsidy = other.getTotalnosubsidy();
        if (this$totalnosubsidy == null ? other$totalnosubsidy != null : !this$totalnosubsidy.equals(other$totalnosubsidy))
            return false;
        final Object this$total = this.getTotal();
        final Object other$total = other.getTotal();
        if (this$total == null ? other$total != null : !this$total.equals(other$total)) return false;
        final Object this$year = this.getYear();
        final Object other$year = other.getYear();
        if (this$year == null ? other$year != null : !this$year.equals(other$year)) return false;
        final Object this$month = this.getMonth();
        final Object other$month = other.getMonth();
        if (this$month == null ? other$month != null : !this$month.equals(other$month)) return false;
        return true;
    }

    /**
     * A subclass that adds fields should override this together with equals and hashCode.
     * Otherwise a subclass instance can compare equal to a base instance that lacks those fields.
     */
    protected boolean canEqual(final Object other) {
        return other instanceof Diningdetail;
    }

    /**
     * Folds each field in turn as result*59 + fieldHash, where a null field adds 43, and int
     * overflow simply wraps. For example, if id is "a" (String hash 97), the first step gives
     * 1*59+97 = 156. Each of the eight remaining fields then multiplies by 59 and adds its own
     * hash, or 43 if it is null.
     */
    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $id = this.getId();
        result = result * PRIME + ($id == null ? 43 : $id.hashCode());
        final Object $sumid = this.getSumid();
        result = result * PRIME + ($sumid == null ? 43 : $sumid.hashCode());
        final Object $diningtype = this.getDiningtype();
        result = result * PRIME + ($diningtype == null ? 43 : $diningtype.hashCode());
        final Object $totalmeals = this.getTotalmeals();
        result = result * PRIME + ($totalmeals == null ? 43 : $totalmeals.hashCode());
        final Object $totalsubsidy = this.getTotalsubsidy();
        result = result * PRIME + ($totalsubsidy == null ? 43 : $totalsubsidy.hashCode());
        final Object $totalnosubsidy = this.getTotalnosubsidy();
        result = result * PRIME + ($totalnosubsidy == null ? 43 : $totalnosubsidy.hashCode());
        final Object $total = this.getTotal();
        result = result * PRIME + ($total == null ? 43 : $total.hashCode());
        final Object $year = this.getYear();
        result = result * PRIME + ($year == null ? 43 : $year.hashCode());
        final Object $month = this.getMonth();
        result = result * PRIME + ($month == null ? 43 : $month.hashCode());
        return result;
    }

    /**
     * Prints every field by name. Null fields appear as "null", and BigDecimal values keep their
     * scale, so 5.00 prints as 5.00 rather than 5.
     */
    @Override
    public String toString() {
        return "Diningdetail(id=" + this.getId() + ", sumid=" + this.getSumid() + ", diningtype=" + this.getDiningtype() + ", totalmeals=" + this.getTotalmeals() + ", totalsubsidy=" + this.getTotalsubsidy() + ", totalnosubsidy=" + this.getTotalnosubsidy() + ", total=" + this.getTotal() + ", year=" + this.getYear() + ", month=" + this.getMonth() + ")";
    }
}
