/*
 * Serves three POST endpoints for official card recharge records: a filtered paged list, adding a
 * record, and a paged list for one card number. Each endpoint fills an Officialrecharge with the
 * request values and passes it to OfficialrechargeService, as a query filter or as the new row.
 * The reply is built with BaseController's setSuccessResult or setErrorResult. The office zone is
 * where access is scoped. A logged-in user whose user type is non-blank and not "1" is limited to
 * their own zone, and every added record takes the caller's zone. Exceptions inside each try block
 * are logged and turned into an error reply.
 */
package com.branotia.controller;

import com.branotia.common.IDUtils;
import com.branotia.common.SysUserContext;
import com.branotia.pojo.BaseController;
import com.branotia.pojo.CurrentUser;
import com.branotia.pojo.Officialrecharge;
import com.branotia.pojo.ResponseContent;
import com.branotia.pojo.ResponseData;
import com.branotia.service.OfficialrechargeService;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.CrossOrigin;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.RestController;

@RestController
@Api(value = "公务卡充值记录", tags = "公务卡充值记录")
@CrossOrigin
public class OfficialrechargeController extends BaseController {
	private static final Logger log = LoggerFactory.getLogger(OfficialrechargeController.class);

	/**
	 * Injected service that does all counting, listing and inserting for these endpoints.
	 */
	@Autowired
	private OfficialrechargeService officialrechargeService;

	
	/**
	 *  查询公务卡充值记录
	 */
	@PostMapping(value = "/officialrecharge/list" , consumes = "application/x-www-form-urlencoded")
	@ApiOperation(value = "查询公务卡充值记录", notes = "查询公务卡充值记录")
	@ResponseBody
	public ResponseContent<ResponseData<Officialrecharge>> list(
			
			@ApiParam(value = "单位名称，精确查询", example = "")
			@RequestParam(required = false)
			String unitname,
			
			@ApiParam(value = "卡号，模糊匹配", example = "1112344566732")
			@RequestParam(required = false)
			String cardno,
			
			@ApiParam(value = "办公区", example = "")
			@RequestParam(required = false)
			String officezone,
			
			@ApiParam(value = "开始时间", example = "2019-12-28 14:02:00")
			@RequestParam(required = false)
			String begintime,
			
			@ApiParam(value = "结束时间", example = "2019-12-29 14:02:00")
			@RequestParam(required = false)
			String endtime,
			
			@ApiParam(value = "每页多少条", example = "5")
			@RequestParam(required = false,defaultValue="5")
			Integer pageSize, 
			@ApiParam(value = "第几页", example = "1")
			@RequestParam(required = false,defaultValue="1")
			Integer pageIndex
			) {
		// Stays null until either the success branch or the catch branch assigns it.
		ResponseContent<ResponseData<Officialrecharge>> responseContent = null;
		//当前登录人
		CurrentUser currentSysUser = SysUserContext.getCurrentSysUser();
		try {
			// Used only as a filter object, so fields left unset (null) do not restrict the query.
			Officialrecharge officialrecharge = new Officialrecharge();
			officialrecharge.setCardno(cardno);
			officialrecharge.setUnitname(unitname);
			
			//判断是否是超级管理员
			if(StringUtils.isNotBlank(currentSysUser.getUserType()) && !currentSysUser.getUserType().equals("1")) { //不是超级管理员
				// Non-admin path: the office zone comes from the logged-in user and the officezone
				// request parameter is ignored. For example, a user with type "2" and zone "A" who
				// sends officezone=B still gets zone A.
				officialrecharge.setOfficezone(currentSysUser.getOfficeZone());
			}else {
				// Reached when the user type is "1" or is blank. The requested officezone,
				// possibly null, is used as given.
				officialrecharge.setOfficezone(officezone);
			}
			
			// The count and the page query get the same filter and the same raw time strings, so
			// the total matches the rows being paged. Parsing begintime and endtime is left to the
			// service. Page size defaults to 5 and page index to 1.
			Long total = officialrechargeService.count(officialrecharge, begintime, endtime);
			List<Officialrecharge> list = officialrechargeService.getList(officialrecharge, pageSize, pageIndex,begintime, endtime);
			// ResponseData pairs the overall total with the current page's rows.
			responseContent = setSuccessResult("查询成功", new ResponseData<Officialrecharge>(total,list));
		} catch (Exception e) {
			log.error(e.getMessage(), e);
			responseContent = setErrorResult("查询失败");
		}
		return responseContent;
	}

