/*
 * MyBatis mapper for role rows in tb_role, with every statement given as annotation SQL. The
 * insert and single-table selects share one column list. The two list queries join tb_sysuser on
 * the role's operator to attach that user's managelevel, keep only rows with isdelete = 0 and
 * return the newest first. Delete removes the row outright rather than setting isdelete.
 */
package com.branotia.mapper;

import com.branotia.pojo.Role;
import com.branotia.pojo.RoleVO;

import java.util.List;

import org.apache.ibatis.annotations.Delete;
import org.apache.ibatis.annotations.Insert;
import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;
import org.apache.ibatis.annotations.Update;

/**
 * 角色
 */
@Mapper
public interface RoleMapper {
    /**
     * The order here must match the order of the values in add, and the selects reuse it so that
     * columns map onto Role properties by name.
     */
    String baseColumn = "roleid, rolename, operator, createdtime, isdelete, roledesc, unifiedAuth, officeZone";

    /**
     * Writes every column, nulls included; the explicit jdbcType on each placeholder lets MyBatis
     * bind a null value.
     */
    @Insert("insert into tb_role (" + baseColumn + ") values (" +
            "#{roleid, javaType=String, jdbcType=VARCHAR}, " +
            "#{rolename, javaType=String, jdbcType=VARCHAR}, " +
            "#{operator, javaType=String, jdbcType=VARCHAR}, " +
            "#{createdtime, javaType=Date, jdbcType=TIMESTAMP}, " +
            "#{isdelete, javaType=Integer, jdbcType=INTEGER}, " +
            "#{roledesc, javaType=String, jdbcType=VARCHAR}," +
            "#{unifiedAuth, javaType=String, jdbcType=VARCHAR}," +
            "#{officeZone, javaType=String, jdbcType=VARCHAR})")
    void add(Role role);

    /**
     * Sets only non-null, non-empty fields, and the set element drops the trailing comma, so
     * giving just rolename yields set rolename = ?. unifiedAuth is checked only for null, so an
     * empty string is written as empty. roleid, createdtime and officeZone are never changed here.
     */
    @Update("<script>update tb_role "
            + "<set>"
            + "<if test=\"rolename != null and rolename != ''\">rolename = #{rolename, javaType=String, jdbcType=VARCHAR}, </if>"
            + "<if test=\"operator != null and operator != ''\">operator = #{operator, javaType=String, jdbcType=VARCHAR}, </if>"
            + "<if test=\"isdelete != null\">isdelete = #{isdelete, javaType=Integer, jdbcType=INTEGER}, </if>"
            + "<if test=\"roledesc != null and roledesc != ''\">roledesc = #{roledesc, javaType=String, jdbcType=VARCHAR}, </if>"
            + "<if test=\"unifiedAuth != null \">unifiedAuth = #{unifiedAuth, javaType=String, jdbcType=VARCHAR}</if>"
            + "</set>" +
            "where roleid = #{roleid}</script>")
    void update(Role role);

    /**
     * tag does not appear in the statement; only roleId reaches the SQL.
     */
    @Delete("delete from tb_role where roleid = #{roleId}")
    void delete(String roleId, String tag);

    /**
     * Returns null when no row has this roleid.
     */
    @Select("select " + baseColumn + " from tb_role where roleid = #{roleId}")
    Role getById(String roleId);

    /**
     * The comma join is an inner join, so a role whose operator has no matching tb_sysuser.id is
     * left out.
     */
    @Select("select r.roleid, r.rolename, r.roledesc, r.officezone, u.managelevel from tb_role r, tb_sysuser u " +
            "where u.id = r.operator AND r.isdelete = 0 and r.officeZone = #{officeZone} order by r.createdtime desc")
    List<RoleVO> list(String officeZone);

    /**
     * Same join and ordering as list, but across every office zone.
     */
    @Select("select r.roleid, r.rolename, r.roledesc, r.officezone, u.managelevel from tb_role r, tb_sysuser u " +
            "where u.id = r.operator AND r.isdelete = 0 order by r.createdtime desc")
    List<RoleVO> listByAdmin();

    /**
     * Returns a list, empty when there is no match, because nothing here limits a name and zone
     * pair to one live row.
     */
    @Select("select " + baseColumn + " from tb_role where isdelete = 0 and rolename = #{rolename} and officeZone = #{officeZone}")
    List<Role> getByRolename(@Param("rolename") String rolename, @Param("officeZone") String officeZone);
}
