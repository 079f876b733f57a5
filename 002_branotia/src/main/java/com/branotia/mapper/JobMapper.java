/*
 * MyBatis mapper for jobs in tb_job: example-criteria and Integer primary-key methods resolved
 * from mapped statements named after them, plus an annotated name lookup. getByName skips rows
 * whose isdelete is not 0 and returns a list, empty when no undeleted job has that exact name.
 */
package com.branotia.mapper;

import com.branotia.pojo.Job;
import com.branotia.pojo.JobExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;

public interface JobMapper {
    long countByExample(JobExample example);

    int deleteByExample(JobExample example);

    int deleteByPrimaryKey(Integer id);

    int insert(Job record);

    int insertSelective(Job record);

    List<Job> selectByExample(JobExample example);

    Job selectByPrimaryKey(Integer id);

    int updateByExampleSelective(@Param("record") Job record, @Param("example") JobExample example);

    int updateByExample(@Param("record") Job record, @Param("example") JobExample example);

    int updateByPrimaryKeySelective(Job record);

    int updateByPrimaryKey(Job record);

    /**
     * 根据名字查询岗位信息
     *
     * @param jobname
     * @return
     */
    @Select("select * from tb_job where isdelete = 0 and name = #{jobname}")
    List<Job> getByName(@Param("jobname") String jobname);

}
