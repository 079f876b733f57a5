/*
 * Exposes HTTP endpoints under /goodsStock that list, add, update and delete GoodsStock records
 * through GoodsStockService, wrapping each outcome in a ResponseContent built by the
 * BaseController helpers. Each handler except deletion reads the caller from SysUserContext, which
 * must be populated for the request. The caller is used either to narrow queries by office zone or
 * to stamp the operator id on writes. Deletion also consults OrderdetailService and OrderService,
 * and refuses when an order in a blocking status still references the stock. Exceptions thrown by
 * the service calls are caught in the handler, logged, and turned into error responses rather than
 * propagating.
 */
package com.branotia.controller;

import com.branotia.common.SysUserContext;
import com.branotia.common.enums.CurrentUserType;
import com.branotia.pojo.BaseController;
import com.branotia.pojo.CurrentUser;
import com.branotia.pojo.GoodsStock;
import com.branotia.pojo.Order;
import com.branotia.pojo.Orderdetail;
import com.branotia.pojo.ResponseContent;
import com.branotia.pojo.ResponseData;
import com.branotia.service.GoodsStockService;
import com.branotia.service.OrderService;
import com.branotia.service.OrderdetailService;
import com.alibaba.fastjson.JSONObject;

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
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.RestController;

@Api(value = "订单商品库存",tags = "订单商品库存")
@RestController
@RequestMapping("/goodsStock")
@CrossOrigin
public class GoodsStockController extends BaseController {
	
	private static final Logger log=LoggerFactory.getLogger(GoodsStockController.class);
	
	@Autowired
	private GoodsStockService goodsStockService;
	@Autowired
	private OrderdetailService orderdetailService;
	@Autowired 
	private OrderService orderService;
	
	@ApiOperation(value="获取订单商品库存列表", consumes =MediaType.APPLICATION_FORM_URLENCODED_VALUE)
	@PostMapping(value = "/getList", consumes = MediaType.APPLICATION_FORM_URLENCODED_VALUE)
    public ResponseContent<List<GoodsStock>> getList(@ApiParam(value="办公区",example="10") @RequestParam(required = false)String officezone,
    											@ApiParam(value="餐厅ID",example="") @RequestParam(required = false)String diningroomid,
									            @ApiParam(value="每页多少条",example="5") @RequestParam(required = false,defaultValue="5") Integer pageSize,
									            @ApiParam(value="第几页",example="1") @RequestParam(required = false,defaultValue="1") Integer pageIndex){
		ResponseContent<List<GoodsStock>> result=new ResponseContent<>();
		CurrentUser currentSysUser = SysUserContext.getCurrentSysUser();
		
		// For ADMIN and BUSINESS users the client-supplied officezone is replaced with the user's
		// own zone, so those users only ever see their zone. Other user types keep the request
		// value, which may be null and then leaves the zone unfiltered.
		if(currentSysUser.getUserType().equals(CurrentUserType.ADMIN.getCode() ) ||currentSysUser.getUserType().equals(CurrentUserType.BUSINESS.getCode() ) ){
			officezone=currentSysUser.getOfficeZone();
		}
		log.debug("调用获取商品库存列表接口===办公区为："+officezone);
		try {
			GoodsStock goodsStock=new GoodsStock();
			goodsStock.setOfficezone(officezone);
			goodsStock.setDiningroomid(diningroomid);
	        // The count and the page use the same filter object, so ResponseData carries the full
	        // number of matches alongside the current page rather than just the page's size.
	        Long total =goodsStockService.countByParams( goodsStock);
	        List<GoodsStock> goodsStockList=goodsStockService.getList(goodsStock, pageSize, pageIndex);
	        result=setSuccessResult("成功",new ResponseData(total,goodsStockList));
		}catch (Exception e) {
			log.error(e.getMessage(),e);
			result=setErrorResult("失败");
		}
		return result;
	}
	
	
	@ApiOperation(value="获取每日订单商品库存列表")
	@PostMapping(value = "/datelist", consumes = MediaType.APPLICATION_FORM_URLENCODED_VALUE)
    public ResponseContent<List<GoodsStock>> datelist(@ApiParam(value="日期，精确查询",example="") @RequestParam(required = false)String date,
    										@ApiParam(value="取餐时段，精确查询",example="") @RequestParam(required = false)String takingperiod,
    										@ApiParam(value="餐厅ID，精确查询",example="") @RequestParam(required = false)String diningroomid){
		ResponseContent<List<GoodsStock>> result=new ResponseContent<>();
        CurrentUser currentSysUser = SysUserContext.getCurrentSysUser();
		try {
			GoodsStock goodsStock=new GoodsStock();
			// The zone filter applies only when the user type is non-blank and not "1". A blank
			// type or "1" leaves officezone unset, so the query spans all zones.
			if(StringUtils.isNotBlank(currentSysUser.getUserType())){
				if(!currentSysUser.getUserType().equals("1")){
					goodsStock.setOfficezone(currentSysUser.getOfficeZone());
				}
			}
			// The date parameter is placed in the createtime field, so it filters by creation
			// time. All three filters are optional and stay null when absent.
			goodsStock.setCreatetime(date);
			goodsStock.setTakingperiod(takingperiod);
			goodsStock.setDiningroomid(diningroomid);
	        List<GoodsStock> goodsStockList=goodsStockService.list(goodsStock);
	        // Unlike getList, this returns the bare list with no total and no paging.
	        result=setSuccessResult("成功",goodsStockList);
		}catch (Exception e) {
			log.error(e.getMessage(),e);
			result=setErrorResult("失败");
		}
		return result;
	}
	
	
	@ApiOperation("更新订单商品库存信息")
	@PostMapping(value="/updateGoodsStock", consumes = MediaType.APPLICATION_JSON_VALUE)
	@ResponseBody
	public ResponseContent updateGoodsStock( @RequestBody GoodsStock goodsStock) {
		log.debug("updateGoodsStock更新订单商品库存信息的goodsStock参数值为：{}", JSONObject.toJSONString(goodsStock));
		ResponseContent responseContent=null;
		CurrentUser currentSysUser = SysUserContext.getCurrentSysUser();
		String userid = currentSysUser.getUserId();
		// The operator is taken from the logged-in user before the try block, overriding any
		// operator value sent in the request body.
		goodsStock.setOperator(userid);
		try {
			// A false return from the service is reported as the record not existing. Only a
			// thrown exception produces the failure message, with the exception text appended.
			if (goodsStockService.update(goodsStock)) {
				responseContent = setSuccessResult("更新订单商品库存信息成功");
			} else {
				log.debug("updateGoodsStock更新异常:订单商品库存信息不存在");
				responseContent = setErrorResult("订单商品库存信息不存在");
			}
		} catch (Exception e) {
			log.debug("updateGoodsStock更新异常:{}", e);
			responseContent = setErrorResult("更新订单商品库存信息失败:"+e.getMessage());
			e.printStackTrace();
		}
		log.debug("updateGoodsStock更新订单商品库存信息的返回值为：{}", JSONObject.toJSONString(responseContent));
		return responseContent;
	}
	
