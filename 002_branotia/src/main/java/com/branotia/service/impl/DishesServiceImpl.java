/*
 * Maintains dishes: a name-uniqueness check, save, delete, filtered paging, and a lookup by type
 * that can leave out dishes already listed in given menu details. count and findAll share
 * addFilter, so a page and its total use the same criteria. When no zone is given, office-zone
 * scoping follows the current user from SysUserContext. findAllByType reads menu details through
 * FoodmenudetailMapper and filters the returned dish list in memory.
 */
package com.branotia.service.impl;

import com.branotia.common.IDUtils;
import com.branotia.common.SysUserContext;
import com.branotia.common.enums.CurrentUserType;
import com.branotia.mapper.DishesMapper;
import com.branotia.mapper.FoodmenudetailMapper;
import com.branotia.pojo.CurrentUser;
import com.branotia.pojo.Dishes;
import com.branotia.pojo.DishesExample;
import com.branotia.pojo.DishesRequest;
import com.branotia.pojo.Foodmenudetail;
import com.branotia.service.DishesService;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class DishesServiceImpl implements DishesService {
	@Autowired
	DishesMapper dishesMapper;
	@Autowired
	FoodmenudetailMapper foodmenudetailMapper;

	// 根据食品名称判断同一园区下有同名食品
	@Override
	public Integer findByName(String name, String id, String officezone) {
		Integer result = 0;
		if (StringUtils.isNotBlank(id)) {
			Dishes dishes = dishesMapper.selectById(id);
			if (dishes.getDishesname().equals(name) && dishes.getOfficezone().equals(officezone)) {
				result = 1;
				return result;
			}
		}
		List<Dishes> dishes1 = dishesMapper.findAllByName(name, officezone);
		if (dishes1.size() == 0) {
			result = 1;
		}
		return result;
	}

	@Override
	public Integer addDishes(Dishes dishes) {

		CurrentUser currentSysUser = SysUserContext.getCurrentSysUser();

		Integer result = null;
		// A non-blank dishesid selects the update path. Otherwise a new random id is assigned
		// before the insert.
		if (StringUtils.isNotBlank(dishes.getDishesid())) {// update
			result = dishesMapper.updateByExampleSelective(dishes);
		} else {
			dishes.setDishesid(IDUtils.randomID());
			if (currentSysUser != null) {
				dishes.setOfficezone(dishes.getOfficezone());
			}
			result = dishesMapper.insertSelective(dishes);
		}
		return result;
	}

	@Override
	public Integer delDishes(String id) {
		Integer result = dishesMapper.deleteByExample(id);
		return result;
	}

	@Override
	public Long count(DishesRequest dishesRequest) {

		DishesExample example = new DishesExample();
		addFilter(example, dishesRequest);
		return dishesMapper.countByExample(example);
	}

	// 分页并根据条件查询菜品
	@Override
	public List<Dishes> findAll(DishesRequest dishesRequest) {

		Integer pageIndex = Integer.valueOf(dishesRequest.getPageIndex());
		Integer pageSize = Integer.valueOf(dishesRequest.getPageSize());

		DishesExample example = new DishesExample();
		addFilter(example, dishesRequest);

		// Page 1 with size 20 gives LIMIT 0, 20. Non-numeric page strings make Integer.valueOf
		// throw NumberFormatException.
		example.setOrderByClause("LIMIT " + (pageIndex - 1) * pageSize + ", " + pageSize);

		return dishesMapper.selectByExample(example);
	}

	private void addFilter(DishesExample example, DishesRequest dishesRequest) {

		CurrentUser currentSysUser = SysUserContext.getCurrentSysUser();

		String officezone = dishesRequest.getOfficezone();

		DishesExample.Criteria criteria = example.createCriteria();

		if (!currentSysUser.getUserType().equals("1") && StringUtils.isBlank(officezone)) {
			officezone = currentSysUser.getOfficeZone();
		} // 非超级管理员未指定园区时默认查本园区
		if(StringUtils.isNotBlank(officezone)) {
			criteria.andOfficezoneEqualTo(officezone);
		}

		if (StringUtils.isNotBlank(dishesRequest.getDishesname())) {
			criteria.andDishesnameLike("%"+dishesRequest.getDishesname()+"%");
		}

		// Price bounds are inclusive and each applies on its own, so giving only beginprice sets
		// an open-ended minimum.
		if (dishesRequest.getBeginprice() != null) {
			criteria.andPriceGreaterThanOrEqualTo(dishesRequest.getBeginprice());
		}
		if (dishesRequest.getEndprice() != null) {
			criteria.andPriceLessThanOrEqualTo(dishesRequest.getEndprice());
		}

	}

	@Override
	public List<Dishes> findAllByType(Byte dishestype, String dishesname, String detailid) {

		List<String> details = new ArrayList<String>();
		// The name is wrapped for a LIKE match before it goes to selectByType. A null or blank
		// name is passed through unchanged.
		if (StringUtils.isNotBlank(dishesname)) {
			dishesname = "%" + dishesname + "%";
		}
		String officezone = null;
		CurrentUser currentSysUser = SysUserContext.getCurrentSysUser();
		// With no current user, or for the super-admin type, officezone stays null and is passed
		// to the mapper as null.
		if(currentSysUser != null) {
			if(!currentSysUser.getUserType().equals(CurrentUserType.SUPERADMIN.getCode())) {
				officezone = currentSysUser.getOfficeZone();
			}
		}
	
		List<Dishes> dishes = dishesMapper.selectByType(dishestype, dishesname, officezone);
		Iterator<Dishes> it = dishes.iterator();
		String detailids = "";
		if (StringUtils.isNotBlank(detailid)) {// 如果detailid为空，查所有，不为空就排除这些餐别下已有的食品
			for (String detail : detailid.split(",")) {
				details.add(detail);
			}
			// The detail ids split from detailid are looked up, and their dishesids strings are
			// joined with commas. Dishes whose id appears among the parts are removed. For
			// example, dishesids "a,b" and "c" give "a,b,c,", which splits into a, b and c because
			// split drops the trailing empty part.
			List<Foodmenudetail> foodmenudetails = foodmenudetailMapper.findBydetailIds(details);
			for (Foodmenudetail foodmenudetail : foodmenudetails) {
				detailids += foodmenudetail.getDishesids() + ",";
			}
			// Iterator.remove is used because removing from the list inside a for-each loop would
			// throw ConcurrentModificationException.
			while (it.hasNext()) {
				Dishes dish = it.next();
				if (dish.getDishesid() != null) {
					for (String id : detailids.split(",")) {
						if (dish.getDishesid().equals(id)) {
							it.remove(); // 移除已在餐别中的食品
						}
					}
				}
			}
		}

		return dishes;
	}

	@Override
	public Dishes findDishesById(String id) {
		return dishesMapper.selectById(id);
	}
}
