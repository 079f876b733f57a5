/*
 * Maps tb_visitorinfo, pairing unannotated example-based methods with annotated lookups by id and
 * by phone, plus a listing optionally limited to one office zone.
 */
package com.branotia.mapper;

import com.branotia.pojo.Visitorinfo;
import com.branotia.pojo.VisitorinfoExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;

public interface VisitorinfoMapper {
    long countByExample(VisitorinfoExample example);

    int deleteByExample(VisitorinfoExample example);

    int deleteByPrimaryKey(String visitorid);

    int insert(Visitorinfo record);

    int insertSelective(Visitorinfo record);

    List<Visitorinfo> selectByExample(VisitorinfoExample example);

    Visitorinfo selectByPrimaryKey(String visitorid);

    int updateByExampleSelective(@Param("record") Visitorinfo record, @Param("example") VisitorinfoExample example);

    int updateByExample(@Param("record") Visitorinfo record, @Param("example") VisitorinfoExample example);

    int updateByPrimaryKeySelective(Visitorinfo record);

    int updateByPrimaryKey(Visitorinfo record);



    /**
     * With a single unannotated parameter, #{visitorid} binds to that argument whatever its name;
     * null when absent.
     */
    @Select("select * from tb_visitorinfo where visitorid=#{visitorid}")
    Visitorinfo selectById(String visitorid);


    /**
     * Several records can share a phone number, and only the one with the latest createtime is
     * returned.
     */
    @Select("select * from tb_visitorinfo where visitortelphone=#{phoneNumber} order by createtime desc limit 1")
    Visitorinfo selectByPhone(String phoneNumber);

    /**
     * Substring match on the phone with no ordering; an empty argument matches every row with a
     * non-null phone.
     */
    @Select("select * from tb_visitorinfo where visitortelphone like concat('%',#{phoneNumber},'%') ")
    List<Visitorinfo> selectByPhoneForLike(String phoneNumber);



    /**
     * where 1=1 lets the optional clause begin with "and". A null or empty officezone drops the
     * filter and lists every visitor, newest first.
     */
    @Select("<script>select * from tb_visitorinfo where 1=1 <if test=\"officezone != null and officezone != '' \">and officezone = #{officezone} </if> order by createtime desc </script>")
    List<Visitorinfo> findAllVisitorForMiddlePlatform(Visitorinfo visitorinfo);
}
