/*
 * Maps Permission rows in tb_permission, keyed by rightid, with fetch, list, insert, partial
 * update and hard delete statements. The select and insert statements are built from one shared
 * column list.
 */
package com.branotia.mapper;

import com.branotia.pojo.Permission;

import java.util.List;

import org.apache.ibatis.annotations.Delete;
import org.apache.ibatis.annotations.Insert;
import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Select;
import org.apache.ibatis.annotations.Update;

@Mapper
public interface PermissionMapper {

    /**
     * Interface fields are implicitly static final constants, so this can be joined into
     * annotation strings at compile time. Its column order must match the order of the values in
     * add.
     */
    String baseColumn = "rightid, moduleName, moduleType, isdelete, createTime";

    @Select("select " + baseColumn + " from " + "tb_permission where rightid = #{id}")
    Permission getById(String id);
    @Select("select " + baseColumn + " from " + "tb_permission")
    List<Permission> list();

    /**
     * Each parameter names its jdbcType so that null fields still bind with a known SQL type.
     */
    @Insert({"insert into tb_permission" + " (" + baseColumn + ") values (#{rightid, javaType=String, jdbcType=VARCHAR}, " +
            "#{moduleName, javaType=String, jdbcType=VARCHAR}, #{moduleType, javaType=Integer, jdbcType=INTEGER}, " +
            "#{isdelete, javaType=Integer, jdbcType=INTEGER}, #{createTime, javaType=Date, jdbcType=TIMESTAMP})"})
    void add(Permission user);
    /**
     * Each field is set only when it is non-null (and, for moduleName, non-empty). <set> strips the trailing comma.
     */
    @Update({"<script>update tb_permission <set>" +
            "<if test=\"moduleName != null and moduleName != ''\">moduleName = #{moduleName, javaType=String, jdbcType=VARCHAR}, </if>" +
            "<if test=\"moduleType != null\">moduleType = #{moduleType, javaType=Integer, jdbcType=INTEGER}, </if>" +
            "<if test=\"isdelete != null\">isdelete = #{isdelete, javaType=Integer, jdbcType=INTEGER}, </if>" +
            "</set>where rightid = #{rightid}</script>"})
    void update(Permission user);
    /**
     * Removes the row outright rather than setting isdelete. With a single simple parameter,
     * MyBatis binds it whatever the placeholder is called, so #{rightId} receives id.
     */
    @Delete("delete from tb_permission where rightid = #{rightId}")
    int deleteById(String id);
}
