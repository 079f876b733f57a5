/*
 * Stores and queries visitor registration records through VisitorinfoMapper. count and list build
 * their conditions with the same addFilter, so a page and its total agree.
 * findFirstVisitorInfoByIdCard reuses addFilter with only the id card set and limits the result to
 * the newest row. add and addH5 both insert, then reread by visitorid.
 */
package com.branotia.service;

import com.branotia.mapper.VisitorinfoMapper;
import com.branotia.pojo.Visitorinfo;
import com.branotia.pojo.VisitorinfoExample;

import java.util.Date;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 访客模块：访客登记
 */
@Service
public class VisitorinfoService {
    @Autowired
    private VisitorinfoMapper visitorinfoMapper;

    public Visitorinfo add(Visitorinfo visitor) {
        // Rereads by visitorid so database-filled columns are returned; a failed insert returns
        // null.
        if (visitorinfoMapper.insertSelective(visitor) > 0) {
            return visitorinfoMapper.selectByPrimaryKey(visitor.getVisitorid());
        }
        return null;
    }

    public Visitorinfo update(Visitorinfo visitor) {
        // Uses the non-selective update, so every column is written and null fields on the
        // argument overwrite stored values.
        if (visitorinfoMapper.updateByPrimaryKey(visitor) > 0) {
            return visitorinfoMapper.selectByPrimaryKey(visitor.getVisitorid());
        }
        return null;
    }

    public Visitorinfo addH5(Visitorinfo visitor) {
        if (visitorinfoMapper.insertSelective(visitor) > 0) {
            return visitorinfoMapper.selectByPrimaryKey(visitor.getVisitorid());
        }
        return null;
    }

    public Long count(Visitorinfo visitor, Date createbegintime, Date createendtime) {
        VisitorinfoExample example = new VisitorinfoExample();
        this.addFilter(example, visitor, createbegintime, createendtime);
        return visitorinfoMapper.countByExample(example);
    }

    public List<Visitorinfo> list(Visitorinfo visitor, Date createbegintime, Date createendtime, Integer pageSize, Integer pageIndex) {
        VisitorinfoExample example = new VisitorinfoExample();
        this.addFilter(example, visitor, createbegintime, createendtime);
        // pageIndex is 1-based and both values must be non-null; pageIndex 2 with pageSize 20
        // gives "createtime desc LIMIT 20, 20".
        example.setOrderByClause("createtime desc LIMIT " + (pageIndex - 1) * pageSize + ", " + pageSize);
        return visitorinfoMapper.selectByExample(example);
    }

    public Visitorinfo selectById(String visitorId) {
        return visitorinfoMapper.selectById(visitorId);
    }

    /**
     * Each non-blank field adds one ANDed condition. Id card, cover id, office zone and operator
     * must match exactly, and name and phone as substrings. A visitor with no fields set leaves
     * the criteria empty and matches every row.
     */
    private void addFilter(VisitorinfoExample example, Visitorinfo visitor, Date createbegintime, Date createendtime) {
        VisitorinfoExample.Criteria criteria = example.createCriteria();
        if (StringUtils.isNotBlank(visitor.getVisitoridcard())) {
            criteria.andVisitoridcardEqualTo(visitor.getVisitoridcard());
        }
        if (StringUtils.isNotBlank(visitor.getVisitorname())) {
            criteria.andVisitornameLike("%" + visitor.getVisitorname() + "%");
        }

        if (StringUtils.isNotBlank(visitor.getVisitortelphone())) {
            criteria.andVisitortelphoneLike("%" + visitor.getVisitortelphone() + "%");
        }
        if (StringUtils.isNotBlank(visitor.getCoverid())) {
            criteria.andCoveridEqualTo(visitor.getCoverid());
        }
        if (StringUtils.isNotBlank(visitor.getOfficezone())) {
            criteria.andOfficezoneEqualTo(visitor.getOfficezone());
        }
        // Both time bounds are inclusive, so a record created exactly at createbegintime or
        // createendtime is counted.
        if (createbegintime != null) {
            criteria.andCreatetimeGreaterThanOrEqualTo(createbegintime);
        }

        if (createendtime != null) {
            criteria.andCreatetimeLessThanOrEqualTo(createendtime);
        }

        if (visitor.getState() != null) {
            criteria.andStateEqualTo(visitor.getState());
        }

        if (StringUtils.isNotBlank(visitor.getOperator())) {
            criteria.andOperatorEqualTo(visitor.getOperator());
        }
    }

    public List<Visitorinfo> findAllVisitorForMiddlePlatform(Visitorinfo visitorinfo) {

        return visitorinfoMapper.findAllVisitorForMiddlePlatform(visitorinfo);
    }

    public List<Visitorinfo> findFirstVisitorInfoByIdCard(String idCard) {
        Visitorinfo visitorinfo = new Visitorinfo();
        visitorinfo.setVisitoridcard(idCard);
        VisitorinfoExample example = new VisitorinfoExample();
        this.addFilter(example, visitorinfo, null, null);
        // LIMIT 1 gives at most one element, the newest registration. A blank idCard adds no
        // filter, so it returns the newest visitor overall.
        example.setOrderByClause(" createtime desc LIMIT 1");
        return visitorinfoMapper.selectByExample(example);
    }
}
