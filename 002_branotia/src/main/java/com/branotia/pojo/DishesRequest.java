/*
 * Carries the filter and paging values for a dish search. These are a name, lower and upper price
 * bounds, an office-zone string, and a page index and page size held as strings defaulting to "1"
 * and "10". The class only stores these values: it does not check that beginprice is not above
 * endprice, or that the paging strings are numeric. equals, hashCode and toString cover all six
 * fields, including the paging defaults.
 */
package com.branotia.pojo;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.math.BigDecimal;

@ApiModel(value = "菜品查询条件", description = "实体")
public class DishesRequest implements Serializable {
    @ApiModelProperty(value = "菜品名称", position = 1)
    private String dishesname;

    /**
     * The two bounds may be null independently of each other. Because BigDecimal equals compares
     * scale, requests with 12.3 and 12.30 are unequal here even though the prices are numerically
     * the same.
     */
    @ApiModelProperty(value = "开始菜品价格", position = 2, example = "12.34")
    private BigDecimal beginprice;

    @ApiModelProperty(value = "结束菜品价格", position = 3, example = "12.34")
    private BigDecimal endprice;

    /**
     * Its position value of 6 places it after the two paging fields in the generated docs, even
     * though it is declared before them.
     */
    @ApiModelProperty(value = "办公区", position = 6)
    private String officezone;

    /**
     * The default holds only until the setter is called. setPageIndex(null) replaces it with null,
     * and any string, including "abc", is accepted because no parsing happens here.
     */
    @ApiModelProperty(value = "当前所处的页数", position = 4)
    private String pageIndex = "1";

    /**
     * Like pageIndex, this is a string default with no numeric check. "0" or a negative value is
     * stored unchanged.
     */
    @ApiModelProperty(value = "每页的数据条数", position = 5)
    private String pageSize = "10";

    public String getDishesname() {
        return dishesname;
    }

    public BigDecimal getBeginprice() {
        return beginprice;
    }

    public BigDecimal getEndprice() {
        return endprice;
    }

    public String getOfficezone() {
        return officezone;
    }

    public String getPageIndex() {
        return pageIndex;
    }

    public String getPageSize() {
        return pageSize;
    }

    public void setDishesname(final String dishesname) {
        this.dishesname = dishesname;
    }

    public void setBeginprice(final BigDecimal beginprice) {
        this.beginprice = beginprice;
    }

    public void setEndprice(final BigDecimal endprice) {
        this.endprice = endprice;
    }

    public void setOfficezone(final String officezone) {
        this.officezone = officezone;
    }

    public void setPageIndex(final String pageIndex) {
        this.pageIndex = pageIndex;
    }

    public void setPageSize(final String pageSize) {
        this.pageSize = pageSize;
    }

    /**
     * The paging defaults take part in the comparison. Two freshly built requests with no filters
     * set are equal, but one whose pageSize was set to "20" differs from them.
     */
    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof DishesRequest)) return false;
        final DishesRequest other = (DishesRequest) o;
        if (!other.canEqual(this)) return false;
        final Object this$dishesname = this.getDishesname();
        final Object other$dishesname = other.getDishesname();
        if (this$dishesname == null ? other$dishesname != null : !this$dishesname.equals(other$dishesname))
            return false;
        final Object this$beginprice = this.getBeginprice();
        final Object other$beginprice = other.getBeginprice();
        if (this$beginprice == null ? other$beginprice != null : !this$beginprice.equals(other$beginprice))
            return false;
        final Object this$endprice = this.getEndprice();
        final Object other$endprice = other.getEndprice();
        if (this$endprice == null ? other$endprice != null : !this$endprice.equals(other$endprice)) return false;
        final Object this$officezone = this.getOfficezone();
        final Object other$officezone = other.getOfficezone();
        if (this$officezone == null ? other$officezone != null : !this$officezone.equals(other$officezone))
            return false;
        final Object this$pageIndex = this.getPageIndex();
        final Object other$pageIndex = other.getPageIndex();
        if (this$pageIndex == null ? other$pageIndex != null : !this$pageIndex.equals(other$pageIndex)) return false;
        final Object this$pageSize = this.getPageSize();
        final Object other$pageSize = other.getPageSize();
        if (this$pageSize == null ? other$pageSize != null : !this$pageSize.equals(other$pageSize)) return false;
        return true;
    }

    protected boolean canEqual(final Object other) {
        return other instanceof DishesRequest;
    }

    /**
     * Uses the 59-multiplier fold with null adding 43, wrapping on int overflow. With the
     * defaults, the last two steps add the String hashes of "1" (49) and "10" (49*31+48 = 1567).
     */
    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $dishesname = this.getDishesname();
        result = result * PRIME + ($dishesname == null ? 43 : $dishesname.hashCode());
        final Object $beginprice = this.getBeginprice();
        result = result * PRIME + ($beginprice == null ? 43 : $beginprice.hashCode());
        final Object $endprice = this.getEndprice();
        result = result * PRIME + ($endprice == null ? 43 : $endprice.hashCode());
        final Object $officezone = this.getOfficezone();
        result = result * PRIME + ($officezone == null ? 43 : $officezone.hashCode());
        final Object $pageIndex = this.getPageIndex();
        result = result * PRIME + ($pageIndex == null ? 43 : $pageIndex.hashCode());
        final Object $pageSize = this.getPageSize();
        result = result * PRIME + ($pageSize == null ? 43 : $pageSize.hashCode());
        return result;
    }

    /**
     * Prints all six fields by name. This includes the paging strings, so a default request shows
     * pageIndex=1 and pageSize=10.
     */
    @Override
    public String toString() {
        return "DishesRequest(dishesname=" + this.getDishesname() + ", beginprice=" + this.getBeginprice() + ", endprice=" + this.getEndprice() + ", officezone=" + this.getOfficezone() + ", pageIndex=" + this.getPageIndex() + ", pageSize=" + this.getPageSize() + ")";
    }
}
