/*
 * Stores and pages buffet detail records through BuffetdetailMapper. addBuffetdetail either
 * inserts or updates, depending on whether the record already has an id. delBuffetdetail removes a
 * record by id, and findAll pages a filtered query with PageHelper.
 */
package com.branotia.service.impl;

import com.branotia.common.IDUtils;
import com.branotia.mapper.BuffetdetailMapper;
import com.branotia.pojo.Buffetdetail;
import com.branotia.pojo.BuffetdetailDO;
import com.branotia.service.BuffetdetailService;
import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;

import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class BuffetdetailServiceImpl implements BuffetdetailService {

	@Autowired
	BuffetdetailMapper buffetdetailMapper;

	@Override
	public Integer addBuffetdetail(Buffetdetail buffet) {
		Integer result = null;
		// A non-blank id means an existing row, so it is updated. A blank or null id gets a fresh
		// random id before the insert, and the caller's object keeps that id afterwards.
		if (StringUtils.isNotBlank(buffet.getId())) {
			result = buffetdetailMapper.updateByExampleSelective(buffet);
		} else {
			buffet.setId(IDUtils.randomID());
			result = buffetdetailMapper.insertSelective(buffet);
		}
		return result;
	}

	@Override
	public Integer delBuffetdetail(String id) {
		Integer result = buffetdetailMapper.deleteByExample(id);
		return result;
	}

	@Override
	public PageInfo<Buffetdetail> findAll(BuffetdetailDO buffetdetailDO) {
		Integer currentPage = Integer.valueOf(buffetdetailDO.getPageIndex());
		Integer currentSize = Integer.valueOf(buffetdetailDO.getPageSize());
		// paging applies to the next query only
		PageHelper.startPage(currentPage, currentSize);
		List<Buffetdetail> buffets = buffetdetailMapper.selectByExample(buffetdetailDO);
		// A PageInfo built from the PageHelper query result carries the total count and page
		// numbers alongside the rows.
		PageInfo<?> pageBean = new PageInfo<Buffetdetail>(buffets);
		return (PageInfo<Buffetdetail>) pageBean;
	}

}
