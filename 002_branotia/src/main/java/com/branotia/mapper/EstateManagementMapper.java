/*
 * MyBatis mapper for the tb_estatemanagement table, covering a single lookup, a filtered list, an
 * insert, a partial update and a soft delete. Rows are never physically removed: the soft delete
 * sets isdelete to 1, and the single lookup only sees rows where isdelete is 0. The list query
 * filters on isdelete only when the caller sets isDelete, so it can return deleted rows. The
 * update uses a <set> block that drops the trailing comma, skips null fields and skips empty
 * strings, so a text column cannot be cleared to '' through it.
 */
package com.branotia.mapper;

import com.branotia.pojo.EstateManagement;
import com.branotia.pojo.EstateManagementVo;

import java.util.List;

import org.apache.ibatis.annotations.Insert;
import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;
import org.apache.ibatis.annotations.Update;

/**
 * MyBatis builds the implementation of this interface at runtime from the SQL in the annotations.
 * Annotation values must be constant expressions, and the two static final String fields below are
 * constants, so they can be concatenated into that SQL.
 */
@Mapper
public interface EstateManagementMapper {

    /**
     * Each alias maps a lowercase column to the camelCase property name, so automatic result
     * mapping fills EstateManagement fields without a result map. The padding spaces keep the text
     * from running into "select" and "from" when concatenated. The single lookup returns one
     * object, so MyBatis throws if more than one undeleted row matches.
     */
    public final static String baseColumns = " eatateid as 'eatateId',name as 'name',telphone as 'telPhone',persontype as 'personType',pic as 'pic',openid as 'openId',officezone as 'officeZone',operator as 'operator',createtime as 'createTime',isdelete as 'isDelete' ";
    /**
     * The order of these ten columns must match the ten placeholders in the insert's values list.
     * Adding a column means changing this list, that values list and baseColumns together.
     */
    public final static String insertBaseColumns = " eatateid,name,telphone,persontype,pic,openid,officezone,operator,createtime,isdelete ";


    /**
     * 根据personType,officeZone查询物管消息
     * 筛选条件：未删除
     * @return
     */
    @Select("select " +
            "" + baseColumns + " " +
            "from tb_estatemanagement where persontype=#{personType,jdbcType=INTEGER} and officezone = #{officeZone,jdbcType=VARCHAR} and isdelete=0")
    EstateManagement getEstateManagementByPersonTypeAndOfficeZone(@Param(value = "personType") Integer personType, @Param(value = "officeZone") String officeZone);

    /**
     * 获取全部物管消息列表
     * @return
     */
    @Select("<script>select " +
            "" + baseColumns + " " +
            "from tb_estatemanagement " +
            "" +
            "<where>" +
            "<if test=\"personType != null\"> and persontype = #{personType, javaType=Integer, jdbcType=INTEGER} </if>" +
            "<if test=\"name != null and name != ''\"> and name like concat('%',#{name, javaType=String, jdbcType=VARCHAR},'%') </if>" +
            "<if test=\"officeZone != null and officeZone != ''\"> and officezone = #{officeZone, javaType=String, jdbcType=VARCHAR} </if>" +
            "<if test=\"isDelete != null\"> and isdelete = #{isDelete, javaType=Integer, jdbcType=INTEGER} </if>" +
            "</where> " +
            "</script>")
    List<EstateManagement> getEstateManagementList(EstateManagementVo estateManagementVo);

    /**
     * 添加物管人员
     * @param estateManagement
     * @return
     */
    @Insert("insert into tb_estatemanagement " +
            "(" +  insertBaseColumns + ") " +
            "values" +
            "(#{eatateId, javaType=String, jdbcType=VARCHAR}, #{name, javaType=String, jdbcType=VARCHAR}, #{telPhone, javaType=String, jdbcType=VARCHAR}, #{personType, javaType=Integer, jdbcType=INTEGER}, #{pic, javaType=String, jdbcType=VARCHAR}, #{openId, javaType=String, jdbcType=VARCHAR}, #{officeZone, javaType=String, jdbcType=VARCHAR}, #{operator, javaType=String, jdbcType=VARCHAR}, " +
            "#{createTime, javaType=Date, jdbcType=TIMESTAMP}, #{isDelete, javaType=Integer, jdbcType=INTEGER})")
    int insertEstateManagement(EstateManagement estateManagement);

    /**
     * 修改物管人员
     * @param estateManagement
     * @return
     */
    @Update("<script>update tb_estatemanagement " +
            "<set>" +
            "<if test=\"name != null and name != ''\">name = #{name, javaType=String, jdbcType=VARCHAR}, </if>" +
            "<if test=\"telPhone != null and telPhone != ''\">telphone = #{telPhone, javaType=String, jdbcType=VARCHAR}, </if>" +
            "<if test=\"personType != null\">persontype = #{personType, javaType=Integer, jdbcType=INTEGER}, </if>" +
            "<if test=\"pic != null and pic != ''\">pic = #{pic, javaType=String, jdbcType=VARCHAR}, </if>" +
            "<if test=\"openId != null and openId != ''\">openid = #{openId, javaType=String, jdbcType=VARCHAR}, </if>" +
            "<if test=\"officeZone != null and officeZone != ''\">officezone = #{officeZone, javaType=String, jdbcType=VARCHAR}, </if>" +
            "<if test=\"operator != null and operator != ''\">operator = #{operator, javaType=String, jdbcType=VARCHAR}, </if>" +
            "<if test=\"createTime != null\">createtime = #{createTime, javaType=Date, jdbcType=TIMESTAMP}, </if>" +
            "<if test=\"isDelete != null \">isdelete = #{isDelete, javaType=Integer, jdbcType=INTEGER}, </if>" +
            "</set>" +
            "where eatateid = #{eatateId}" +
            "</script>")
    int updateEstateManagement(EstateManagement estateManagement);

    /**
     * 修改物管人员为已删除
     * @return
     */
    @Update("update tb_estatemanagement set isdelete=1 where eatateid=#{eatateId, javaType=String, jdbcType=VARCHAR}")
    int updateEstateManagementIsDelete(@Param(value = "eatateId") String eatateId);

}