	@ApiOperation("添加订单商品库存信息")
	@PostMapping(value="/addGoodsStock", consumes = MediaType.APPLICATION_JSON_VALUE)
	@ResponseBody
	public ResponseContent addGoodsStock(@RequestBody GoodsStock goodsStock) {
		log.debug("addGoodsStock添加订单商品库存信息的goodsStock参数值为：{}", JSONObject.toJSONString(goodsStock));
		ResponseContent responseContent=null;
		CurrentUser currentSysUser = SysUserContext.getCurrentSysUser();
		String userid = currentSysUser.getUserId();
		goodsStock.setOperator(userid);
		try {
			// The success payload is the object returned by the service, not the request body.
			GoodsStock resGoodsStock=goodsStockService.insertGoodsStock(goodsStock);
			responseContent = setSuccessResult("添加订单商品库存信息成功", resGoodsStock);
			
		} catch (Exception e) {
			log.debug("addGoodsStock添加异常:{}", e);
			responseContent = setErrorResult("添加订单商品库存信息失败:"+e.getMessage());
			e.printStackTrace();
		}
		log.debug("addGoodsStock添加订单商品库存信息的返回值为：{}", JSONObject.toJSONString(responseContent));
		return responseContent;
	}
	
	@ApiOperation("删除订单商品库存信息")
	@GetMapping("/deleteGoodsStock")
	@ResponseBody
	public ResponseContent deleteGoodsStock(@ApiParam(value = "商品主键ID",required=true) @RequestParam String id) {
		log.debug("deleteGoodsStock删除订单商品库存信息的id参数值为：{}", id);
		ResponseContent responseContent=null;
		try {
			boolean flag=false;
			// Before deleting, the order details whose product id matches this id are loaded and
			// each parent order is fetched. The first order whose status is neither 1 nor 3 stops
			// the deletion with an error and returns at once. A null list skips the check
			// entirely.
			List<Orderdetail> orderdetailList=orderdetailService.getByProductId(id);
			if(orderdetailList!=null){
				for (Orderdetail orderdetail : orderdetailList) {
					Order order=orderService.getByID(orderdetail.getOrderid());
					if(order.getOrderstatus()!=(byte)1&&order.getOrderstatus()!=(byte)3){
						flag=true;
						responseContent = setErrorResult("该商品存在未完成的订单，无法删除");
						return responseContent;
					}
				}
			}
			
			if(flag){
				responseContent = setErrorResult("该商品存在未完成的订单，无法删除");
				return responseContent;
			}else{
				// Reached only when no referencing order blocked deletion, which includes a null
				// or empty detail list.
				goodsStockService.deleteGoodsStock(id);
				responseContent = setSuccessResult("删除订单商品库存信息成功");
			}
		} catch (Exception e) {
			log.debug("deleteGoodsStock删除异常:{}", e);
			// Only the raw exception message is returned to the client as the error text.
			responseContent = setErrorResult(e.getMessage());
			e.printStackTrace();
		}
		log.debug("deleteGoodsStock删除订单商品库存信息的返回值为：{}", JSONObject.toJSONString(responseContent));
		return responseContent;
	}

}
