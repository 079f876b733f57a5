/*
 * Looks up a template definition by exact name through a MyBatis example query.
 */
package com.branotia.service;

import com.branotia.mapper.SysTemplateMapper;
import com.branotia.pojo.SysTemplate;
import com.branotia.pojo.SysTemplateExample;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * WeChat template definitions by name.
 */
@Service
public class SysTemplateService {

    @Autowired
    private SysTemplateMapper sysTemplateMapper;

    /** The template named so, or null. */
    public SysTemplate selectByName(String name) {
        SysTemplateExample example = new SysTemplateExample();
        example.createCriteria().andNameEqualTo(name);
        List<SysTemplate> list = sysTemplateMapper.selectByExample(example);
        // No ordering is set, so when several rows share the name, the row returned is whichever
        // the query yields first. When no row matches, the method returns null.
        return list.isEmpty() ? null : list.get(0);
    }
}
