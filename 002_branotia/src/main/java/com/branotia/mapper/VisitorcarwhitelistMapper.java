/*
 * Maps tb_visitorcarwhitelist for MyBatis; the annotated lookups filter rows by id, card number,
 * office zone and the isdelete flag.
 */
package com.branotia.mapper;

import com.branotia.pojo.Visitorcarwhitelist;
import com.branotia.pojo.VisitorcarwhitelistExample;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;

@Mapper
public interface VisitorcarwhitelistMapper {
    long countByExample(VisitorcarwhitelistExample example);

    int deleteByExample(@Param("id") String id);

    /**
     * The caller supplies the isdelete value, so rows with any isdelete value can be fetched; null
     * when none matches.
     */
    @Select("select * from tb_visitorcarwhitelist where id= #{id} and isdelete=#{isdelete}")
    Visitorcarwhitelist findById(@Param("id") String id, @Param("isdelete") Byte isdelete);

    /**
     * Returns only rows with isdelete=0 in the given office zone. One card number may yield
     * several rows, or an empty list.
     */
    @Select("select * from tb_visitorcarwhitelist where cardnumber= #{cardnumber} and officezone=#{officezone} and isdelete=0")
    List<Visitorcarwhitelist> findByCardnum(@Param("cardnumber") String cardnum, @Param("officezone") String officezone);

    int insert(Visitorcarwhitelist record);

    int insertSelective(Visitorcarwhitelist record);

    List<Visitorcarwhitelist> selectByExample(VisitorcarwhitelistExample example);

    int updateByExampleSelective(@Param("record") Visitorcarwhitelist record);

    int updateByExample(@Param("record") Visitorcarwhitelist record,
                        @Param("example") VisitorcarwhitelistExample example);

    /**
     * Returns only the deviceno column of the active type 1 row. It is null when none matches, and
     * MyBatis throws TooManyResultsException if more than one does.
     */
    @Select("select deviceno from tb_visitorcarwhitelist where cardnumber = #{cardnumber} and officezone= #{officezone} and type = 1 and isdelete=0")
    String findByCardnumberAndOfficezone(@Param("cardnumber") String cardnum, @Param("officezone") String officezone);
}
