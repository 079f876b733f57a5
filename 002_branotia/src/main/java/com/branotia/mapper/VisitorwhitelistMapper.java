/*
 * Maps tb_visitorwhitelist for MyBatis. The annotated lookups fetch rows by id with a
 * caller-chosen isdelete value, or by id card within an office zone.
 */
package com.branotia.mapper;

import com.branotia.pojo.Visitorwhitelist;
import com.branotia.pojo.VisitorwhitelistExample;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;

@Mapper
public interface VisitorwhitelistMapper {
    long countByExample(VisitorwhitelistExample example);

    int deleteByExample(@Param("id") String id);

    /**
     * isdelete comes from the caller instead of being fixed, so rows in either flag state are
     * reachable; null when absent.
     */
    @Select("select * from tb_visitorwhitelist where id= #{id} and isdelete=#{isdelete}")
    Visitorwhitelist findById(@Param("id") String id, @Param("isdelete") Byte isdelete);

    /**
     * Filters to isdelete=0; several matches come back as a list, and none as an empty list.
     */
    @Select("select * from tb_visitorwhitelist where idcard= #{idcard} and officezone=#{officezone} and isdelete=0")
    List<Visitorwhitelist> findByIdcard(@Param("idcard") String idcard, @Param("officezone") String officezone);

    int insert(Visitorwhitelist record);

    int insertSelective(Visitorwhitelist record);

    List<Visitorwhitelist> selectByExample(VisitorwhitelistExample example);

    int updateByExampleSelective(@Param("record") Visitorwhitelist record);

    int updateByExample(@Param("record") Visitorwhitelist record,
                        @Param("example") VisitorwhitelistExample example);
}
