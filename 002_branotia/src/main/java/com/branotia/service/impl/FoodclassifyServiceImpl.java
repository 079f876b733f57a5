/*
 * Manages food categories per office zone: a name-clash check, insert-or-update chosen by whether
 * id is null, delete by id, and a name search. findAll turns the name into a contains pattern.
 * When no zone is given, it limits users whose type is not "1" to their own zone.
 */
package com.branotia.service.impl;

import com.branotia.common.SysUserContext;
import com.branotia.mapper.FoodclassifyMapper;
import com.branotia.pojo.CurrentUser;
import com.branotia.pojo.Foodclassify;
import com.branotia.service.FoodclassifyService;

import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class FoodclassifyServiceImpl implements FoodclassifyService {
	@Autowired
	FoodclassifyMapper foodclassifyMapper;

	// 查询园区下菜品分类名称是否重复
	@Override
	public Integer findByname(String name, Integer id, String officezone) {
		// Returns 1 when the name is free in the zone and 0 when taken. An edited category keeping
		// its own name and zone returns 1 without the name query.
		Integer result = 0;// 默认为重复
		if (id != null) {
			Foodclassify foodclassify = foodclassifyMapper.findById(id);
			if (name.equals(foodclassify.getName()) && officezone.equals(foodclassify.getOfficezone())) {
				result = 1;
				return result;
			}
		}
		List<Foodclassify> foodclassifies = foodclassifyMapper.selectByName(name, officezone);
		if (foodclassifies.size() == 0) {
			result = 1;
		}
		return result;
	}

	@Override
	public Integer addFoodclassify(Foodclassify foodclassify) {
		foodclassify.setOfficezone(foodclassify.getOfficezone());
		Integer result = null;
		// A non-null id updates the existing category; a null id inserts a new one.
		if (foodclassify.getId() != null) {// update
			result = foodclassifyMapper.updateByExampleSelective(foodclassify);
		} else {// insert
			result = foodclassifyMapper.insertSelective(foodclassify);
		}
		return result;
	}

	// 根据id删除菜品分类
	@Override
	public Integer delFoodclassify(Integer id) {
		Integer result = foodclassifyMapper.deleteByExample(id);
		return result;
	}

	@Override
	public List<Foodclassify> findAll(String name, String officezone) {

		if (StringUtils.isNotBlank(name)) {
			name = "%" + name + "%";
		}

		CurrentUser currentSysUser = SysUserContext.getCurrentSysUser();
		if (!currentSysUser.getUserType().equals("1") && StringUtils.isBlank(officezone)) {
			officezone = currentSysUser.getOfficeZone();
		} // 非超级管理员未指定园区时默认查本园区

		List<Foodclassify> foodclassifies = foodclassifyMapper.selectByExample(name, officezone);
		return foodclassifies;
	}
}
