/*
 * Standard MyBatis mapper for JobLevel records: JobLevelExample criteria methods for count,
 * select, update and delete, plus Integer primary-key variants, each resolved from a mapped
 * statement named after the method.
 */
package com.branotia.mapper;

import com.branotia.pojo.JobLevel;
import com.branotia.pojo.JobLevelExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface JobLevelMapper {
    long countByExample(JobLevelExample example);

    int deleteByExample(JobLevelExample example);

    int deleteByPrimaryKey(Integer id);

    int insert(JobLevel record);

    int insertSelective(JobLevel record);

    List<JobLevel> selectByExample(JobLevelExample example);

    JobLevel selectByPrimaryKey(Integer id);

    int updateByExampleSelective(@Param("record") JobLevel record, @Param("example") JobLevelExample example);

    int updateByExample(@Param("record") JobLevel record, @Param("example") JobLevelExample example);

    int updateByPrimaryKeySelective(JobLevel record);

    int updateByPrimaryKey(JobLevel record);
}
