/*
 * Stores food material purchases. Add-or-update computes a total price, and count and find share
 * one addFilter so a page and its total use the same criteria. The filters are an optional
 * product-name substring, office zone and dining room id, with no default taken from the current
 * user.
 */
package com.branotia.service.impl;

import com.branotia.common.IDUtils;
import com.branotia.mapper.FoodmaterialMapper;
import com.branotia.pojo.Foodmaterial;
import com.branotia.pojo.FoodmaterialDO;
import com.branotia.pojo.FoodmaterialExample;
import com.branotia.service.FoodmaterialService;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class FoodmaterialServiceImpl implements FoodmaterialService {
	@Autowired
	FoodmaterialMapper foodmaterialMapper;

	// 根据id删除食材采购
	@Override
	public Integer delFoodmaterial(String materialid) {
		Integer result = foodmaterialMapper.deleteByExample(materialid);
		return result;
	}

	// 新增或更新食材采购
	@Override
	public Integer addFoodmaterial(Foodmaterial foodmaterial) {
		// The total is price times number. The number goes through toString into BigDecimal, so
		// the product keeps decimal precision: price 2.50 and number 4 give 10.00.
		BigDecimal total = new BigDecimal(0);
		Integer result = 0;
		if (foodmaterial.getPrice() != null && foodmaterial.getNumber() != null) {
			BigDecimal num = new BigDecimal(foodmaterial.getNumber().toString());
			total = foodmaterial.getPrice().multiply(num);
		}
		// A blank materialid means insert, with a new random id, creation time set to now, and a
		// total of 0 when price or number is missing.
		if (StringUtils.isBlank(foodmaterial.getMaterialid())) {
			foodmaterial.setMaterialid(IDUtils.randomID());
			foodmaterial.setTotalprice(total);
			foodmaterial.setCreatetime(new Date());
			result = foodmaterialMapper.insertSelective(foodmaterial);
		} else {// update
			// On update the total is null rather than 0 when price or number is missing, so the
			// selective update receives a null total in that case.
			foodmaterial.setTotalprice(foodmaterial.getPrice() != null && foodmaterial.getNumber() != null ? total : null);
			result = foodmaterialMapper.updateByExampleSelective(foodmaterial);
		}
		return result;
	}

	@Override
	public Long count(FoodmaterialDO foodmaterialDO) {

		FoodmaterialExample example = new FoodmaterialExample();
		addFilter(example, foodmaterialDO);

		return foodmaterialMapper.countByExample(example);
	}

	// 分页并根据条件查询食材采购
	@Override
	public List<Foodmaterial> find(FoodmaterialDO foodmaterialDO) {
		Integer pageIndex = Integer.valueOf(foodmaterialDO.getPageIndex());
		Integer pageSize = Integer.valueOf(foodmaterialDO.getPageSize());

		FoodmaterialExample example = new FoodmaterialExample();
		addFilter(example, foodmaterialDO);

		// Newest rows come first by createtime, then the page window is applied: page 2 with size
		// 15 gives createtime desc LIMIT 15, 15.
		example.setOrderByClause(
				"createtime desc" + " LIMIT " + ((pageIndex - 1) * pageSize) + ", " + pageSize);
		return foodmaterialMapper.selectByExample(example);
	}

	private void addFilter(FoodmaterialExample example, FoodmaterialDO foodmaterialDO) {
		FoodmaterialExample.Criteria criteria = example.createCriteria();

		if (StringUtils.isNotBlank(foodmaterialDO.getProductname())) {
			criteria.andProductnameLike("%"+foodmaterialDO.getProductname()+"%");
		}

		if (StringUtils.isNotBlank(foodmaterialDO.getOfficezone())) {
			criteria.andOfficezoneEqualTo(foodmaterialDO.getOfficezone());
		}
		if (StringUtils.isNotBlank(foodmaterialDO.getDiningroomid())) {
			criteria.andDiningroomidEqualTo(foodmaterialDO.getDiningroomid());
		}

	}
}
