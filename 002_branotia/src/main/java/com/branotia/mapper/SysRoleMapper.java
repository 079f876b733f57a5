/*
 * Stores and reads roles in tb_sysrole through MyBatis annotations. A role is hidden by setting
 * isdelete through update rather than removed, and add, update and getById all work on the roleid
 * key.
 */
package com.branotia.mapper;

import com.branotia.pojo.SysRole;

import java.util.List;

import org.apache.ibatis.annotations.Insert;
import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Select;
import org.apache.ibatis.annotations.Update;
import org.springframework.stereotype.Component;

@Mapper
@Component
public interface SysRoleMapper {
    /**
     * Both selects read this list. It names three columns that add never writes, so on rows made
     * by add those hold whatever the table supplies.
     */
    public static final String baseColumn = "roleid, rolename, createtime, isdelete,managelevel,officezone,servicetype";

    @Insert("insert into tb_sysrole (roleid, rolename, createtime, isdelete) values (" +
            "#{roleId, javaType=String, jdbcType=VARCHAR}, " +
            "#{roleName, javaType=String, jdbcType=VARCHAR}, " +
            "#{createTime, javaType=Date, jdbcType=TIMESTAMP}, " +
            "#{isDelete, javaType=Integer, jdbcType=INTEGER})")
    public void add(SysRole sysRole);

    /**
     * A set clause is skipped when its field is null (or, for roleName, empty), and <set> drops the trailing comma.
     */
    @Update("<script>update tb_sysrole <set>" +
            "<if test=\"roleName != null and roleName != ''\">rolename = #{roleName, javaType=String, jdbcType=VARCHAR}, </if>" +
            "<if test=\"isDelete != null\">isdelete = #{isDelete, javaType=Integer, jdbcType=INTEGER}, </if>" +
            "</set>where roleid = #{roleId}</script>")
    public void update(SysRole sysRole);

    @Select("select " + baseColumn + " from tb_sysrole where roleid = #{roleId}")
    public SysRole getById(String roleId);

    /**
     * Returns only rows with isdelete = 0, newest createtime first. A role whose flag update set
     * to another value drops out here, but getById still finds it.
     */
    @Select("select " + baseColumn + " from tb_sysrole where isdelete = 0 order by createtime desc")
    public List<SysRole> list();
}
