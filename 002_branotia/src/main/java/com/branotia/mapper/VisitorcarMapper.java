/*
 * Maps the tb_visitorcar table for MyBatis, with one extra statement that reads tb_visitorinfo.
 * Visitor vehicle records are inserted in full and updated field by field, keyed on visitorcarid.
 * They are looked up by plate number, by id card plus phone, or by record id. The shared column
 * list baseColumn sets the column order for both the insert and the plate lookup, so the insert's
 * value list must follow that same order.
 */
package com.branotia.mapper;

import com.branotia.pojo.Visitorcar;
import com.branotia.pojo.VisitorcarRequest;
import com.branotia.pojo.Visitorinfo;

import java.util.List;

import org.apache.ibatis.annotations.Insert;
import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;
import org.apache.ibatis.annotations.Update;

@Mapper
public interface VisitorcarMapper {

    /**
     * Interface fields are implicitly static and final, so this string is a compile-time constant
     * that can be concatenated into annotations. Adding a column here also requires a placeholder
     * at the same position in add.
     */
    public static String baseColumn = "visitorcarid,visitorcardno,visitortelphone,visitoridcard,visitorcause," +
            "begintime,endtime,covername,covertelphone,officezone,operator,createtime," +
            "idtype,deviceid,retinue,remark,visitorunit,monthlycardid,visitorname";

    /**
     * Writes all nineteen columns, nulls included, with explicit JDBC types so that null
     * parameters can bind. The returned Integer is the affected row count.
     */
    @Insert("insert into tb_visitorcar (" + baseColumn + ") values " +
            "(#{visitorcarid, javaType=String, jdbcType=VARCHAR}, " +
            "#{visitorcardno, javaType=String, jdbcType=VARCHAR}, " +
            "#{visitortelphone, javaType=String, jdbcType=VARCHAR}, " +
            "#{visitoridcard, javaType=String, jdbcType=VARCHAR}, " +
            "#{visitorcause, javaType=String, jdbcType=VARCHAR}, " +
            "#{begintime, javaType=Date, jdbcType=TIMESTAMP}," +
            "#{endtime, javaType=Date, jdbcType=TIMESTAMP}," +
            "#{covername, javaType=String, jdbcType=VARCHAR}, " +
            "#{covertelphone, javaType=String, jdbcType=VARCHAR}, " +
            "#{officezone, javaType=String, jdbcType=VARCHAR}, " +
            "#{operator, javaType=String, jdbcType=VARCHAR}, " +
            "#{createtime, javaType=Date, jdbcType=TIMESTAMP}," +
            "#{idtype, javaType=Integer, jdbcType=INTEGER}, " +
            "#{deviceid, javaType=String, jdbcType=VARCHAR}," +
            "#{retinue, javaType=Integer, jdbcType=INTEGER}," +
            "#{remark, javaType=String, jdbcType=VARCHAR}," +
            "#{visitorunit, javaType=String, jdbcType=VARCHAR}," +
            "#{monthlyCardId,javaType=String,jdbcType=VARCHAR}," +
            "#{visitorname, javaType=String, jdbcType=VARCHAR})")
    Integer add(Visitorcar visitorcar);

    /**
     * A result above 0 means the plate number already has at least one record.
     */
    @Select("select count(1) from tb_visitorcar where visitorcardno=#{visitorcardno}")
    Integer countVisitorcar(@Param("visitorcardno") String visitorcardno);

    /**
     * Matches on visitorcardno, the plate column, and not on visitorcarid. It returns null when
     * nothing matches, and MyBatis throws TooManyResultsException when the plate has several
     * records.
     */
    @Select("select " + baseColumn + " from tb_visitorcar where visitorcardno=#{visitorCardNo}")
    Visitorcar findByPrimaryKey(@Param("visitorCardNo") String visitorCardNo);

