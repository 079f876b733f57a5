/*
 * Maps one row of tb_department, with deptno as the identifier, holding the department name,
 * parent id, level, sort order, operator, delete flag and creation time. Setters return the
 * instance, so a department can be filled in one chained expression. The all-arguments constructor
 * takes the same eight values in declaration order. In JSON, deptName is read and written under
 * the key "text". equals, hashCode and toString cover all eight fields in the same order.
 */
package com.branotia.pojo;

import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModelProperty;

import java.util.Date;

import javax.persistence.Id;
import javax.persistence.Table;

/**
 * <部门表>
 */

@Table(name = "tb_department")
public class Department {
    @Id
    @ApiModelProperty(value = "部门id", position = 1, example = "\"10000\"")
    private String deptno;

    /**
     * Jackson renames this property to "text" in both directions. Output carries the name under
     * "text", and a "deptName" key in input does not bind to this field.
     */
    @ApiModelProperty(value = "部门名称", position = 2, example = "省委办公厅")
    @JsonProperty("text")
    private String deptName;

    /**
     * A department's place in the hierarchy comes from this value, which holds another
     * department's deptno, together with level.
     */
    @ApiModelProperty(value = "上级部门id", position = 3, example = "\"0\"")
    private String parentId;

    @ApiModelProperty(value = "当前部门层级", position = 4, example = "0")
    private Integer level;

    @ApiModelProperty(value = "部门排序", position = 5, example = "1")
    private Integer order;

    private String operator;

    private String isdelete;

    private Date createtime;

    public String getDeptno() {
        return this.deptno;
    }

    public String getDeptName() {
        return this.deptName;
    }

    public String getParentId() {
        return this.parentId;
    }

    public Integer getLevel() {
        return this.level;
    }

    public Integer getOrder() {
        return this.order;
    }

    public String getOperator() {
        return this.operator;
    }

    public String getIsdelete() {
        return this.isdelete;
    }

    public Date getCreatetime() {
        return this.createtime;
    }

    /**
     * Each setter returns this, so calls can be chained, for example new
     * Department().setDeptno("10000").setDeptName("x").setLevel(0).
     */
    public Department setDeptno(final String deptno) {
        this.deptno = deptno;
        return this;
    }

    /**
     * The annotation is repeated on the setter so that incoming JSON with a "text" key binds to
     * deptName.
     */
    @JsonProperty("text")
    public Department setDeptName(final String deptName) {
        this.deptName = deptName;
        return this;
    }

    public Department setParentId(final String parentId) {
        this.parentId = parentId;
        return this;
    }

    public Department setLevel(final Integer level) {
        this.level = level;
        return this;
    }

    public Department setOrder(final Integer order) {
        this.order = order;
        return this;
    }

    public Department setOperator(final String operator) {
        this.operator = operator;
        return this;
    }

    public Department setIsdelete(final String isdelete) {
        this.isdelete = isdelete;
        return this;
    }

    public Department setCreatetime(final Date createtime) {
        this.createtime = createtime;
        return this;
    }

    /**
     * Two departments are equal only when canEqual agrees and all eight fields match under the
     * null-safe rule, where two nulls are equal. Mutating a field after the instance is used as a
     * hash key makes it unfindable.
     */
    @Override
    public boolean equals(final Object o) {
        if (o == this) { return true; }
        if (!(o instanceof Department)) {
            return false;
        }
        final Department other = (Department) o;
        // Lets a subclass that overrides canEqual refuse equality with a plain Department, so
        // a.equals(b) and b.equals(a) give the same answer.
        if (!other.canEqual(this)) {
            return false;
        }
        final Object this$deptno = this.getDeptno();
        final Object other$deptno = other.getDeptno();
        if (this$deptno == null ? other$deptno != null : !this$deptno.equals(other$deptno)) {
            return false;
        }
        final Object this$deptName = this.getDeptName();
        final Object other$deptName = other.getDeptName();
        if (this$deptName == null ? other$deptName != null : !this$deptName.equals(other$deptName)) {
            return false;
        }
        final Object this$parentId = this.getParentId();
        final Object other$parentId = other.getParentId();
        if (this$parentId == null ? other$parentId != null : !this$parentId.equals(other$parentId)) {
            return false;
        }
        final Object this$level = this.getLevel();
        final Object other$level = other.getLevel();
        if (this$level == null ? other$level != null : !this$level.equals(other$level)) {
            return false;
        }
        final Object this$order = this.getOrder();
        final Object other$order = other.getOrder();
        if (this$order == null ? other$order != null : !this$order.equals(other$order)) {
            return false;
        }
        final Object this$operator = this.getOperator();
        final Object other$operator = other.getOperator();
        if (this$operator == null ? other$operator != null : !this$operator.equals(other$operator)) {
            return false;
        }
        final Object this$isdelete = this.getIsdelete();
        final Object other$isdelete = other.getIsdelete();
        if (this$isdelete == null ? other$isdelete != null : !this$isdelete.equals(other$isdelete)) {
            return false;
        }
        final Object this$createtime = this.getCreatetime();
        final Object other$createtime = other.getCreatetime();
        if (this$createtime == null ? other$createtime != null : !this$createtime.equals(other$createtime)) {
            return false;
        }
        return true;
    }

    protected boolean canEqual(final Object other) {
        return other instanceof Department;
    }

    /**
     * Multiplies by 59 and adds each field's hash, or 43 for null. An all-null department starts
     * 1*59 + 43 = 102, then 102*59 + 43 = 6061, and so on through eight steps with int overflow
     * wrapping.
     */
    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $deptno = this.getDeptno();
        result = result * 59 + ($deptno == null ? 43 : $deptno.hashCode());
        final Object $deptName = this.getDeptName();
        result = result * 59 + ($deptName == null ? 43 : $deptName.hashCode());
        final Object $parentId = this.getParentId();
        result = result * 59 + ($parentId == null ? 43 : $parentId.hashCode());
        final Object $level = this.getLevel();
        result = result * 59 + ($level == null ? 43 : $level.hashCode());
        final Object $order = this.getOrder();
        result = result * 59 + ($order == null ? 43 : $order.hashCode());
        final Object $operator = this.getOperator();
        result = result * 59 + ($operator == null ? 43 : $operator.hashCode());
        final Object $isdelete = this.getIsdelete();
        result = result * 59 + ($isdelete == null ? 43 : $isdelete.hashCode());
        final Object $createtime = this.getCreatetime();
        result = result * 59 + ($createtime == null ? 43 : $createtime.hashCode());
        return result;
    }

    /**
     * createtime is printed with Date.toString, not a fixed pattern.
     */
    @Override
    public String toString() {
        return "Department(deptno=" + this.getDeptno() + ", deptName=" + this.getDeptName() + ", parentId=" + this.getParentId() + ", level=" + this.getLevel() + ", order=" + this.getOrder() + ", operator=" + this.getOperator() + ", isdelete=" + this.getIsdelete() + ", createtime=" + this.getCreatetime() + ")";
    }

    /**
     * A no-argument constructor lets frameworks such as Jackson create an empty instance and then
     * fill it through the setters.
     */
    public Department() {
    }

    /**
     * Arguments must be passed in declaration order. Because several of them share the type
     * String, swapping two of them compiles without error.
     */
    public Department(final String deptno, final String deptName, final String parentId, final Integer level, final Integer order, final String operator, final String isdelete, final Date createtime) {
        this.deptno = deptno;
        this.deptName = deptName;
        this.parentId = parentId;
        this.level = level;
        this.order = order;
        this.operator = operator;
        this.isdelete = isdelete;
        this.createtime = createtime;
    }
}
