/*
 * Queries job positions. getList builds undeleted-only criteria with an optional exact code and a
 * substring name, while getByName passes the name straight to a query defined by the mapper.
 */
package com.branotia.service;

import com.branotia.common.enums.IsDelete;
import com.branotia.mapper.JobMapper;
import com.branotia.pojo.Job;
import com.branotia.pojo.JobExample;

import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class JobService {
    @Autowired
    private JobMapper job;

    /**
     * 查询所有岗位
     *
     * @param code 岗位编码
     * @param name 岗位名称，模糊匹配
     * @return List<Job>
     */
    public List<Job> getList(String code, String name) {
        JobExample example = new JobExample();
        com.branotia.pojo.JobExample.Criteria criteria = example.createCriteria();
        criteria.andIsdeleteEqualTo(IsDelete.NO.getCode());
        // A blank code or name adds no condition, so (null, null) returns every undeleted job.
        if (!StringUtils.isBlank(code)) {
            criteria.andCodeEqualTo(code);
        }
        if (!StringUtils.isBlank(name)) {
            criteria.andNameLike("%" + name + "%");
        }
        return job.selectByExample(example);
    }

    /**
     * 根据岗位名称查询
     *
     * @param jobname 岗位名称
     * @return 岗位集合
     */
    public List<Job> getByName(String jobname) {

        // No isdelete or blank check is applied here, so the result depends entirely on the
        // mapper's getByName query.
        return job.getByName(jobname);
    }

}
