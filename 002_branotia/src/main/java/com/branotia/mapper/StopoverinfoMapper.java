/*
 * Provides the same example-based CRUD for Stopoverinfo through XML statements. Two annotated
 * reads of tb_stopoverinfo are added: every row, or the rows for one stopoverid.
 */
package com.branotia.mapper;

import com.branotia.pojo.Stopoverinfo;
import com.branotia.pojo.StopoverinfoExample;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;

@Mapper
public interface StopoverinfoMapper {
    long countByExample(StopoverinfoExample example);

    int deleteByExample(StopoverinfoExample example);

    int insert(Stopoverinfo record);

    int insertSelective(Stopoverinfo record);

    List<Stopoverinfo> selectByExample(StopoverinfoExample example);

    int updateByExampleSelective(@Param("record") Stopoverinfo record, @Param("example") StopoverinfoExample example);

    int updateByExample(@Param("record") Stopoverinfo record, @Param("example") StopoverinfoExample example);
    /**
     * select * relies on auto-mapping column names to Stopoverinfo properties, and may return
     * several rows per stopoverid.
     */
    @Select("select * from tb_stopoverinfo where stopoverid= #{stopoverid}")
    List<Stopoverinfo> findByStopoverid(@Param("stopoverid") String stopoverid);
    /**
     * Unfiltered and unpaged, so the result grows with the table.
     */
    @Select("select * from tb_stopoverinfo")
    List<Stopoverinfo> findAll();

}
