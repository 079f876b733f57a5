/*
 * Serves a paged list of monthly reconciliation statements. It fills in default paging values and
 * limits users whose type is not "1" to their own office zone. PageHelper then pages the service
 * query, and the rows are wrapped in a PageInfo with the totals.
 */
package com.branotia.controller;

import com.branotia.common.SysUserContext;
import com.branotia.pojo.BaseController;
import com.branotia.pojo.CurrentUser;
import com.branotia.pojo.Reconciliation;
import com.branotia.pojo.ReconciliationVo;
import com.branotia.pojo.ResponseContent;
import com.branotia.service.ReconciliationService;
import com.alibaba.fastjson.JSONObject;
import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.CrossOrigin;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.RestController;

@Api(value = "每月-对账单信息" ,tags = "每月-对账单信息")
@RestController
@RequestMapping("/reconciliation")
@CrossOrigin
public class ReconciliationController extends BaseController{

	private static final Logger log = LoggerFactory.getLogger(ReconciliationController.class);
	@Autowired
	private ReconciliationService reconciliationService;

	@ApiOperation(value = "查询每月对账单列表")
	@PostMapping(value = "/getReconciliationList",consumes = "application/json")
	@ResponseBody
	public ResponseContent<PageInfo<Reconciliation>> getReconciliationList(@RequestBody ReconciliationVo reconciliationVo) {
		log.debug("getReconciliationList获取每月对账单列表的reconciliationVo参数值为：{}",JSONObject.toJSONString(reconciliationVo));
		if(reconciliationVo==null) {
			return setErrorResult("传入参数为空，获取每月对账单列表失败");
		}
		
		// A missing, zero or negative page index becomes 1, and the page size below likewise
		// defaults to 10, so startPage always gets positive values.
		if(reconciliationVo.getPageIndex()==null || reconciliationVo.getPageIndex()<=0) {
			reconciliationVo.setPageIndex(1);
		}
		if(reconciliationVo.getPageSize()==null || reconciliationVo.getPageSize()<=0) {
			reconciliationVo.setPageSize(10);
		}

		CurrentUser currentSysUser = SysUserContext.getCurrentSysUser();
		// Overwrites any office zone sent by the client, so only users of type "1" can query
		// across zones.
		if(!StringUtils.equals(currentSysUser.getUserType(), "1")) {
			//不是总行的，设置机构网点为当前网点，只能看当前网点信息
			reconciliationVo.setOfficeZone(currentSysUser.getOfficeZone());
		}
		// PageHelper applies the paging to the next query run on this thread, so this call must
		// stay directly before the service query.
		PageHelper.startPage(reconciliationVo.getPageIndex(), reconciliationVo.getPageSize());
		List<Reconciliation> reconciliationList = reconciliationService.getReconciliationList(reconciliationVo);
		// PageInfo reads the page number, size and total count that PageHelper attached to the
		// returned list.
		PageInfo<Reconciliation> pageInfo = new PageInfo<>(reconciliationList);
		ResponseContent<PageInfo<Reconciliation>> responseContent = setSuccessResult("获取每月对账单列表成功",pageInfo);
		log.debug("getReconciliationList获取每月对账单列表的返回值为：{}",JSONObject.toJSONString(responseContent));
		return responseContent;
	}

	
}
