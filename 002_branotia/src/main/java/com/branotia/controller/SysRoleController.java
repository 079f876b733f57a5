/*
 * Exposes create, update, list, lookup and delete of system roles as POST endpoints under
 * "sysRole", each handing the work to SysRoleService. Every handler catches any exception and
 * turns the outcome into a ResponseContent through the inherited setSuccessResult or
 * setErrorResult helpers, logging failures as warnings. The list endpoint is the only one with
 * branching logic: it returns either every role or one page of them, using PageHelper to page the
 * service query.
 */
package com.branotia.controller;

import com.branotia.common.ServiceException;
import com.branotia.pojo.BaseController;
import com.branotia.pojo.ResponseContent;
import com.branotia.pojo.SysRole;
import com.branotia.service.SysRoleService;
import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;
import com.google.common.collect.Maps;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiImplicitParam;
import io.swagger.annotations.ApiImplicitParams;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import java.util.HashMap;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.CrossOrigin;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

import springfox.documentation.annotations.ApiIgnore;

@Api(tags="\u7cfb\u7edf\u89d2\u8272\u7ba1\u7406")
@RestController
@RequestMapping("sysRole")
@CrossOrigin
@ApiIgnore
public class SysRoleController extends BaseController {

	private static final Logger logger = LoggerFactory.getLogger(SysRoleController.class);

	/**
	 * Spring injects the service; all persistence and validation happen there.
	 */
	@Autowired
	private SysRoleService sysRoleService;

	@ApiOperation("\u6dfb\u52a0\u7cfb\u7edf\u89d2\u8272")
	@PostMapping(value = "add", consumes = "application/json")
	public ResponseContent add(@RequestBody SysRole sysRole) {
		// Both the try and catch paths assign this, so the method never returns null.
		ResponseContent responseContent = null;
		try {
			// Any failure, including validation inside the service, reaches the client only as the
			// generic error message; the cause goes to the log.
			sysRoleService.add(sysRole);
			responseContent = setSuccessResult("\u6dfb\u52a0\u6210\u529f");
		} catch (Exception e) {
			responseContent = setErrorResult("\u6dfb\u52a0\u5931\u8d25");
			logger.warn("\u6743\u9650\u6dfb\u52a0\u5931\u8d25", e);
		}
		return responseContent;
	}

	@ApiOperation("\u4fee\u6539\u7cfb\u7edf\u89d2\u8272")
	@PostMapping(value = "update", consumes = "application/json")
	public ResponseContent update(@RequestBody SysRole sysRole) {
		ResponseContent responseContent = null;
		try {
			sysRoleService.update(sysRole);
			responseContent = setSuccessResult("\u4fee\u6539\u6210\u529f");
		} catch (Exception e) {
			responseContent = setErrorResult("\u4fee\u6539\u5931\u8d25");
			logger.warn("\u6743\u9650\u4fee\u6539\u5931\u8d25", e);
		}
		return responseContent;
	}

	@ApiOperation("\u67e5\u8be2\u6240\u6709\u7cfb\u7edf\u89d2\u8272")
	@ApiImplicitParams({
		@ApiImplicitParam(name="pageSize",value="\u6bcf\u9875\u663e\u793a\u6570\u91cf",required=false,paramType="query",dataType="int"),	
		@ApiImplicitParam(name="pageNum",value="\u9875\u7801",required=false,paramType="query",dataType="int")	
	})
	@PostMapping(value = "list", consumes = "application/x-www-form-urlencoded")
	public ResponseContent<List<SysRole>> list(@RequestParam(required=false) Integer pageSize,
			@RequestParam(required=false) Integer pageNum) {
		ResponseContent<List<SysRole>> responseContent = null;
		List<SysRole> roleList = null; 
		try {
			// Without both paging parameters, return the full list unpaged
			if(null == pageNum || null ==pageSize) {
				roleList=sysRoleService.list();
				// Putting the rows under the key "list" gives the unpaged reply the same "list"
				// field that PageInfo serializes in the paged branch, so clients can read
				// data.list either way.
				HashMap<Object, Object> hashMap = Maps.newHashMap();
				hashMap.put("list", roleList);
				responseContent = setSuccessResult("\u67e5\u8be2\u6210\u529f", hashMap);
				return responseContent;
			}
			// Out-of-range values fall back to defaults, e.g. pageNum=0 and pageSize=-5 become
			// page 1 with 10 rows.
			pageNum = pageNum<=0 ? 1:pageNum;
			pageSize = pageSize<=0 ? 10:pageSize;
			// startPage affects only the next query run on this thread, so it must stay directly
			// before the list call; any query placed in between would be paged instead.
			PageHelper.startPage(pageNum, pageSize);
			roleList=sysRoleService.list();
			// PageInfo wraps the paged result with totals and page counts alongside the rows.
			PageInfo<SysRole> page = new PageInfo<SysRole>(roleList);
			responseContent = setSuccessResult("\u67e5\u8be2\u6210\u529f", page);
		} catch (Exception e) {
			responseContent = setErrorResult("\u67e5\u8be2\u5931\u8d25");
			logger.warn("\u7cfb\u7edf\u89d2\u8272\u67e5\u8be2\u5931\u8d25", e);
		}
		return responseContent;
	}

	@ApiOperation("\u57fa\u4e8eID\u67e5\u8be2\u7cfb\u7edf\u89d2\u8272")
	@PostMapping(value = "/getById/{id}", consumes = "application/x-www-form-urlencoded")
	public ResponseContent<SysRole> getById(@ApiParam(value = "\u89d2\u8272id", required = true) @PathVariable String id) {
		ResponseContent<SysRole> responseContent = null;
		try {
			SysRole role = sysRoleService.getById(id);
			responseContent = setSuccessResult("\u67e5\u8be2\u6210\u529f", role);
		} catch (Exception e) {
			responseContent = setErrorResult("\u67e5\u8be2\u5931\u8d25");
			logger.warn("\u6743\u9650\u67e5\u8be2\u5931\u8d25", e);
		}
		return responseContent;
	}
	
	
	@ApiOperation("\u5220\u9664\u7cfb\u7edf\u89d2\u8272")
	@PostMapping(value = "/deleteById/{id}", consumes = "application/x-www-form-urlencoded")
	public ResponseContent deleteById(@ApiParam(value = "\u89d2\u8272id", required = true) @PathVariable String id) {
		ResponseContent responseContent = null;
		try {
			sysRoleService.deleteById(id);
			responseContent = setSuccessResult("\u5220\u9664\u6210\u529f");
		}catch(ServiceException se) {
			responseContent=setErrorResult(se.getMessage());
			logger.warn("\u7cfb\u7edf\u89d2\u8272\u5220\u9664\u5931\u8d25", se.getMessage());
		}catch (Exception e) {
			responseContent = setErrorResult("\u5220\u9664\u5931\u8d25");
			logger.warn("\u7cfb\u7edf\u89d2\u8272\u5220\u9664\u5931\u8d25", e);
		}
		return responseContent;
	}
}
