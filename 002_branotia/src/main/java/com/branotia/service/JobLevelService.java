/*
 * Returns all undeleted job levels and caches the list in the "dictionary" cache under a key from
 * the baseCacheKeyGenerator bean.
 */
package com.branotia.service;

import com.branotia.common.enums.IsDelete;
import com.branotia.mapper.JobLevelMapper;
import com.branotia.pojo.JobLevel;
import com.branotia.pojo.JobLevelExample;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.stereotype.Service;

@Service
public class JobLevelService {
    @Autowired
    private JobLevelMapper mapper;

    /**
     * 查询所有未删除的职级
     * 数据字典不经常变更，使用缓存
     *
     * @return 职级集合
     */
    @Cacheable(value = "dictionary", keyGenerator = "baseCacheKeyGenerator")
    public List<JobLevel> getList() {
        // Because of the cache, rows added or deleted after the first call are not seen until that
        // cache entry is evicted.
        JobLevelExample example = new JobLevelExample();
        com.branotia.pojo.JobLevelExample.Criteria criteria = example.createCriteria();
        criteria.andIsdeleteEqualTo(IsDelete.NO.getCode());
        return mapper.selectByExample(example);
    }
}
