/*
 * Manages menus per day and per dining room, plus their detail rows; each detail row holds a
 * comma-joined list of dish ids for one meal time and one dish category. addFoodmenudetail either
 * creates the day's menu header, when no food id is given, or inserts detail rows under an
 * existing header. delFoodmenudetail removes one dish id from a detail and deletes the row once no
 * dishes remain. findAll and findAllWeChat load the matching headers, all dishes and all
 * categories into lookup maps, fetch the details for those headers, and nest them by meal time and
 * category.
 */
package com.branotia.service.impl;

import com.branotia.common.IDUtils;
import com.branotia.common.enums.Mealtimes;
import com.branotia.mapper.DishesMapper;
import com.branotia.mapper.FoodclassifyMapper;
import com.branotia.mapper.FoodmenuMapper;
import com.branotia.mapper.FoodmenudetailMapper;
import com.branotia.pojo.Classify;
import com.branotia.pojo.DishTO;
import com.branotia.pojo.Dishes;
import com.branotia.pojo.DishesVO;
import com.branotia.pojo.Foodclassify;
import com.branotia.pojo.Foodmenu;
import com.branotia.pojo.FoodmenuRequest;
import com.branotia.pojo.Foodmenudetail;
import com.branotia.pojo.FoodmenudetailRequest;
import com.branotia.pojo.FoodmenudetailResponse;
import com.branotia.pojo.Mealtime;
import com.branotia.service.FoodmenudetailService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 菜谱详情
 */
@Service
public class FoodmenudetailServiceImpl implements FoodmenudetailService {

	@Autowired
	FoodmenudetailMapper foodmenudetailMapper;

	@Autowired
	FoodmenuMapper foodmenuMapper;

	@Autowired
	FoodclassifyMapper foodclassifyMapper;

	@Autowired
	DishesMapper dishesMapper;
	
	/**
	 * Returns the row count of the last insert, or 0 when nothing was inserted: a blank food id on
	 * a date that already has a menu yields 0.
	 */
	@Override
	public Integer addFoodmenudetail(Foodmenudetail foodmenudetail) {
		Integer result = 0;
		// 判断foodid（对应一个中间表的数据）是否存在
		if(StringUtils.isBlank(foodmenudetail.getFoodid())){
			// 如果不存在，判断指定日期中的菜谱是否已存在
			Integer count = foodmenuMapper.countFoodmenu(foodmenudetail.getMenudate(),foodmenudetail.getDiningroomid());
			// A header is created only when none exists for this date and dining room, so repeated
			// calls do not duplicate it.
			if((count) == 0){
				// 如果当日没有菜谱，创建这条中间表的数据
				Foodmenu foodmenu = new Foodmenu();
				foodmenu.setFoodid(IDUtils.randomID());
				foodmenu.setDiningroomid(foodmenudetail.getDiningroomid());
				foodmenu.setMenudate(foodmenudetail.getMenudate());
				result = foodmenuMapper.insertSelective(foodmenu);
			}
			// 如果当日已有菜谱，不需要创建菜谱
		}else{
			// 如果存在就为插入菜谱详情表作准备，取出所有菜品分类id
			List<Foodclassify> foodclassifies = foodclassifyMapper.selectByExample("","");
			// The order of this list decides the order in which per-category rows are inserted
			// below.
			List<Integer> classifyIds = foodclassifies.stream().map(p -> p.getId()).collect(Collectors.toList());
			// 未传入分类id时，按菜品类型分组，每个分类插入一条详情，dishesid拼接为多个
			if(foodmenudetail.getClassifyid() == null){
				// Dish type is used as the category id, and the dish list must be non-null. Dish
				// types that match no category id are never looked up, so those dishes are
				// dropped.
				Map<Integer, List<DishTO>> mealMap = foodmenudetail.getDishList().stream().collect(Collectors.groupingBy(DishTO::getDishestype));
				for (Integer classifyId : classifyIds) {
					StringBuilder dishesname=new StringBuilder();
					// Categories without dishes get no row. For example, dish types 1, 1 and 3
					// with categories [1, 2, 3] give two rows: category 1 with "a,b," and category
					// 3 with "c,".
					List<DishTO>dishesList=mealMap.get(classifyId);
					if(dishesList!=null){
						for (DishTO dishTO : dishesList) {
							dishesname.append(dishTO.getDishesid()+",");
						}
						// The same object is reused on every pass, so a fresh detail id is needed
						// each time to make each insert a separate row.
						foodmenudetail.setDetailid(IDUtils.randomID());
						// Stored as a byte, which matches the Byte keys the read methods use when
						// grouping by category.
						foodmenudetail.setClassifyid((byte) classifyId.intValue());
						foodmenudetail.setDishesids(dishesname.toString());
						result=foodmenudetailMapper.insertSelective(foodmenudetail);
						// Stops at the first insert that affects no rows; rows inserted earlier in
						// the loop stay in place.
						if(result==0){
							return result;
						}
					}
				}
			// 已传入分类id时，拼接菜id（多个）插入一条详情
			}else{
				// Every id is followed by a comma, so ids a and b become "a,b,".
				StringBuilder dishesname=new StringBuilder();
				for (DishTO dishTO : foodmenudetail.getDishList()) {
					dishesname.append(dishTO.getDishesid()+",");
				}
				foodmenudetail.setDetailid(IDUtils.randomID());
				foodmenudetail.setClassifyid(foodmenudetail.getClassifyid());
				foodmenudetail.setDishesids(dishesname.toString());
				result=foodmenudetailMapper.insertSelective(foodmenudetail);
			}
		}
		return result;
	}

