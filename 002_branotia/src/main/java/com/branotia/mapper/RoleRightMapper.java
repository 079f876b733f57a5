/*
 * Stores the rights granted to a role as rows of tb_roleright, each pairing a roleid with a
 * rightid under its own id. Rows are removed outright, either by role or by right.
 */
package com.branotia.mapper;

import com.branotia.pojo.RoleRight;

import java.util.List;

import org.apache.ibatis.annotations.Delete;
import org.apache.ibatis.annotations.Insert;
import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Select;
import org.apache.ibatis.annotations.Update;

/**
 * 权限
 */
@Mapper
public interface RoleRightMapper {
    /**
     * The values list in add follows this column order.
     */
    String baseColumn = "id, roleid, rightid, permissionInfo, createtime";

    @Insert("insert into tb_roleright (" + baseColumn + ") values (" +
            "#{id, javaType=String, jdbcType=VARCHAR}, " +
            "#{roleid, javaType=String, jdbcType=VARCHAR}, " +
            "#{rightid, javaType=String, jdbcType=VARCHAR}, " +
            "#{permissionInfo, javaType=String, jdbcType=VARCHAR}, " +
            "#{createtime, javaType=Date, jdbcType=TIMESTAMP})")
    void add(RoleRight roleRight);

    /**
     * Has no annotation, so MyBatis finds its statement by method name in mapper XML.
     */
    void batchAdd(List<RoleRight> roleRights);

    @Delete("delete from tb_roleright where roleid = #{roleId}")
    void deleteByRoleId(String roleId);

    /**
     * Returns the number of rows removed, which is zero when no role held that right.
     */
    @Delete("delete from tb_roleright where rightid = #{id}")
    int deleteByRightId(String id);

    /**
     * The match is on roleid, so every right row of that role gets the same rightid and
     * permissionInfo. Null or empty fields are left as they are.
     */
    @Update("<script>update tb_roleright "
            + "<set>"
            + "<if test=\"rightid != null and rightid != ''\">rightid = #{rightid, javaType=String, jdbcType=VARCHAR}, </if>"
            + "<if test=\"permissionInfo != null and permissionInfo != ''\">permissionInfo = #{permissionInfo, javaType=String, jdbcType=VARCHAR} </if>"
            + "</set>" +
            "where roleid = #{roleid}</script>")
    void update(RoleRight roleRight);

    @Select("select " + baseColumn + " from tb_roleright where roleid = #{roleId}")
    List<RoleRight> listByRoleId(String roleId);

    /**
     * 查询权限，过滤掉车辆
     */
    @Select("select " + baseColumn + " from tb_roleright where rightid != 3 AND roleid = #{roleId}")
    List<RoleRight> listByRoleIdNotCar(String roleId);
}