	/**
	 *  添加公务卡充值记录
	 * @param officialrecharge
	 */
	@PostMapping(value = "/officialrecharge/add", consumes = "application/json")
	@ApiOperation(value = "添加公务卡充值记录", notes = "添加公务卡充值记录")
	@ResponseBody
	public ResponseContent<Officialrecharge> add(@RequestBody Officialrecharge officialrecharge) {
		CurrentUser currentSysUser = SysUserContext.getCurrentSysUser();
		ResponseContent<Officialrecharge> result = null;
		try {
			// The id is always generated here, so any id in the request body is overwritten.
			String id = IDUtils.randomID();
			officialrecharge.setId(id);;
			// The creation time is the server clock, not a client value.
			officialrecharge.setCreatetime(new Date());
			// The zone is taken from the caller, whatever the body contains.
			officialrecharge.setOfficezone(currentSysUser.getOfficeZone());
			Officialrecharge orecharge = officialrechargeService.add(officialrecharge);
			// A null return from the service is reported as "添加失败". A thrown exception is reported
			// as "系统错误" instead.
			if (orecharge != null) {
				result = setSuccessResult("添加成功", orecharge);
			} else {
				result = setErrorResult("添加失败");
			}
		} catch (Exception e) {
			log.error(e.getMessage(), e);;
			result = setErrorResult("系统错误");
		}
		return result;
	}
	
	
	/**
	 *  查询当前卡充值记录
	 */
	@PostMapping(value = "/officialrecharge/listone", consumes = "application/x-www-form-urlencoded")
	@ApiOperation(value = "查询当前卡充值记录", notes = "查询当前卡充值记录")
	@ResponseBody
	public ResponseContent<ResponseData<Officialrecharge>> listone(
			
			@ApiParam(value = "卡号，模糊匹配", example = "1112344566732")
			@RequestParam(required = false)
			String cardno,
			
			@ApiParam(value = "每页多少条", example = "5")
			@RequestParam(required = false,defaultValue="5")
			Integer pageSize, 
			@ApiParam(value = "第几页", example = "1")
			@RequestParam(required = false,defaultValue="1")
			Integer pageIndex
			) {
		ResponseContent<ResponseData<Officialrecharge>> responseContent = null;
		try {
			//当前登录人
			CurrentUser currentSysUser = SysUserContext.getCurrentSysUser();
			
			List<Officialrecharge> list = new ArrayList<Officialrecharge>();
			Long total = 0L;
			// A blank card number skips both queries and returns success with total 0 and an empty
			// list.
			if(StringUtils.isNotBlank(cardno)) {
				Officialrecharge officialrecharge = new Officialrecharge();
				
				//判断是否是超级管理员
				if(StringUtils.isNotBlank(currentSysUser.getUserType()) && !currentSysUser.getUserType().equals("1")) { //不是超级管理员
					officialrecharge.setOfficezone(currentSysUser.getOfficeZone());
				}
				officialrecharge.setCardno(cardno);
				// count2 and getList2 take no time range, only the card number and any zone set
				// above.
				total = officialrechargeService.count2(officialrecharge);
				list = officialrechargeService.getList2(officialrecharge, pageSize, pageIndex);
			}
			responseContent = setSuccessResult("查询成功", new ResponseData<Officialrecharge>(total,list));
		} catch (Exception e) {
			log.error(e.getMessage(), e);
			responseContent = setErrorResult("查询失败");
		}
		return responseContent;
	}

	
}
