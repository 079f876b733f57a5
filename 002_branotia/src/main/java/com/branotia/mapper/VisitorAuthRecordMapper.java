/*
 * Records visitor authorisations in tb_visitor_auth_record and searches them. The same
 * VisitorAuthRecord type carries both the row to insert and the search filter, and the search
 * returns matches newest auth_time first.
 */
package com.branotia.mapper;

import com.branotia.pojo.VisitorAuthRecord;

import java.util.List;

import org.apache.ibatis.annotations.Insert;
import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Options;
import org.apache.ibatis.annotations.Select;

@Mapper
public interface VisitorAuthRecordMapper {
    /**
     * Both the insert and the search read these columns; the insert lists its eight values in this
     * exact order.
     */
    public static final String baseColumn = "id, visitor_telephone, auth_telephone, auth_content, auth_name, visitor_name, auth_time, office_zone";

    /**
     * Each filter applies only when its property is non-null and non-empty, and the where element
     * strips the first leading and, leaving no where clause when nothing is set. Phone and name
     * fields match as substrings through CONCAT with percent signs, office zone and content must
     * match exactly, and the two time bounds are both inclusive; CDATA keeps the comparison signs
     * from being read as markup.
     */
    @Select("<script>select " +
            baseColumn +
            " from tb_visitor_auth_record <where>" +
            "<if test=\"visitorTelephone != null and visitorTelephone != '' \">and visitor_telephone like CONCAT('%', #{visitorTelephone},'%') </if>" +
            "<if test=\"authTelephone != null and authTelephone != '' \">and auth_telephone like CONCAT( '%',#{authTelephone},'%') </if>" +
            "<if test=\"officezone != null and officezone != '' \">and office_zone = #{officezone} </if>" +
            "<if test=\"authContent != null and authContent != '' \">and auth_content = #{authContent} </if>" +
            "<if test=\"authName != null and authName != '' \">and auth_name like CONCAT('%', #{authName}, '%') </if>" +
            "<if test=\"visitorName != null and visitorName != '' \">and visitor_name like CONCAT('%', #{visitorName}, '%') </if>" +
            "<if test=\"authTimeStart != null and authTimeStart != '' \"><![CDATA[ and auth_time >= #{authTimeStart} ]]></if>" +
            "<if test=\"authTimeEnd != null and authTimeEnd != '' \"><![CDATA[ and auth_time <= #{authTimeEnd} ]]></if>" +
            "</where>" +
            "order by auth_time desc</script>")
    public List<VisitorAuthRecord> list(VisitorAuthRecord visitorAuthRecord);

    /**
     * The column order comes from baseColumn, so each placeholder must stay in step with it; the
     * options ask the driver for the key generated for the id column.
     */
    @Insert("insert into tb_visitor_auth_record (" + baseColumn + ") values (" +
            "#{id, javaType=Integer, jdbcType=INTEGER}, " +
            "#{visitorTelephone, javaType=String, jdbcType=VARCHAR}, " +
            "#{authTelephone, javaType=String, jdbcType=VARCHAR}, " +
            "#{authContent, javaType=String, jdbcType=VARCHAR}, " +
            "#{authName, javaType=String, jdbcType=VARCHAR}, " +
            "#{visitorName, javaType=String, jdbcType=VARCHAR}, " +
            "#{authTime, javaType=String, jdbcType=TIMESTAMP}," +
            "#{officezone, javaType=String, jdbcType=VARCHAR})")
    @Options(useGeneratedKeys = true, keyColumn = "id")
    void add(VisitorAuthRecord visitorAuthRecord);
}
