/*
 * Visitor accounts in tb_visitoraccount: lookups by id card, phone, app open id or id, a full
 * list, a partial update of three identity fields, and an insert that writes only the fields
 * supplied. Every read selects baseColumn, whose aliases carry the lowercase column names onto the
 * camel-case properties of VisitorAccount, so adding a column means adding its alias there and,
 * where needed, a test in each dynamic statement.
 */
package com.branotia.mapper;

import com.branotia.pojo.VisitorAccount;

import java.util.List;

import org.apache.ibatis.annotations.Insert;
import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;
import org.apache.ibatis.annotations.Update;

@Mapper
public interface VisitorAccountMapper {
    /**
     * Single-quoted aliases such as idcard as 'idCard' give the result map the property names;
     * name, operator, id and qrcode need none because column and property match.
     */
    public static final String baseColumn = "id," +
            "name," +
            "temporaryaccount as 'temporaryAccount'," +
            "idcard as 'idCard'," +
            "createtime as 'createTime'," +
            "operator," +
            "officezone as 'officeZone'," +
            "openid as 'openId'," +
            "appopenid as 'appOpenId'," +
            "telphone as 'telPhone', " +
            "qrcode";

    /**
     * No LIMIT here, so more than one row for the same id card makes this single-row read fail
     * rather than pick one.
     */
    @Select("select " + baseColumn + " from tb_visitoraccount where idcard=#{idCard}")
    VisitorAccount getVisitorAccountByIdCard(@Param("idCard") String idCard);

    /**
     * LIMIT 1 returns one account even when several share the phone; which one is up to the
     * database.
     */
    @Select("select " + baseColumn + " from tb_visitoraccount where telphone=#{telphone} LIMIT 1")
    VisitorAccount getVisitorAccountByTelphone(@Param("telphone") String telphone);

    /**
     * Takes at most one row, where getAllVisitorAccountByAppOpenId below returns every account
     * with that app open id.
     */
    @Select("select " + baseColumn + " from tb_visitoraccount where appopenid=#{appOpenId} LIMIT 1")
    VisitorAccount getVisitorAccountByAppOpenId(@Param("appOpenId") String appOpenId);

    @Select("select " + baseColumn + " from tb_visitoraccount where appopenid = #{appOpenId}")
    List<VisitorAccount> getAllVisitorAccountByAppOpenId(@Param("appOpenId") String appOpenId);

    @Select("select " + baseColumn + " from tb_visitoraccount where id=#{id}")
    VisitorAccount getVisitorAccountById(@Param("id") String id);

    /**
     * Returns all accounts with no filter.
     */
    @Select("select " + baseColumn + " from tb_visitoraccount")
    List<VisitorAccount> getAllVisitorAccountList();

    /**
     * Each field is written only when non-null, so an empty string does clear a value here, unlike
     * the insert which skips empty strings; the set element drops the last trailing comma and only
     * the row with the matching id changes.
     */
    @Update("<script>update tb_visitoraccount <set>" +
            "<if test=\"openId != null\">openid = #{openId, javaType=String, jdbcType=VARCHAR}, </if>" +
            "<if test=\"appOpenId != null\">appopenid = #{appOpenId, javaType=String, jdbcType=VARCHAR}, </if>" +
            "<if test=\"qrcode != null\">qrcode = #{qrcode, javaType=String, jdbcType=VARCHAR}, </if>" +
            "</set>where id = #{id}</script>")
    Integer updateVisitorAccount(VisitorAccount visitor);

    /**
     * The column list and the values list run the same tests in the same order, so the nth column
     * always pairs with the nth value, and each trim removes the final comma. For a visitor with
     * only name and idCard set, the statement becomes (name, idcard) values (?, ?). Strings are
     * tested for null and empty, createTime only for null.
     */
    @Insert("<script>insert tb_visitoraccount  <trim prefix='(' suffix=')' suffixOverrides=','> " +
            "<if test=\"id != null and id != ''\">id, </if>" +
            "<if test=\"name != null and name != ''\">name, </if>" +
            "<if test=\"temporaryAccount != null and temporaryAccount != ''\">temporaryaccount , </if>" +
            "<if test=\"idCard != null and idCard != ''\">idcard, </if>" +
            "<if test=\"createTime != null\">createtime, </if>" +
            "<if test=\"operator != null and operator != ''\">operator, </if>" +
            "<if test=\"officeZone != null and officeZone != ''\">officezone, </if>" +
            "<if test=\"openId != null and openId != ''\">openid, </if>" +
            "<if test=\"appOpenId != null and appOpenId != ''\">appopenid, </if>" +
            "<if test=\"telPhone != null and telPhone != ''\">telphone, </if>" +
            "<if test=\"qrcode != null and qrcode != ''\">qrcode, </if>" +
            "</trim><trim prefix='values (' suffix=')' suffixOverrides=','>" +
            "<if test=\"id != null and id != ''\">#{id, javaType=String, jdbcType=VARCHAR}, </if>" +
            "<if test=\"name != null and name != ''\">#{name, javaType=String, jdbcType=VARCHAR}, </if>" +
            "<if test=\"temporaryAccount != null and temporaryAccount != ''\">#{temporaryAccount, javaType=String, jdbcType=VARCHAR}, </if>" +
            "<if test=\"idCard != null and idCard != ''\">#{idCard, javaType=String, jdbcType=VARCHAR}, </if>" +
            "<if test=\"createTime != null\">#{createTime, javaType=Date, jdbcType=TIMESTAMP}, </if>" +
            "<if test=\"operator != null and operator != ''\">#{operator, javaType=String, jdbcType=VARCHAR}, </if>" +
            "<if test=\"officeZone != null and officeZone != ''\">#{officeZone, javaType=String, jdbcType=VARCHAR}, </if>" +
            "<if test=\"openId != null and openId != ''\">#{openId, javaType=String, jdbcType=VARCHAR}, </if>" +
            "<if test=\"appOpenId != null and appOpenId != ''\">#{appOpenId, javaType=String, jdbcType=VARCHAR}, </if>" +
            "<if test=\"telPhone != null and telPhone != ''\">#{telPhone, javaType=String, jdbcType=VARCHAR}, </if>" +
            "<if test=\"qrcode != null and qrcode != ''\">#{qrcode, javaType=String, jdbcType=VARCHAR}, </if>" +
            "</trim></script>")
    int insertVisitorAccount(VisitorAccount visitor);
}
