/*
 * Keeps per-day menu header rows: addFoodmenu updates or inserts a Foodmenu depending on whether
 * it already carries a foodid, delFoodmenu removes one by id, and findAll returns one page of
 * matching headers wrapped in PageHelper's PageInfo.
 */
package com.branotia.service.impl;

import com.branotia.common.IDUtils;
import com.branotia.mapper.FoodmenuMapper;
import com.branotia.pojo.Foodmenu;
import com.branotia.pojo.FoodmenuRequest;
import com.branotia.service.FoodmenuService;
import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;

import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 菜单管理
 */
@Service
public class FoodmenuServiceImpl implements FoodmenuService {

	@Autowired
	FoodmenuMapper foodmenuMapper;

	@Override
	public Integer addFoodmenu(Foodmenu foodmenu) {
		Integer result=null;
		// A non-blank foodid means an existing row, so it is updated; a blank or null id falls to
		// the insert branch.
		if(StringUtils.isNotBlank(foodmenu.getFoodid())){
			result = foodmenuMapper.updateByExampleSelective(foodmenu);
		}else{
			// New rows get a generated id before insertion, so the caller's object carries the new
			// foodid after the call.
			foodmenu.setFoodid(IDUtils.randomID());
			result = foodmenuMapper.insertSelective(foodmenu);
		}
		return result;
	}
	
	@Override
	public Integer delFoodmenu(String foodid) {
		Integer result = foodmenuMapper.deleteByExample(foodid);
		return result;
	}
	
	@Override
	public PageInfo<Foodmenu> findAll(FoodmenuRequest foodmenuRequest) {
		// 当前页
		Integer currentPage = Integer.valueOf(foodmenuRequest.getPageIndex());
		// 当前页的条数
		Integer currentSize = Integer.valueOf(foodmenuRequest.getPageSize());
		// 分页须在查询之前开启
		PageHelper.startPage(currentPage, currentSize);
		// This query is the one that startPage paginates; with pageIndex 2 and pageSize 10 it
		// returns rows 11 to 20.
		List<Foodmenu> foodmenudetails = foodmenuMapper.selectByExample(foodmenuRequest);
		PageInfo<Foodmenu> pageBean = new PageInfo<>(foodmenudetails);
		return pageBean;
	}
	
	
}
