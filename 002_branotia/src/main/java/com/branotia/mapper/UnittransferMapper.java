/*
 * Criteria-based count, delete, select and update over Unittransfer rows, with an
 * UnittransferExample carrying the filter; the update methods name their arguments record and
 * example so one statement can reach both.
 */
package com.branotia.mapper;

import com.branotia.pojo.Unittransfer;
import com.branotia.pojo.UnittransferExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface UnittransferMapper {
    long countByExample(UnittransferExample example);

    int deleteByExample(UnittransferExample example);

    int insert(Unittransfer record);

    int insertSelective(Unittransfer record);

    List<Unittransfer> selectByExample(UnittransferExample example);

    int updateByExampleSelective(@Param("record") Unittransfer record, @Param("example") UnittransferExample example);

    int updateByExample(@Param("record") Unittransfer record, @Param("example") UnittransferExample example);
}
