/*
 * Criteria-based count, delete, select and update over SysTemplate rows, with a SysTemplateExample
 * carrying the filter; the two update methods name their arguments record and example through
 * @Param so one statement can reach both.
 */
package com.branotia.mapper;

import com.branotia.pojo.SysTemplate;
import com.branotia.pojo.SysTemplateExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface SysTemplateMapper {
    long countByExample(SysTemplateExample example);

    int deleteByExample(SysTemplateExample example);

    int insert(SysTemplate record);

    int insertSelective(SysTemplate record);

    List<SysTemplate> selectByExample(SysTemplateExample example);

    int updateByExampleSelective(@Param("record") SysTemplate record, @Param("example") SysTemplateExample example);

    int updateByExample(@Param("record") SysTemplate record, @Param("example") SysTemplateExample example);
}