    /**
     * Each string field is written only when it is neither null nor empty, so an empty string
     * cannot clear a column; dates and Integers are skipped only when null. <set> adds SET and
     * strips the trailing comma: with only visitorname given, the result is SET visitorname = ?
     * WHERE visitorcarid = ?. officezone, operator and createtime are not updated here, and at
     * least one field must be present or there is no SET clause.
     */
    @Update("<script>" +
            "update tb_visitorcar " +
            "<set>" +
            "<if test=\"visitorcardno != null and visitorcardno != ''\"> visitorcardno = #{visitorcardno, javaType=String, jdbcType=VARCHAR}, </if>" +
            "<if test=\"visitortelphone != null and visitortelphone != ''\"> visitortelphone = #{visitortelphone, javaType=String, jdbcType=VARCHAR}, </if>" +
            "<if test=\"visitoridcard != null and visitoridcard != ''\">visitoridcard = #{visitoridcard, javaType=String, jdbcType=VARCHAR}, </if>" +
            "<if test=\"visitorcause != null and visitorcause != ''\">visitorcause = #{visitorcause, javaType=String, jdbcType=VARCHAR}, </if>" +
            "<if test=\"begintime != null\">begintime = #{begintime, javaType=Date,jdbcType=TIMESTAMP}, </if>" +
            "<if test=\"endtime != null\">endtime = #{endtime, javaType=Date,jdbcType=TIMESTAMP}, </if>" +
            "<if test=\"covername != null and covername != ''\">covername = #{covername, javaType=String, jdbcType=VARCHAR}, </if>" +
            "<if test=\"covertelphone != null and covertelphone != ''\">covertelphone = #{covertelphone, javaType=String, jdbcType=VARCHAR}, </if>" +
            "<if test=\"idtype != null \">idtype = #{idtype, javaType=Integer, jdbcType=INTEGER}, </if>" +
            "<if test=\"deviceid != null and deviceid != ''\">deviceid = #{deviceid, javaType=String, jdbcType=VARCHAR}, </if>" +
            "<if test=\"retinue != null \">retinue = #{retinue, javaType=Integer, jdbcType=INTEGER}, </if>" +
            "<if test=\"remark != null and remark != ''\">remark = #{remark, javaType=String, jdbcType=VARCHAR}, </if>" +
            "<if test=\"monthlyCardId != null and monthlyCardId != ''\">monthlyCardId = #{monthlyCardId, javaType=String, jdbcType=VARCHAR},</if>" +
            "<if test=\"visitorname != null and visitorname != ''\">visitorname = #{visitorname, javaType=String, jdbcType=VARCHAR},</if>" +
            "<if test=\"visitorunit != null and visitorunit != ''\">visitorunit = #{visitorunit, javaType=String, jdbcType=VARCHAR}</if>" +
            "</set> where visitorcarid = #{visitorcarid,javaType=String,jdbcType=VARCHAR}" +
            "</script>")
    Integer updateVisitorCar(Visitorcar visitorcar);

    List<Visitorcar> listByParam(VisitorcarRequest visitorcarRequest);

    /**
     * Reads tb_visitorinfo, not tb_visitorcar, by visitorid; null when absent.
     */
    @Select("select * from tb_visitorinfo where visitorid=#{visitorid}")
    Visitorinfo getvisitorinfo(@Param("visitorid") String visitorid);

    @Select("select * from tb_visitorcar where visitorcarid=#{carid}")
    Visitorcar getcarinfo(@Param("carid") String carid);

    @Select("select * from tb_visitorcar where visitorcarid=#{visitorcarid}")
    Visitorcar getcarinfoByid(@Param("visitorcarid") String visitorcarid);

    /**
     * Parameters bind from the Visitorcar's visitoridcard and visitortelphone properties, and both
     * must match. Of several matches, the one with the latest createtime wins; null when there is
     * none.
     */
    @Select("select * from tb_visitorcar where visitoridcard=#{visitoridcard, javaType=String, jdbcType=VARCHAR}  and visitortelphone=#{visitortelphone, javaType=String, jdbcType=VARCHAR} order by createtime desc limit 1")
    Visitorcar getVisitorCarByVisitorId(Visitorcar visitorcar);

    /**
     * Substring match on the plate, newest first. An empty carnumber becomes '%%' and matches
     * every row with a non-null plate.
     */
    @Select("select * from tb_visitorcar where visitorcardno like concat('%',#{carnumber},'%') order by createtime desc")
    List<Visitorcar> getByCarNumber(@Param("carnumber") String carnumber);
}
