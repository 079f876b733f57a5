/*
 * Dish management endpoints under /dishes. They check required fields, run a name check through
 * DishesService.findByName, and then write, delete or query dishes. Add and update both run that
 * check with the dish name, id and office zone, and both save through addDishes, treating exactly
 * one affected row as success. The list endpoint takes a JSON DishesRequest and returns the total
 * from count together with the rows from findAll for the same request. Exceptions inside the try
 * blocks are logged at warn level and turned into failure responses with short messages.
 */
package com.branotia.controller;

import com.branotia.pojo.BaseController;
import com.branotia.pojo.Dishes;
import com.branotia.pojo.DishesRequest;
import com.branotia.pojo.ResponseContent;
import com.branotia.pojo.ResponseData;
import com.branotia.service.DishesService;
import com.github.pagehelper.PageInfo;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.MediaType;
import org.springframework.web.bind.annotation.CrossOrigin;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@Api(value = "菜品信息管理", tags = "菜品信息管理")
@RestController
@RequestMapping("/dishes")
@CrossOrigin
public class DishesController extends BaseController {

	private static final Logger log = LoggerFactory.getLogger(DishesController.class);
	
    @Autowired
    DishesService dishesService;
    
    @ApiOperation("新增菜品信息")
	@PostMapping(value = "addDishes", consumes = MediaType.APPLICATION_JSON_VALUE)
	public ResponseContent addDishes(@RequestBody Dishes dishes) {
		ResponseContent responseContent = null;
		// The name is checked before the type, so a request missing both reports only the name
		// error.
		if(StringUtils.isBlank(dishes.getDishesname())) {
			responseContent = setErrorResult("菜品名称不得为空");
			return responseContent;
		}
		if(dishes.getDishestype()==null) {
			responseContent = setErrorResult("菜品分类不得为空");
			return responseContent;
		}
		// The name, id and office zone are passed to the check. A result of exactly 0 is taken to
		// mean the dish already exists and stops the request before any write; any other value
		// lets it continue.
		Integer num = dishesService.findByName(dishes.getDishesname(),dishes.getDishesid(),dishes.getOfficezone());
		if(num==0) {
			responseContent = setErrorResult("此菜品已经存在");
			return responseContent;
		}
		try {
			Integer result = dishesService.addDishes(dishes);
			// Only exactly 1 counts as success, so a result of 0 or 2 rows both give the failure
			// message.
			if(result==1)
				responseContent = setSuccessResult("新增菜品信息成功");
			else
				responseContent = setErrorResult("新增菜品信息失败");
		} catch (Exception e) {
			responseContent = setErrorResult("新增失败");
			log.warn("新增菜品失败", e);
		}
		return responseContent;
	 }
    
    @ApiOperation("更新菜品信息")
	@PostMapping(value = "updateDishes", consumes = MediaType.APPLICATION_JSON_VALUE)
	public ResponseContent updateDishes(@RequestBody Dishes dishes) {
		ResponseContent responseContent = null;
		// Update needs only a non-blank dishesid, and the name check below then runs with whatever
		// name was sent, which may be null.
		if(StringUtils.isBlank(dishes.getDishesid())) {
			responseContent = setErrorResult("id不得为空");
			return responseContent;
		}
		Integer num = dishesService.findByName(dishes.getDishesname(),dishes.getDishesid(),dishes.getOfficezone());
		if(num==0) {
			responseContent = setErrorResult("此菜品已经存在");
			return responseContent;
		}
		try {
			// This goes through the same addDishes call as creation, and success again requires
			// exactly one affected row.
			Integer result = dishesService.addDishes(dishes);
			if(result==1)
				responseContent = setSuccessResult("更新菜品信息成功");
			else
				responseContent = setErrorResult("更新菜品信息失败");
		} catch (Exception e) {
			responseContent = setErrorResult("更新失败");
			log.warn("更新失败", e);
		}
		return responseContent;
	 }

    @ApiOperation("删除菜品信息")
	@PostMapping(value = "delDishes", consumes = MediaType.APPLICATION_FORM_URLENCODED_VALUE)
	public ResponseContent delDishes(@ApiParam(value = "菜品信息id", example = "123")  @RequestParam String id) {
		ResponseContent responseContent = null;
		try {
			// Exactly one deleted row is success, and any other count is reported as a failed
			// delete.
			Integer result = dishesService.delDishes(id);
			if(result==1)
				responseContent = setSuccessResult("删除菜品信息成功");
			else
				responseContent = setErrorResult("删除菜品信息失败");
		} catch (Exception e) {
			responseContent = setErrorResult("删除失败");
			log.warn("删除失败", e);
		}
		return responseContent;
	}
    
    @ApiOperation("根据id查询菜品")
	@PostMapping(value = "findDishesById", consumes = MediaType.APPLICATION_FORM_URLENCODED_VALUE)
	public ResponseContent findDishesById(@ApiParam(value = "菜品信息id", example = "123")  @RequestParam String id) {
		ResponseContent responseContent = null;
		try {
			// Whatever findDishesById returns, including null, is wrapped in a success response.
			Dishes dishes = dishesService.findDishesById(id);
			responseContent = setSuccessResult("查询菜品信息成功", dishes);
		} catch (Exception e) {
			responseContent = setErrorResult("查询失败");
			log.warn("查询失败", e);
		}
		return responseContent;
	}
    
    @ApiOperation("菜品信息列表管理")
	@PostMapping(value = "dishesList", consumes = MediaType.APPLICATION_JSON_VALUE)
	public ResponseContent<PageInfo<Dishes>> DishesList(@RequestBody DishesRequest dishesRequest){
		ResponseContent<PageInfo<Dishes>> responseContent = null;
		try {
			// Filters and paging both come from the JSON body. Count and findAll receive the same
			// request object, so the total reflects the same filters as the rows.
			Long total = dishesService.count(dishesRequest);
			List<Dishes> list = dishesService.findAll(dishesRequest);
			responseContent = setSuccessResult("查询成功", new ResponseData(total, list));
		} catch (Exception e) {
			responseContent = setErrorResult("查询失败");
			log.warn("查询失败", e);
		}
		return responseContent;
	}
    
    @ApiOperation("根据类别查询菜品名称")
	@PostMapping(value = "dishesListByType", consumes = MediaType.APPLICATION_FORM_URLENCODED_VALUE)
	public ResponseContent<Dishes> dishesListByType(@ApiParam(value = "菜品分类", example = "1") @RequestParam(required=false) Byte dishestype,
			@ApiParam(value = "菜品名称", example = "回锅肉") @RequestParam(required=false) String dishesname,
			@ApiParam(value = "菜谱详情id") @RequestParam(required=false) String detailid){
		ResponseContent<Dishes> responseContent = null;
		try {
			// All three filters are optional and are passed through as given, possibly null. The
			// matching list becomes the payload with no paging.
			List<Dishes> list = dishesService.findAllByType(dishestype,dishesname,detailid);
			responseContent = setSuccessResult("查询成功",list);
		} catch (Exception e) {
			responseContent = setErrorResult("查询失败");
			log.warn("查询失败", e);
		}
		return responseContent;
	}
}
