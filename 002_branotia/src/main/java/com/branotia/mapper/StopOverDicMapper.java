/*
 * Example-based CRUD for StopOverDic rows. A StopOverDicExample describes the where clause, and
 * every statement comes from mapper XML because none is annotated.
 */
package com.branotia.mapper;

import com.branotia.pojo.StopOverDic;
import com.branotia.pojo.StopOverDicExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface StopOverDicMapper {
    long countByExample(StopOverDicExample example);

    int deleteByExample(StopOverDicExample example);

    int insert(StopOverDic record);

    int insertSelective(StopOverDic record);

    List<StopOverDic> selectByExample(StopOverDicExample example);

    int updateByExampleSelective(@Param("record") StopOverDic record, @Param("example") StopOverDicExample example);

    int updateByExample(@Param("record") StopOverDic record, @Param("example") StopOverDicExample example);
}