	/**
	 * Returns the update count, or the delete count when the last dish was removed, or 0 if the
	 * detail id is not found.
	 */
	@Override
	public Integer delFoodmenudetail(String detailid,String dishesid) {
		Integer result=0;
		StringBuilder dishesname=new StringBuilder();
		//根据详情id查询菜谱详情
		Foodmenudetail foodmenudetail=foodmenudetailMapper.findBydetailId(detailid);
		if(foodmenudetail==null){
			return result;
		}
		//从该菜谱详情中拿到dishesid(多个)，判断与DishesId是否一致，一致的话舍弃，不一致的话拼接，
		for (String dishesIds : foodmenudetail.getDishesids().split(",")) {
			// Every occurrence of the id is removed, duplicates included.
			if(dishesIds.equals(dishesid)){
				continue;
			}else{
				dishesname.append(dishesIds+",");
			}
		}
		foodmenudetail.setDishesids(dishesname.toString());
		// The update runs before the emptiness check, so an emptied row is first saved and then
		// deleted.
		result = foodmenudetailMapper.updateByExampleSelective(foodmenudetail);	
		// 没有剩余的菜时删除这条详情
		if(StringUtils.isBlank(dishesname.toString())||dishesname.toString().equals(",")){
			result=foodmenudetailMapper.deleteByExample(detailid);
		}
		return result;
	}

