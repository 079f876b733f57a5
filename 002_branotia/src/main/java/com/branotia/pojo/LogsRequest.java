/*
 * Carries the filters and paging settings for a query over operation logs: an optional module id,
 * operator account and name, a start and end time window, an office zone, and a page number and
 * size that start at 1 and 10. Values arrive either bound from request parameters, where Spring
 * reads the dates with the given pattern, or from a JSON body, where Jackson uses the same pattern
 * in GMT+8. Beyond accessors, the class only supplies value-based equals, hashCode and toString,
 * so two requests holding the same field values compare equal and hash alike.
 */
package com.branotia.pojo;

import com.fasterxml.jackson.annotation.JsonFormat;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.Date;

import org.springframework.format.annotation.DateTimeFormat;

/**
 * 操作日志列表查询
 */
@ApiModel(value = "日志列表查询",description = "实体")
public class LogsRequest implements Serializable {
    /**
     * Any filter that is never set stays null; nothing in this class gives a fallback for
     * moduleid, operator, operatorname, the dates or officezone.
     */
    @ApiModelProperty(value = "日志模块id",position = 1)
    private Integer moduleid;
    @ApiModelProperty(value = "操作人",position = 5)
    private String operator;
    @ApiModelProperty(value = "操作人姓名",position = 6)
    private String operatorname;
    /**
     * Both annotations share one pattern, year-month-day then hours:minutes:seconds, so the same
     * text parses whether it comes as a query parameter or in JSON; the GMT+8 zone only applies on
     * the JSON side.
     */
    @ApiModelProperty(value = "起始时间",example = "2020-01-03 14:33:59",position = 2)
    @DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss", timezone = "GMT+8")
    private Date starttime;
    @ApiModelProperty(value = "结束时间",example = "2020-01-03 15:33:59",position = 3)
    @DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss", timezone = "GMT+8")
    private Date endtime;
    /**
     * The paging defaults hold only until a setter runs; setting null, 0 or a negative number
     * replaces them, and no range check is done here.
     */
    @ApiModelProperty(value = "当前所处的页数",position = 4)
    private Integer pageIndex=1;
    @ApiModelProperty(value = "每页的数据条数",position = 5)
    private Integer pageSize=10;
    @ApiModelProperty(value = "办公区",position = 6)
    private String officezone;

    public Integer getModuleid() {
        return moduleid;
    }

    public String getOperator() {
        return operator;
    }

    public String getOperatorname() {
        return operatorname;
    }

    /**
     * Returns the held Date instance itself, so changing it through this reference also changes
     * this request's equals and hashCode results.
     */
    public Date getStarttime() {
        return starttime;
    }

    public Date getEndtime() {
        return endtime;
    }

    public Integer getPageIndex() {
        return pageIndex;
    }

    public Integer getPageSize() {
        return pageSize;
    }

    public String getOfficezone() {
        return officezone;
    }

    public void setModuleid(final Integer moduleid) {
        this.moduleid = moduleid;
    }

    public void setOperator(final String operator) {
        this.operator = operator;
    }

    public void setOperatorname(final String operatorname) {
        this.operatorname = operatorname;
    }

    public void setStarttime(final Date starttime) {
        this.starttime = starttime;
    }

    public void setEndtime(final Date endtime) {
        this.endtime = endtime;
    }

    public void setPageIndex(final Integer pageIndex) {
        this.pageIndex = pageIndex;
    }

    public void setPageSize(final Integer pageSize) {
        this.pageSize = pageSize;
    }

