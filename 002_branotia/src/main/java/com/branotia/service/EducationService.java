/*
 * Returns undeleted education dictionary entries, filtered by an optional code and name. Each
 * result is cached in the "dictionary" cache under a key from the baseCacheKeyGenerator bean, so
 * repeated calls with the same arguments skip the mapper until that entry is evicted.
 */
package com.branotia.service;

import com.branotia.common.enums.IsDelete;
import com.branotia.mapper.EducationMapper;
import com.branotia.pojo.Education;
import com.branotia.pojo.EducationExample;

import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.stereotype.Service;

@Service
public class EducationService {
    @Autowired
    private EducationMapper dictionarymapper;

    /**
     * 根据code和名称查询学历
     * 数据字典不经常变更，使用缓存
     *
     * @param code 编码
     * @param name 名称，模糊匹配
     * @return 学历集合
     */
    @Cacheable(value = "dictionary", keyGenerator = "baseCacheKeyGenerator")
    public List<Education> getList(String code, String name) {
        EducationExample example = new EducationExample();
        EducationExample.Criteria criteria = example.createCriteria();
        criteria.andIsdeleteEqualTo(IsDelete.NO.getCode());
        if (!StringUtils.isBlank(code)) {
            criteria.andCodeEqualTo(code);
        }
        if (!StringUtils.isBlank(name)) {
            // A non-blank name is a substring match. A blank code or name adds no condition, so
            // (null, null) lists every undeleted entry.
            criteria.andNameLike("%" + name + "%");
        }
        return dictionarymapper.selectByExample(example);
    }
}