	/**
	 * Builds one response per matching menu header; a meal time appears in a response only if that
	 * header has details for it.
	 */
	@Override
	public List<FoodmenudetailResponse> findAll(FoodmenudetailRequest foodmenudetailRequest) {
		List<FoodmenudetailResponse> foodmenudetailResponses=new ArrayList<>();
		FoodmenuRequest example = new FoodmenuRequest();
		example.setDiningroomid(foodmenudetailRequest.getDiningroomid());
		example.setMenudate(foodmenudetailRequest.getMenudate());
		List<Foodmenu> foodmenus = foodmenuMapper.selectByExample(example);
		if(foodmenus.size()==0){
			return foodmenudetailResponses;
		}
		//菜链接 key dishesid value dishes map
		List<Dishes> dishesList = dishesMapper.findAll();
		// The merge function keeps the first dish on a duplicate id, instead of letting toMap
		// throw IllegalStateException.
		Map<String, Dishes> dishesMap = dishesList.stream().collect(Collectors.toMap(Dishes::getDishesid, a -> a, (k1, k2) -> k1));
        // 菜品分类 key 分类id value 分类
		List<Foodclassify> foodclassifies= foodclassifyMapper.selectByExample("","");
		List<Integer> classifyIds = foodclassifies.stream().map(p -> p.getId()).collect(Collectors.toList());
		Map<Integer, Foodclassify> foodclassifyMap = foodclassifies.stream().collect(Collectors.toMap(Foodclassify::getId, a -> a, (k1, k2) -> k1));

		List<String> foodids = foodmenus.stream().map(p -> p.getFoodid()).collect(Collectors.toList());
		// Writes the food ids into the caller's request object, which is then used as the detail
		// query.
		foodmenudetailRequest.setFoodids(foodids);
		//查询出foodids下的菜谱详情，分类组合
        List<Foodmenudetail> foodmenudetails = foodmenudetailMapper.selectByExample(foodmenudetailRequest);
        // 根据用餐时间分类
		Map<Byte, List<Foodmenudetail>> mealMap = foodmenudetails.stream().collect(Collectors.groupingBy(Foodmenudetail::getMealtimes));
        //遍历菜谱
		for (Foodmenu foodmenu : foodmenus) {
			// 遍历每一天每个餐厅用餐时间的菜谱
			FoodmenudetailResponse response = new FoodmenudetailResponse();
				List<Mealtime> mealtimes = new ArrayList<Mealtime>();
				response.setDiningroomid(foodmenu.getDiningroomid());
				// 循环所有用餐时间
				for (Mealtimes num : Mealtimes.values()) {
					List<Classify> classifies = new ArrayList<Classify>();
					Mealtime mealtime = new Mealtime();
					mealtime.setMealType(num.getCode());
					// The code is converted to byte so the boxed key equals the Byte keys of
					// mealMap.
					byte bt=(byte)(num.getCode()+0);
                    List<Foodmenudetail> foodmenudetailList = mealMap.get(bt);
                    if(foodmenudetailList!=null){
                        foodmenudetailList = foodmenudetailList.stream().filter(d -> foodmenu.getFoodid().equals(d.getFoodid())).collect(Collectors.toList());
                        if(foodmenudetailList.isEmpty()){
                            // An empty list is turned into null so that the meal time is skipped
                            // like one that has no details.
                            foodmenudetailList = null;
                        }
                    }
                    // 为每一个用餐时间准备一个Map<byte,List<Foodmenudetail>>
                    Map<Byte, List<Foodmenudetail>> classifyMap =new HashMap<>();
					// A meal time without details for this header is not added to the response.
					if(foodmenudetailList!=null){
						classifyMap = foodmenudetailList.stream().collect(Collectors.groupingBy(Foodmenudetail::getClassifyid));
						// 遍历所有的菜品分类id，判断在classifyMap中是否有这个类型
						for (Integer classifyId : classifyIds) {
							Classify classify = new Classify();
							byte test=(byte)(classifyId+0);
							// 为每个菜品分类准备一个数据结构
							List<Foodmenudetail> foodmenudetails1 = classifyMap.get(test);
							if(foodmenudetails1!=null){
								Foodclassify foodclassify = foodclassifyMap.get(classifyId);
								if(foodclassify!=null){
									classify.setClassifyName(foodclassify.getName());
								}
								classify.setClassifyType(classifyId);
								List<DishesVO> vos = new ArrayList<DishesVO>();
								for (Foodmenudetail foodmenudetail : foodmenudetails1) {
									// Each id becomes one DishesVO; an id missing from dishesMap
									// keeps only its dish id and detail id.
									for (String dishesid : foodmenudetail.getDishesids().split(",")) {
										DishesVO dishesVO = new DishesVO();
										dishesVO.setDishesid(dishesid);
										dishesVO.setDetailid(foodmenudetail.getDetailid());
										Dishes dishes = dishesMap.get(dishesid);
										if(dishes!=null){
											dishesVO.setDishesname(dishes.getDishesname());
											dishesVO.setPicurl(dishes.getPicurl());
										}
										vos.add(dishesVO);
									}
									// The same list is set again on each pass, so dishes from
									// every detail in this category accumulate in it.
									classify.setDishess(vos);
								}
								classifies.add(classify);
							}

						}
						mealtime.setClassifys(classifies);
						mealtimes.add(mealtime);
					}

				}
				response.setMealtimes(mealtimes);
				// Headers are added in the order the mapper returned them.
				foodmenudetailResponses.add(response);
		}
		return foodmenudetailResponses;
	}

