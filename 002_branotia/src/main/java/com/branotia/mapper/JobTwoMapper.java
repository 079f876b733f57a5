/*
 * Standard MyBatis mapper for JobTwo records: JobTwoExample criteria methods and Integer
 * primary-key variants, each resolved from a mapped statement named after the method.
 */
package com.branotia.mapper;

import com.branotia.pojo.JobTwo;
import com.branotia.pojo.JobTwoExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface JobTwoMapper {
    long countByExample(JobTwoExample example);

    int deleteByExample(JobTwoExample example);

    int deleteByPrimaryKey(Integer id);

    int insert(JobTwo record);

    int insertSelective(JobTwo record);

    List<JobTwo> selectByExample(JobTwoExample example);

    JobTwo selectByPrimaryKey(Integer id);

    int updateByExampleSelective(@Param("record") JobTwo record, @Param("example") JobTwoExample example);

    int updateByExample(@Param("record") JobTwo record, @Param("example") JobTwoExample example);

    int updateByPrimaryKeySelective(JobTwo record);

    int updateByPrimaryKey(JobTwo record);
}
