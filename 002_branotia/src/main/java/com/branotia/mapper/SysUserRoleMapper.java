/*
 * Maintains links between users and roles in tb_sysuserrole: single or batch inserts, a lookup of
 * a user's links, and bulk removal by user or by role.
 */
package com.branotia.mapper;

import com.branotia.pojo.SysUserRole;

import java.util.List;

import org.apache.ibatis.annotations.Delete;
import org.apache.ibatis.annotations.Insert;
import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Result;
import org.apache.ibatis.annotations.Select;
import org.springframework.stereotype.Component;

@Mapper
@Component
public interface SysUserRoleMapper {
    /**
     * The insert in add lists its three values in this same column order, so a change here needs
     * the matching placeholder change there.
     */
    public static final String baseColumn = "uroleid, roleid, userid";

    @Insert("insert into tb_sysuserrole (" + baseColumn + ") values (" +
            "#{urRoleId, javaType=String, jdbcType=VARCHAR}, " +
            "#{roleId, javaType=String, jdbcType=VARCHAR}, " +
            "#{userId, javaType=String, jdbcType=VARCHAR})")
    public void add(SysUserRole sysUserRole);

    public void batchAdd(List<SysUserRole> userRoles);

    /**
     * The uroleid column does not match the property name urRoleId, so it is mapped explicitly;
     * roleid and userid are left to automatic mapping.
     */
    @Select("select " + baseColumn + " from tb_sysuserrole where userid = #{userId}")
    @Result(column = "uroleid", property = "urRoleId")
    public List<SysUserRole> listByUserId(String userId);

    /**
     * Removes every link row for the user, not just one, as does deleteByRoleId below for a role.
     */
    @Delete("delete from tb_sysuserrole where userid = #{userId}")
    public void deleteByUserId(String userId);

    @Delete("delete from tb_sysuserrole where roleid = #{roleId}")
    public void deleteByRoleId(String roleId);

}
