/*
 * Serves user management under sysUser with the same shape as the role controller. add and update
 * take JSON bodies, and list, getById and deleteById are form-encoded POSTs, each passing straight
 * to SysUserService. Every handler wraps its service call so that an exception becomes a logged
 * warning and an error response; only deletion lets a ServiceException's own message through.
 * Listing is always paged through PageHelper.
 */
package com.branotia.controller;

import com.branotia.common.ServiceException;
import com.branotia.pojo.BaseController;
import com.branotia.pojo.ResponseContent;
import com.branotia.pojo.SysUser;
import com.branotia.service.SysUserService;
import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiImplicitParam;
import io.swagger.annotations.ApiImplicitParams;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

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

@Api(tags="\u7cfb\u7edf\u4eba\u5458\u7ba1\u7406")
@RestController
@RequestMapping("sysUser")
@CrossOrigin
@ApiIgnore
public class SysUserController extends BaseController {

	private static final Logger logger = LoggerFactory.getLogger(SysUserController.class);
	
	@Autowired
	private SysUserService sysUserService;
	
	@ApiOperation("\u6dfb\u52a0\u7cfb\u7edf\u4eba\u5458")
	@PostMapping(value="add",consumes="application/json")
	public ResponseContent add(@RequestBody SysUser sysUser) {
		ResponseContent responseContent = null;
		try {
			sysUserService.add(sysUser);
			responseContent = setSuccessResult("\u6dfb\u52a0\u6210\u529f");
		} catch (Exception e) {
			responseContent = setErrorResult("\u6dfb\u52a0\u5931\u8d25");
			logger.warn("\u6dfb\u52a0\u7cfb\u7edf\u4eba\u5458\u5931\u8d25",e);
		}
		return responseContent;
	}
	
	@ApiOperation("\u4fee\u6539\u7cfb\u7edf\u4eba\u5458")
	@PostMapping(value="update",consumes="application/json")
	public ResponseContent update(@RequestBody SysUser sysUser) {
		ResponseContent responseContent = null;
		try {
			sysUserService.update(sysUser);
			responseContent = setSuccessResult("\u4fee\u6539\u6210\u529f");
		} catch (Exception e) {
			responseContent = setErrorResult("\u4fee\u6539\u5931\u8d25");
			logger.warn("\u4fee\u6539\u7cfb\u7edf\u4eba\u5458\u5931\u8d25",e);
		}
		return responseContent;
	}

	@ApiOperation("\u67e5\u8be2\u6240\u6709\u7cfb\u7edf\u4eba\u5458")
	@ApiImplicitParams({
		@ApiImplicitParam(name="pageSize",value="\u6bcf\u9875\u663e\u793a\u6570\u91cf",required=false,paramType="query",dataType="int"),	
		@ApiImplicitParam(name="pageNum",value="\u9875\u7801",required=false,paramType="query",dataType="int")	
	})
	@PostMapping(value="list",consumes="application/x-www-form-urlencoded")
	public ResponseContent<List<SysUser>> list(@RequestParam Integer pageSize,@RequestParam Integer pageNum) {
		ResponseContent<List<SysUser>> responseContent=null;
		List<SysUser> userList = null; 
		try {
			// Non-positive values are replaced: pageNum=-1 and pageSize=0 give page 1 with 10
			// rows, while positive values such as 2 and 25 are used unchanged.
			pageNum = pageNum<=0 ? 1:pageNum;
			pageSize = pageSize<=0 ? 10:pageSize;
			// startPage only affects the next query executed on the current thread, so getList
			// must follow it directly for the page limits to apply.
			PageHelper.startPage(pageNum, pageSize);
			userList=sysUserService.getList();
			// Wrapping the list returned under PageHelper lets PageInfo report total rows and page
			// counts along with the rows themselves.
			PageInfo<SysUser> page = new PageInfo<SysUser>(userList);
			responseContent=setSuccessResult("\u67e5\u8be2\u6210\u529f", page);
		} catch (Exception e) {
			responseContent = setErrorResult("\u67e5\u8be2\u5931\u8d25");
			logger.warn("\u67e5\u8be2\u7cfb\u7edf\u4eba\u5458\u5931\u8d25",e);
		}
		return responseContent;
	}
	
	@ApiOperation("\u57fa\u4e8eID\u67e5\u8be2\u7cfb\u7edf\u4eba\u5458")
	@PostMapping(value="/getById/{id}",consumes="application/x-www-form-urlencoded")
	public ResponseContent<SysUser> getById(@ApiParam(value="\u4eba\u5458id",required=true)@PathVariable String id) {
		ResponseContent<SysUser> responseContent=null;
		try {
			// A null user from the service is not treated as an error and is returned inside a
			// success response.
			SysUser sysUser=sysUserService.getById(id);
			responseContent=setSuccessResult("\u67e5\u8be2\u6210\u529f", sysUser);
		} catch (Exception e) {
			responseContent = setErrorResult("\u67e5\u8be2\u5931\u8d25");
			logger.warn("\u67e5\u8be2\u7cfb\u7edf\u4eba\u5458\u5931\u8d25",e);
		}
		return responseContent;
	}
	
	@ApiOperation("\u5220\u9664\u7cfb\u7edf\u4eba\u5458")
	@PostMapping(value="/deleteById/{id}",consumes="application/x-www-form-urlencoded")
	public ResponseContent deleteById(@ApiParam(value="\u4eba\u5458id",required=true)@PathVariable String id) {
		ResponseContent responseContent=null;
		try {
			sysUserService.delete(id);
			responseContent=setSuccessResult("\u5220\u9664\u6210\u529f");
		}catch(ServiceException se) {
			responseContent=setErrorResult(se.getMessage());
			logger.warn("\u5220\u9664\u7cfb\u7edf\u4eba\u5458\u5931\u8d25",se.getMessage());
		}catch (Exception e) {
			responseContent = setErrorResult("\u5220\u9664\u5931\u8d25");
			logger.warn("\u5220\u9664\u7cfb\u7edf\u4eba\u5458\u5931\u8d25",e);
		}
		return responseContent;
	}
}
