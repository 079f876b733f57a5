/*
 * Example-based CRUD mapper for nations, keyed by an Integer id. It includes delete and full
 * update by primary key.
 */
package com.branotia.mapper;

import com.branotia.pojo.Nation;
import com.branotia.pojo.NationExample;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface NationMapper {
    long countByExample(NationExample example);

    int deleteByExample(NationExample example);

    int deleteByPrimaryKey(Integer id);

    int insert(Nation record);

    int insertSelective(Nation record);

    List<Nation> selectByExample(NationExample example);

    Nation selectByPrimaryKey(Integer id);

    /**
     * The new values are bound as "record" and the filter as "example", the names the mapped SQL
     * uses.
     */
    int updateByExampleSelective(@Param("record") Nation record, @Param("example") NationExample example);

    int updateByExample(@Param("record") Nation record, @Param("example") NationExample example);

    int updateByPrimaryKeySelective(Nation record);

    int updateByPrimaryKey(Nation record);
}
