/*
 * Queries and inserts official-card recharge rows through OfficialrechargeMapper. getList and
 * count share addFilter, so a page and its total apply the same unit, card-substring, office-zone
 * and creation-time conditions. getList2 and count2 share addF, which matches the card number
 * exactly and has no time range. Both list methods sort newest first and page by appending a LIMIT
 * to the order clause.
 */
package com.branotia.service;

import com.branotia.mapper.OfficialrechargeMapper;
import com.branotia.pojo.Officialrecharge;
import com.branotia.pojo.OfficialrechargeExample;

import java.text.SimpleDateFormat;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 公务卡充值Service
 */
@Service
public class OfficialrechargeService {

    @Autowired
    private OfficialrechargeMapper officialrechargeMapper;

    /**
     * 分页查询充值列表
     * @throws Exception
     */
    public List<Officialrecharge> getList(final Officialrecharge officialrecharge, final Integer pageSize, final Integer pageIndex, final String begintime, String endtime) throws Exception {

        OfficialrechargeExample example = new OfficialrechargeExample();
        addFilter(example, officialrecharge, begintime, endtime);
        // 时间： 降序
        example.setOrderByClause("createtime desc LIMIT " + (pageIndex - 1) * pageSize + ", " + pageSize);
        return officialrechargeMapper.selectByExample(example);
    }

    /**
     * 统计充值数量
     * @throws Exception
     */
    public Long count(final Officialrecharge officialrecharge, final String begintime, String endtime) throws Exception {

        OfficialrechargeExample example = new OfficialrechargeExample();
        addFilter(example, officialrecharge, begintime, endtime);
        return officialrechargeMapper.countByExample(example);
    }

    /**
     * 添加查询条件
     * @throws Exception
     */
    private void addFilter(OfficialrechargeExample example, final Officialrecharge officialrecharge, final String begintime, String endtime) throws Exception {

        OfficialrechargeExample.Criteria criteria = example.createCriteria();

        // Time bounds must be "yyyy-MM-dd HH:mm:ss"; other text makes parse throw ParseException,
        // which leaves the method and aborts the query.
        SimpleDateFormat spf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        // Blank fields add no condition, so an all-blank filter matches every row; the filter
        // object itself must not be null.
        if(StringUtils.isNotBlank(officialrecharge.getUnitname())) {
            criteria.andUnitnameEqualTo(officialrecharge.getUnitname());
        }
        if(StringUtils.isNotBlank(officialrecharge.getCardno())) {
            criteria.andCardnoLike("%" + officialrecharge.getCardno() + "%");
        }
        if(StringUtils.isNotBlank(officialrecharge.getOfficezone())) {
            criteria.andOfficezoneEqualTo(officialrecharge.getOfficezone());
        }
        if(StringUtils.isNotBlank(begintime)) {
            // Both bounds are inclusive, so a record created exactly at endtime is included.
            criteria.andCreatetimeGreaterThanOrEqualTo(spf.parse(begintime));
        }
        if(StringUtils.isNotBlank(endtime)) {
            criteria.andCreatetimeLessThanOrEqualTo(spf.parse(endtime));
        }
    }

    /**
     * 新增充值记录
     */
    public Officialrecharge add(Officialrecharge officialrecharge) {
        // After a successful insert, the row is read back by the id held in the object; null when
        // nothing was inserted.
        if(officialrechargeMapper.insertSelective(officialrecharge) > 0) {
            return officialrechargeMapper.selectByPrimaryKey(officialrecharge.getId());
        } else {
            return null;
        }
    }



    /**
     * 按卡号（精确匹配）和办公区添加查询条件
     */
    private void addF(OfficialrechargeExample example, final Officialrecharge officialrecharge) {

        // Unlike addFilter, the card number is an exact match here, and no unit or time condition
        // is added.
        OfficialrechargeExample.Criteria criteria = example.createCriteria();
        if (StringUtils.isNotBlank(officialrecharge.getCardno())) {
            criteria.andCardnoEqualTo(officialrecharge.getCardno());
        }
        if (StringUtils.isNotBlank(officialrecharge.getOfficezone())) {
            criteria.andOfficezoneEqualTo(officialrecharge.getOfficezone());
        }
    }

    /**
     * 统计充值数量
     */
    public Long count2(final Officialrecharge officialrecharge) {

        OfficialrechargeExample example = new OfficialrechargeExample();
        addF(example, officialrecharge);
        return this.officialrechargeMapper.countByExample(example);
    }
    /**
     * 分页查询充值列表
     */
    public List<Officialrecharge> getList2(final Officialrecharge officialrecharge, final Integer pageSize, final Integer pageIndex) {

        OfficialrechargeExample example = new OfficialrechargeExample();
        addF(example, officialrecharge);
        // 时间： 降序
        example.setOrderByClause("createtime desc LIMIT " + (pageIndex - 1) * pageSize + ", " + pageSize);
        return officialrechargeMapper.selectByExample(example);
    }
}
