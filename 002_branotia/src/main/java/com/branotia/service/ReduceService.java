/*
 * Manages deduction records: paged, filtered listing, a matching count, insert, update and bulk
 * delete. getList and count build their criteria through the same addFilter, so a page and its
 * total agree on which rows qualify.
 */
package com.branotia.service;

import com.branotia.mapper.ReduceMapper;
import com.branotia.pojo.Reduce;
import com.branotia.pojo.ReduceExample;

import java.util.Date;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ReduceService {

    @Autowired
    private ReduceMapper reduceMapper;

    public List<Reduce> getList(Reduce reduce, Date time1, Date time2, Integer pageSize, Integer pageIndex) {
        ReduceExample example = new ReduceExample();
        addFilter(example,reduce,time1,time2);
        // Newest deductions come first; pageIndex 1 with pageSize 15 gives LIMIT 0, 15. Both
        // paging values must be non-null.
        example.setOrderByClause("deductiontime desc LIMIT " + (pageIndex - 1) * pageSize + ", "+ pageSize);
        return reduceMapper.selectByExample(example);
    }

    public Long count(Reduce reduce, Date time1, Date time2) {
        ReduceExample example = new ReduceExample();
        addFilter(example,reduce,time1,time2);
        return reduceMapper.countByExample(example);
    }

    /**
     * Adds one AND condition per filled field: dining room, office zone, unit and reduce type
     * match exactly, while user name and card number match as substrings. The reduce argument
     * itself must not be null.
     */
    private void addFilter(ReduceExample example,Reduce reduce,Date time1,Date time2){
        ReduceExample.Criteria criteria = example.createCriteria();
        if (StringUtils.isNotBlank(reduce.getDiningroomid())){
            criteria.andDiningroomidEqualTo(reduce.getDiningroomid());
        }
        if (StringUtils.isNotBlank(reduce.getOfficezone())){
            criteria.andOfficezoneEqualTo(reduce.getOfficezone());
        }
        if (StringUtils.isNotBlank(reduce.getUnitid())){
            criteria.andUnitidEqualTo(reduce.getUnitid());
        }
        if (reduce.getReducetype() != null){
            criteria.andReducetypeEqualTo(reduce.getReducetype());
        }
        if (StringUtils.isNotBlank(reduce.getUsername())){
            criteria.andUsernameLike("%"+reduce.getUsername()+"%");
        }
        if (StringUtils.isNotBlank(reduce.getCardnumber())){
            criteria.andCardnumberLike("%"+reduce.getCardnumber()+"%");
        }
        // Both time bounds are inclusive and each is optional, so passing only time1 gives an
        // open-ended range starting at that moment.
        if (time1 != null){
            criteria.andDeductiontimeGreaterThanOrEqualTo(time1);
        }
        if (time2 != null){
            criteria.andDeductiontimeLessThanOrEqualTo(time2);
        }
    }

    /**
     * Inserts the non-null fields and returns the reloaded row, or null if nothing was inserted.
     */
    public Reduce add(Reduce reduce) {
        if (reduceMapper.insertSelective(reduce) > 0){
            return reduceMapper.selectByPrimaryKey(reduce.getReduceid());
        }else {
            return null;
        }
    }

    public Reduce update(Reduce reduce) {
        if (reduceMapper.updateByPrimaryKeySelective(reduce) > 0){
            return reduceMapper.selectByPrimaryKey(reduce.getReduceid());
        }else {
            return null;
        }
    }

    /**
     * Removes every record whose id is in the list with one statement, and reports true if at
     * least one row was deleted.
     */
    public Boolean delete(List<String> list) {
        ReduceExample example = new ReduceExample();
        example.or().andReduceidIn(list);
        if (reduceMapper.deleteByExample(example) > 0){
            return true;
        }else {
            return false;
        }
    }
}
