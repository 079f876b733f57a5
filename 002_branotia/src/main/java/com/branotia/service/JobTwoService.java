/*
 * Lists undeleted second-level job entries through JobTwoMapper Example criteria, optionally
 * narrowed by an exact code and a name substring.
 */
package com.branotia.service;

import com.branotia.common.enums.IsDelete;
import com.branotia.mapper.JobTwoMapper;
import com.branotia.pojo.JobTwo;
import com.branotia.pojo.JobTwoExample;

import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class JobTwoService {
    @Autowired
    private JobTwoMapper jobTwoMapper;

    /**
     * 查询所有岗位二级
     * @param code 编码
     * @param name 名称，模糊匹配
     * @return List
     */
    public List<JobTwo> getList(String code, String name) {
        JobTwoExample example = new JobTwoExample();
        com.branotia.pojo.JobTwoExample.Criteria criteria = example.createCriteria();
        criteria.andIsdeleteEqualTo(IsDelete.NO.getCode());
        if (!StringUtils.isBlank(code)) {
            criteria.andCodeEqualTo(code);
        }
        if (!StringUtils.isBlank(name)) {
            // The name is wrapped as "%name%", so "ab" matches "cab". A blank code or name adds no
            // condition, and (null, null) lists all undeleted rows.
            criteria.andNameLike("%" + name + "%");
        }
        return jobTwoMapper.selectByExample(example);
    }
}
