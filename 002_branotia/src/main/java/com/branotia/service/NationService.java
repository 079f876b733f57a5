/*
 * Returns non-deleted nation dictionary rows, optionally narrowed by exact code and by name
 * substring. Results go to the "dictionary" cache under a key from baseCacheKeyGenerator, so
 * repeat calls with the same arguments skip the mapper.
 */
package com.branotia.service;

import com.branotia.common.enums.IsDelete;
import com.branotia.mapper.NationMapper;
import com.branotia.pojo.Nation;
import com.branotia.pojo.NationExample;

import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.stereotype.Service;

/**
 * 民族service
 */
@Service
public class NationService {

    @Autowired
    private NationMapper nationMapper;


    /**
     * 获取民族列表
     */
    @Cacheable(value="dictionary", keyGenerator="baseCacheKeyGenerator")
    public List<Nation> getList(String code, String name) {

        NationExample  example =  new NationExample();
        NationExample.Criteria  criteria = example.createCriteria();

        // Soft-deleted rows are excluded on every call.
        criteria.andIsdeleteEqualTo(IsDelete.NO.getCode());

        if(!StringUtils.isBlank(code)) {
            criteria.andCodeEqualTo(code);
        }
        if(!StringUtils.isBlank(name)) {
            // Substring match; any % or _ inside the name also acts as a LIKE wildcard.
            criteria.andNameLike("%" + name + "%");
        }

        return nationMapper.selectByExample(example);
    }
}
