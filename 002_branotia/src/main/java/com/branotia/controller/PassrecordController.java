/*
 * Serves two paged vehicle queries: pass-through (entry and exit) records, and vehicles currently
 * parked. Both replace a missing or non-positive page index with 1 and page size with 10. They
 * call PageHelper.startPage right before the service query, so that query is the one paginated,
 * and wrap the resulting list in a PageInfo. The parking list is scoped by user type. Type "1" may
 * query any requested office zone, and everyone else is limited to their own zone.
 */
package com.branotia.controller;

import com.branotia.common.SysUserContext;
import com.branotia.pojo.BaseController;
import com.branotia.pojo.CarPassThroughInfo;
import com.branotia.pojo.CarPassThroughInfoVo;
import com.branotia.pojo.CarTimeout;
import com.branotia.pojo.CurrentUser;
import com.branotia.pojo.ResponseContent;
import com.branotia.service.CarInParkingService;
import com.branotia.service.CarPassThroughInfoService;
import com.alibaba.fastjson.JSONObject;
import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("passrecord")
@Api(value = "车辆通行记录", tags = "车辆通行记录、在场记录")
public class PassrecordController extends BaseController {
	private static final Logger log = LoggerFactory.getLogger(PassrecordController.class);

	@Autowired
	private CarPassThroughInfoService carPassThroughInfoService;
	
	@Autowired
	private CarInParkingService carInParkingService;

	/**
	 * 进出场列表
	 * 
	 * @param carPassThroughInfoVo
	 */
	@ApiOperation("查询进场列表")
	@PostMapping(value = "inOutRecord", consumes = "application/json")
	public ResponseContent<PageInfo<CarPassThroughInfo>> inOutRecord(@RequestBody CarPassThroughInfoVo carPassThroughInfoVo) {
		// Logs the whole request as JSON at debug level before any checks.
		log.debug("inOutRecord获取进场出场列表的carPassThroughInfoVo参数值为：{}", JSONObject.toJSONString(carPassThroughInfoVo));
		// A missing body is answered with an error instead of being queried.
		if(carPassThroughInfoVo == null){
			return setErrorResult("传入参数为空，获取进出场列表失败");
		}
		// For example, pageIndex 0 becomes 1 and pageSize -3 becomes 10.
		if(carPassThroughInfoVo.getPageIndex()==null || carPassThroughInfoVo.getPageIndex()<=0){
			carPassThroughInfoVo.setPageIndex(1);
		}
		if(carPassThroughInfoVo.getPageSize()==null || carPassThroughInfoVo.getPageSize()<=0){
			carPassThroughInfoVo.setPageSize(10);
		}
       // PageHelper applies to the next query run on this thread, so no other query may run
       // between this call and the service call.
       PageHelper.startPage(carPassThroughInfoVo.getPageIndex(),carPassThroughInfoVo.getPageSize());
		//查找进出场信息列表
        List<CarPassThroughInfo> informationList = carPassThroughInfoService.getCarPassThroughInfoList(carPassThroughInfoVo);
        // PageInfo reads the total and page counts from the paged list PageHelper returned.
        PageInfo<CarPassThroughInfo> pageInfo = new PageInfo<>(informationList);
		ResponseContent<PageInfo<CarPassThroughInfo>> responseContent = setSuccessResult("获取进出场列表成功",pageInfo);
		log.debug("inOutRecord获取进场出场列表的返回值为：{}", JSONObject.toJSONString(responseContent));
		return responseContent;
	}

	/**
	 * 获取在场列表
	 */
	@PostMapping(value = "isParking", consumes = "application/x-www-form-urlencoded")
	public ResponseContent<PageInfo<CarTimeout>> isParking(@RequestParam(value = "btime",required = false)String btime, @RequestParam(value = "etime",required = false)String etime,
	@RequestParam("pageIndex")Integer pageIndex, @RequestParam("pageSize")Integer pageSize,@RequestParam(value = "carNum",required = false)String carNum, @RequestParam(value = "officezone",required = false)String officezone) {
		//当前登录人
		CurrentUser currentSysUser = SysUserContext.getCurrentSysUser();
		// Both page parameters are normalized the same way as in inOutRecord.
		if(null == pageIndex || pageIndex<=0){
			pageIndex = 1;
		}
		if(null == pageSize || pageSize<=0){
			pageSize = 10;
		}
		PageHelper.startPage(pageIndex,pageSize);
		List<CarTimeout> list;
		// StringUtils.equals is null-safe, so a null user type takes the non-admin branch.
		if(StringUtils.equals(currentSysUser.getUserType(),"1")) {
			list = carInParkingService.findByListAdmin(btime, etime, carNum,officezone);
		}else {
			// For non-admins the officezone parameter is ignored and the user's own zone is used.
			list = carInParkingService.findByList(btime, etime, carNum,currentSysUser.getOfficeZone());
		}
		PageInfo<CarTimeout> pageInfo = new PageInfo<>(list);
		return setSuccessResult("获取在场列表成功",pageInfo);
	}

}
