/*
 * Holds one permission record (id, module name, numeric module type, delete flag and creation
 * time) as a serializable bean, with Swagger annotations describing each field for API
 * documentation. Equality, hashing and the string form all read the fields through the getters, so
 * the three stay consistent with each other.
 */
package com.branotia.pojo;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.Date;

/**
 * 权限基本信息实体类
 */
@ApiModel(value = "权限",description ="权限实体类，用于存储权限信息")
public class Permission implements Serializable {

    //权限id
    @ApiModelProperty(value = "权限主键",position = 1,example = "1")
    private String rightid;
    //权限模块名称
    @ApiModelProperty(value = "权限名称",position = 2,example = "统一认证")
    private String moduleName;
    //权限模块类型（1代表大门，2代表就餐，3代表车辆）
    @ApiModelProperty(value = "权限分类（1：单位大门，2：就餐，3：车辆）",position = 3,example = "1")
    private int moduleType;
    //是否删除状态(0代表正常，1代表删除)
    @ApiModelProperty(value = "是否删除状态（0：正常，1：删除）",position = 4,example = "0")
    private int isdelete;
    //创建时间
    @ApiModelProperty(value = "创建时间",position = 5,example = "2019-12-22 01:11:37")
    private Date createTime;

    public String getRightid() {
        return rightid;
    }

    public String getModuleName() {
        return moduleName;
    }

    public int getModuleType() {
        return moduleType;
    }

    public int getIsdelete() {
        return isdelete;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setRightid(String rightid) {
        this.rightid = rightid;
    }

    public void setModuleName(String moduleName) {
        this.moduleName = moduleName;
    }

    public void setModuleType(int moduleType) {
        this.moduleType = moduleType;
    }

    public void setIsdelete(int isdelete) {
        this.isdelete = isdelete;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof Permission)) return false;
        final Permission other = (Permission) o;
        // Asking the other object's canEqual keeps equality symmetric: a subclass that overrides
        // canEqual to demand its own type makes both directions return false.
        if (!other.canEqual(this)) return false;
        final Object this$rightid = this.getRightid();
        final Object other$rightid = other.getRightid();
        // Null-safe check, applied the same way to each reference field: two null ids count as
        // equal, while null against a non-null id is unequal.
        if (this$rightid == null ? other$rightid != null : !this$rightid.equals(other$rightid)) return false;
        final Object this$moduleName = this.getModuleName();
        final Object other$moduleName = other.getModuleName();
        if (this$moduleName == null ? other$moduleName != null : !this$moduleName.equals(other$moduleName))
            return false;
        // The type and delete flag are primitive ints, so they are compared by value with no null
        // handling.
        if (this.getModuleType() != other.getModuleType()) return false;
        if (this.getIsdelete() != other.getIsdelete()) return false;
        final Object this$createTime = this.getCreateTime();
        final Object other$createTime = other.getCreateTime();
        if (this$createTime == null ? other$createTime != null : !this$createTime.equals(other$createTime))
            return false;
        return true;
    }

    /**
     * Subclasses that add fields can override this so they never equal a plain Permission.
     */
    protected boolean canEqual(final Object other) {
        return other instanceof Permission;
    }

    @Override
    public int hashCode() {
        // Folds the same five fields that equals compares, so equal objects always get equal
        // hashes. Each step multiplies by 59, and a null reference adds 43. With every field null
        // or zero: 1→102→6061→357599→21098341→1244802162.
        final int PRIME = 59;
        int result = 1;
        final Object $rightid = this.getRightid();
        result = result * PRIME + ($rightid == null ? 43 : $rightid.hashCode());
        final Object $moduleName = this.getModuleName();
        result = result * PRIME + ($moduleName == null ? 43 : $moduleName.hashCode());
        result = result * PRIME + this.getModuleType();
        result = result * PRIME + this.getIsdelete();
        final Object $createTime = this.getCreateTime();
        result = result * PRIME + ($createTime == null ? 43 : $createTime.hashCode());
        return result;
    }

    @Override
    public String toString() {
        // Null fields print as "null", and createTime appears in Date's default text form, not the
        // pattern shown in its example.
        return "Permission(rightid=" + this.getRightid() + ", moduleName=" + this.getModuleName() + ", moduleType=" + this.getModuleType() + ", isdelete=" + this.getIsdelete() + ", createTime=" + this.getCreateTime() + ")";
    }

}