	/**
	 * Works like findAll but flattens the result: details of every matching header are pooled, and
	 * the categories of all meal times go into one list, so a category can appear once per meal
	 * time.
	 */
	@Override
	public List<Classify> findAllWeChat(FoodmenudetailRequest foodmenudetailRequest) {
		List<Classify> classifies = new ArrayList<Classify>();
		FoodmenuRequest example = new FoodmenuRequest();
		example.setDiningroomid(foodmenudetailRequest.getDiningroomid());
		example.setMenudate(foodmenudetailRequest.getMenudate());
		List<Foodmenu> foodmenus = foodmenuMapper.selectByExample(example);
		if(foodmenus.size()==0){
			return classifies;
		}
		//菜链接 key dishesid value dishes map
		List<Dishes> dishesList = dishesMapper.findAll();
		Map<String, Dishes> dishesMap = dishesList.stream().collect(Collectors.toMap(Dishes::getDishesid, a -> a, (k1, k2) -> k1));
		List<Foodclassify> foodclassifies= foodclassifyMapper.selectByExample("","");
		List<Integer> classifyIds = foodclassifies.stream().map(p -> p.getId()).collect(Collectors.toList());
		Map<Integer, Foodclassify> foodclassifyMap = foodclassifies.stream().collect(Collectors.toMap(Foodclassify::getId, a -> a, (k1, k2) -> k1));

		List<String> foodids = foodmenus.stream().map(p -> p.getFoodid()).collect(Collectors.toList());
		foodmenudetailRequest.setFoodids(foodids);
		List<Foodmenudetail> foodmenudetails = foodmenudetailMapper.selectByExample(foodmenudetailRequest);
		Map<Byte, List<Foodmenudetail>> mealMap = foodmenudetails.stream().collect(Collectors.groupingBy(Foodmenudetail::getMealtimes));
		// 循环一天所有的用餐时间
		for (Mealtimes num : Mealtimes.values()) {
			byte bt=(byte)(num.getCode()+0);
			List<Foodmenudetail> foodmenudetailList = mealMap.get(bt);
			Map<Byte, List<Foodmenudetail>> classifyMap =new HashMap<>();
			if(foodmenudetailList!=null){
				// Unlike findAll, the details are not filtered by food id, so categories from
				// several headers are merged.
				classifyMap = foodmenudetailList.stream().collect(Collectors.groupingBy(Foodmenudetail::getClassifyid));
				for (Integer classifyId : classifyIds) {
					Classify classify = new Classify();
					byte test=(byte)(classifyId+0);
					List<Foodmenudetail> foodmenudetails1 = classifyMap.get(test);
					if(foodmenudetails1!=null){
						Foodclassify foodclassify = foodclassifyMap.get(classifyId);
						if(foodclassify!=null){
							classify.setClassifyName(foodclassify.getName());
						}
						classify.setClassifyType(classifyId);
						List<DishesVO> vos = new ArrayList<DishesVO>();
						for (Foodmenudetail foodmenudetail : foodmenudetails1) {
							// A dish id that is not in dishesMap yields a DishesVO without name or
							// picture.
							for (String dishesid : foodmenudetail.getDishesids().split(",")) {
								DishesVO dishesVO = new DishesVO();
								dishesVO.setDishesid(dishesid);
								dishesVO.setDetailid(foodmenudetail.getDetailid());
								Dishes dishes = dishesMap.get(dishesid);
								if(dishes!=null){
									dishesVO.setDishesname(dishes.getDishesname());
									dishesVO.setPicurl(dishes.getPicurl());
								}
								vos.add(dishesVO);
							}
							classify.setDishess(vos);
						}
						classifies.add(classify);
					}

				}
			}
		}
		// An empty list is returned when no header matches or no detail has a listed meal time.
		return classifies;
	}

}