    public void setOfficezone(final String officezone) {
        this.officezone = officezone;
    }

    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        // instanceof is false for null, so equals(null) returns false without a separate check.
        if (!(o instanceof LogsRequest)) return false;
        final LogsRequest other = (LogsRequest) o;
        // canEqual is asked of the other object so that a subclass overriding it can refuse
        // equality in both directions, which keeps equals symmetric.
        if (!other.canEqual(this)) return false;
        final Object this$moduleid = this.getModuleid();
        final Object other$moduleid = other.getModuleid();
        // Each field comparison is null-safe: two nulls match, a null against a value does not,
        // and otherwise the field's own equals decides, so two distinct Integer objects both
        // holding 10 are equal.
        if (this$moduleid == null ? other$moduleid != null : !this$moduleid.equals(other$moduleid)) return false;
        final Object this$operator = this.getOperator();
        final Object other$operator = other.getOperator();
        if (this$operator == null ? other$operator != null : !this$operator.equals(other$operator)) return false;
        final Object this$operatorname = this.getOperatorname();
        final Object other$operatorname = other.getOperatorname();
        if (this$operatorname == null ? other$operatorname != null : !this$operatorname.equals(other$operatorname))
            return false;
        final Object this$starttime = this.getStarttime();
        final Object other$starttime = other.getStarttime();
        if (this$starttime == null ? other$starttime != null : !this$starttime.equals(other$starttime)) return false;
        final Object this$endtime = this.getEndtime();
        final Object other$endtime = other.getEndtime();
        if (this$endtime == null ? other$endtime != null : !this$endtime.equals(other$endtime)) return false;
        final Object this$pageIndex = this.getPageIndex();
        final Object other$pageIndex = other.getPageIndex();
        if (this$pageIndex == null ? other$pageIndex != null : !this$pageIndex.equals(other$pageIndex)) return false;
        final Object this$pageSize = this.getPageSize();
        final Object other$pageSize = other.getPageSize();
        if (this$pageSize == null ? other$pageSize != null : !this$pageSize.equals(other$pageSize)) return false;
        final Object this$officezone = this.getOfficezone();
        final Object other$officezone = other.getOfficezone();
        if (this$officezone == null ? other$officezone != null : !this$officezone.equals(other$officezone))
            return false;
        return true;
    }

    protected boolean canEqual(final Object other) {
        return other instanceof LogsRequest;
    }

    @Override
    public int hashCode() {
        // Folds fields in declaration order as result*59 plus the field hash, with 43 used for
        // null; a null moduleid gives 1*59+43 = 102, and a null operator after it gives 102*59+43
        // = 6061. The int may overflow and wrap, which only changes the hash value.
        final int PRIME = 59;
        int result = 1;
        final Object $moduleid = this.getModuleid();
        result = result * PRIME + ($moduleid == null ? 43 : $moduleid.hashCode());
        final Object $operator = this.getOperator();
        result = result * PRIME + ($operator == null ? 43 : $operator.hashCode());
        final Object $operatorname = this.getOperatorname();
        result = result * PRIME + ($operatorname == null ? 43 : $operatorname.hashCode());
        final Object $starttime = this.getStarttime();
        result = result * PRIME + ($starttime == null ? 43 : $starttime.hashCode());
        final Object $endtime = this.getEndtime();
        result = result * PRIME + ($endtime == null ? 43 : $endtime.hashCode());
        final Object $pageIndex = this.getPageIndex();
        result = result * PRIME + ($pageIndex == null ? 43 : $pageIndex.hashCode());
        final Object $pageSize = this.getPageSize();
        result = result * PRIME + ($pageSize == null ? 43 : $pageSize.hashCode());
        final Object $officezone = this.getOfficezone();
        result = result * PRIME + ($officezone == null ? 43 : $officezone.hashCode());
        return result;
    }

    @Override
    public String toString() {
        // Lists every field, including operator name and the time window, so logging this object
        // writes those values as given.
        return "LogsRequest(moduleid=" + this.getModuleid() + ", operator=" + this.getOperator() + ", operatorname=" + this.getOperatorname() + ", starttime=" + this.getStarttime() + ", endtime=" + this.getEndtime() + ", pageIndex=" + this.getPageIndex() + ", pageSize=" + this.getPageSize() + ", officezone=" + this.getOfficezone() + ")";
    }
}
