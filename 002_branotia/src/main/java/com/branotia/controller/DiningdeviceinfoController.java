/*
 * Exposes HTTP endpoints to list, add, update and delete dining device records. Each endpoint
 * hands its work to DiningdeviceinfoService and wraps the result with the BaseController success
 * and error helpers. The list endpoint runs a count and a page query against the same filter
 * object, so the client gets the total alongside one page. Adding stamps the record with the
 * current user from SysUserContext and a not-deleted flag before saving. Exceptions thrown inside
 * each try block are logged with their stack trace and turned into an error response instead of
 * propagating.
 */
package com.branotia.controller;

import com.branotia.common.SysUserContext;
import com.branotia.common.enums.IsDelete;
import com.branotia.pojo.BaseController;
import com.branotia.pojo.CurrentUser;
import com.branotia.pojo.Diningdeviceinfo;
import com.branotia.pojo.ResponseContent;
import com.branotia.pojo.ResponseData;
import com.branotia.service.DiningdeviceinfoService;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.MediaType;
import org.springframework.web.bind.annotation.CrossOrigin;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.RestController;

@RestController
@Api(value="食堂信息",tags = "食堂信息")
@CrossOrigin
public class DiningdeviceinfoController extends BaseController
{
	/**
	 * Shared by every catch block to record the exception message together with its full stack
	 * trace.
	 */
	private static final Logger log = LoggerFactory.getLogger(DiningdeviceinfoController.class);

	@Autowired
	private DiningdeviceinfoService diningdeviceinfoService;
	
	@PostMapping(value = "/diningdevicein/list", consumes = MediaType.APPLICATION_FORM_URLENCODED_VALUE)
	@ApiOperation(value = "查询食堂设备", notes = "查询食堂设备")
	public @ResponseBody
	ResponseContent<ResponseData<Diningdeviceinfo>> list(
			@ApiParam(value = "设备号, 模糊匹配", example = "2j4ZNqX2MDQrDa0w")  @RequestParam(required=false)
			String deviceno,
			@ApiParam(value = "厨房ID", example = "2j4ZNqX2MDQrDa0w")  @RequestParam(required=false)
			String diningroomid,
			@ApiParam(value = "每页多少条", example = "5") @RequestParam(required=false,defaultValue="5")
			Integer pageSize,
			@ApiParam(value = "第几页", example = "1") @RequestParam(required=false,defaultValue="1")
			Integer pageIndex
			)
	{
		ResponseContent<ResponseData<Diningdeviceinfo>> responseContent = null;
		try {
			// The filter is a bare entity with only the device number and room id set; either is
			// null when its parameter is omitted. Passing the same object to count and getList
			// keeps the total consistent with the page, and a request with no paging parameters
			// uses the defaults of page 1 with 5 rows.
			Diningdeviceinfo diningdeviceinfo = new Diningdeviceinfo();
			diningdeviceinfo.setDeviceno(deviceno);
			diningdeviceinfo.setDiningroomid(diningroomid);
			Long total = diningdeviceinfoService.count(diningdeviceinfo);
			List<Diningdeviceinfo> list = diningdeviceinfoService.getList(diningdeviceinfo, pageSize, pageIndex);
			responseContent = setSuccessResult("查询成功", new ResponseData<>(total, list));
		} catch (Exception e) {
			log.error(e.getMessage(), e);
			responseContent = setErrorResult("查询失败");
		}
		return responseContent;
	}

	@PostMapping(value = "/diningdevicein/add", consumes = MediaType.APPLICATION_JSON_VALUE)
	@ApiOperation(value = "添加食堂设备", notes = "添加食堂设备")
	public @ResponseBody ResponseContent<Diningdeviceinfo> add(@RequestBody Diningdeviceinfo diningdeviceinfo) {
		ResponseContent<Diningdeviceinfo> result = null;
		// The current user is read before the try block, and its userId becomes the operator
		// recorded on the new device.
		CurrentUser currentSysUser = SysUserContext.getCurrentSysUser();
		try {
			
			diningdeviceinfo.setOperator(currentSysUser.getUserId());
			// New records start with the NO code of IsDelete, so they begin in the not-deleted
			// state.
			diningdeviceinfo.setIsdelete(IsDelete.NO.getCode());
			
			Diningdeviceinfo din = diningdeviceinfoService.add(diningdeviceinfo);
			// A null result from the service counts as a failed insert and gets the failure
			// message, not a success response.
			if(din!=null)
				result = setSuccessResult("添加成功", din);
			else
				result = setErrorResult("添加失败");
		} catch (Exception e) {
			log.error(e.getMessage(), e);
			result = setErrorResult("系统错误");
		}
		return result;
	}
	
	@PostMapping(value = "/diningdevicein/update", consumes = MediaType.APPLICATION_JSON_VALUE)
	@ApiOperation(value = "修改食堂设备", notes = "修改食堂设备")
	public @ResponseBody ResponseContent<Diningdeviceinfo> update(@RequestBody Diningdeviceinfo diningdeviceinfo) {
		ResponseContent<Diningdeviceinfo> result = null;
		try {
			// The body is passed on unchanged, and whatever the service returns is wrapped as
			// success. Only an exception produces the error response here.
			Diningdeviceinfo din = diningdeviceinfoService.update(diningdeviceinfo);
			result = setSuccessResult("修改成功", din);
		} catch (Exception e) {
			log.error(e.getMessage(), e);
			result = setErrorResult("系统错误");
		}
		return result;
	}

	@PostMapping(value = "/diningdevicein/delete", consumes = MediaType.APPLICATION_FORM_URLENCODED_VALUE)
	@ApiOperation(value = "删除食堂设备", notes = "删除食堂设备")
	public @ResponseBody ResponseContent<Diningdeviceinfo> delete(@ApiParam(value = "消费记录id", example = "11")  @RequestParam
			Integer configid) {
		ResponseContent<Diningdeviceinfo> result = null;
		try {
			// The entity carries only configid, and configid is also passed separately as the
			// second argument. The boolean the service returns selects the success or failure
			// message.
			Diningdeviceinfo diningdeviceinfo = new Diningdeviceinfo();
			diningdeviceinfo.setConfigid(configid);
			if(diningdeviceinfoService.delete(diningdeviceinfo, configid))
				result = setSuccessResult("删除成功");
			else
				result = setErrorResult("删除失败");
		} catch (Exception e) {
			log.error(e.getMessage(), e);
			result = setErrorResult("系统错误");
		}
		return result;
	}
}
