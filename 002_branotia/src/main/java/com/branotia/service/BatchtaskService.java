/*
 * Spring service that pages, counts, inserts and updates Batchtask rows through the mapper's
 * example-based queries. getList and count build their where clause with the same addFilter, so a
 * page and its total count match the same rows. getList then sorts by createtime, newest first,
 * and appends a LIMIT to the order-by clause.
 */
package com.branotia.service;

import com.branotia.mapper.BatchtaskMapper;
import com.branotia.pojo.Batchtask;
import com.branotia.pojo.BatchtaskExample;

import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class BatchtaskService {

	@Autowired
	private BatchtaskMapper batchtaskMapper;

	public List<Batchtask> getList(Batchtask batchtask, Integer pageSize, Integer pageIndex) {
        BatchtaskExample example = new BatchtaskExample();
        addFilter(example, batchtask);
        // pageIndex starts at 1: pageIndex 3 with pageSize 10 gives offset (3-1)*10 = 20, so the
        // clause ends in "LIMIT 20, 10". A null pageIndex or pageSize throws on unboxing.
        example.setOrderByClause("createtime desc LIMIT "+((pageIndex-1)*pageSize)+", "+pageSize);
        return batchtaskMapper.selectByExample(example);
    }

    public Long count(Batchtask batchtask) {
        BatchtaskExample example = new BatchtaskExample();
        addFilter(example, batchtask);
        return batchtaskMapper.countByExample(example);
    }

    /**
     * Name and description match as substrings wrapped in %, and officezone matches exactly. All
     * conditions are ANDed in one criteria group, and blank or null fields add nothing, so an
     * empty probe matches every row.
     */
    private void addFilter(BatchtaskExample example, Batchtask batchtask) {
        BatchtaskExample.Criteria criteria = example.createCriteria();

        if(StringUtils.isNotBlank(batchtask.getName())){
            criteria.andNameLike("%"+batchtask.getName()+"%");
        }
        if(StringUtils.isNotBlank(batchtask.getDesction())){
            criteria.andDesctionLike("%"+batchtask.getDesction()+"%");
        }
        if(StringUtils.isNotBlank(batchtask.getOfficezone())){
            criteria.andOfficezoneEqualTo(batchtask.getOfficezone());
        }
    }

    /**
     * Returns the row read back by id after insertSelective, so columns filled by the database are
     * included. Returns null when no row was inserted.
     */
    public Batchtask add(Batchtask batchtask) {
		if(batchtaskMapper.insertSelective(batchtask)>0){
			return batchtaskMapper.selectByPrimaryKey(batchtask.getId());
		}
        return null;
    }
    public Boolean update(Batchtask batchtask) {
		if(batchtaskMapper.updateByPrimaryKeySelective(batchtask)>0){
			return true;
		}
		return false;
    }
}
