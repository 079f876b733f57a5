/*
 * Restaurant management endpoints under /diningroom that validate request bodies, call
 * DiningroomService and wrap the results with the BaseController success and error helpers. Create
 * and update both go through the service's addDiningroom call, and a write counts as done when the
 * returned row count is greater than zero. The list endpoint pairs a count with a page query over
 * the same name, office zone and type filters, so the client receives the total with the page. A
 * failed validation returns an error at once, and exceptions from service calls inside the try
 * blocks are logged at warn level and reported as failures.
 */
package com.branotia.controller;

import com.branotia.pojo.BaseController;
import com.branotia.pojo.Diningroom;
import com.branotia.pojo.ResponseContent;
import com.branotia.pojo.ResponseData;
import com.branotia.service.DiningroomService;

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

@Api(value = "餐厅管理", tags = "餐厅管理")
@RestController
@RequestMapping("/diningroom")
@CrossOrigin
public class DiningroomController extends BaseController {
	
	private static final Logger log = LoggerFactory.getLogger(DiningroomController.class);

	@Autowired
	DiningroomService diningroomService;

	@ApiOperation("新增餐厅")
	@PostMapping(value = "addDiningroom", consumes = MediaType.APPLICATION_JSON_VALUE)
	public ResponseContent addBuffet(@RequestBody Diningroom buffet) {
		ResponseContent responseContent = null;
		// Under commons-lang isBlank, a name that is null, empty or only whitespace is rejected
		// before the service is called.
		if(StringUtils.isBlank(buffet.getDiningname())) {
			responseContent = setErrorResult("餐厅名称不得为空");
			return responseContent;
		}
		// Only type 1 rooms must carry a device number; every other type skips this check.
		if(buffet.getType()==1 && StringUtils.isBlank(buffet.getDeviceno())) {
			responseContent = setErrorResult("餐厅设备不得为空");
			return responseContent;
		}
		try {
			Integer result = diningroomService.addDiningroom(buffet);
			if(result>0)
				responseContent = setSuccessResult("新增餐厅成功");
			else
				responseContent = setErrorResult("新增餐厅失败");
		} catch (Exception e) {
			responseContent = setErrorResult("新增失败");
			log.warn("新增失败", e);
		}
		return responseContent;
	 }
	
	@ApiOperation("更新餐厅")
	@PostMapping(value = "updateDiningroom", consumes = MediaType.APPLICATION_JSON_VALUE)
	public ResponseContent updateBuffet(@RequestBody Diningroom buffet) {
		ResponseContent responseContent = null;
		// Update checks only that the id is non-blank, and all other fields go to the service
		// exactly as sent.
		if(StringUtils.isBlank(buffet.getId())) {
			responseContent = setErrorResult("id不得为空");
			return responseContent;
		}
		try {
			// This is the same addDiningroom call that creation uses. A positive count means
			// success, and zero or a negative count gives the failure message.
			Integer result = diningroomService.addDiningroom(buffet);
			if(result>0)
				responseContent = setSuccessResult("更新餐厅成功");
			else
				responseContent = setErrorResult("更新餐厅失败");
		} catch (Exception e) {
			responseContent = setErrorResult("更新失败");
			log.warn("更新失败", e);
		}
		return responseContent;
	 }
	
	@ApiOperation("删除餐厅")
	@PostMapping(value = "delDiningroom", consumes = MediaType.APPLICATION_FORM_URLENCODED_VALUE)
	public ResponseContent delBuffet(@ApiParam(value = "餐厅id", example = "123")  @RequestParam String id) {
		ResponseContent responseContent = null;
		try {
			// The id is not validated here, so a count of 0, for example when no row matches,
			// produces the failure message.
			Integer result = diningroomService.delDiningroom(id);
			if(result>0)
				responseContent = setSuccessResult("删除餐厅成功");
			else
				responseContent = setErrorResult("删除餐厅失败");
		} catch (Exception e) {
			responseContent = setErrorResult("删除失败");
			log.warn("删除失败", e);
		}
		return responseContent;
	}
	
	@ApiOperation("根据id查询餐厅")
	@PostMapping(value = "findDiningroomById", consumes = MediaType.APPLICATION_FORM_URLENCODED_VALUE)
	public ResponseContent findDiningroomById(@ApiParam(value = "餐厅id", example = "123")  @RequestParam String id) {
		ResponseContent responseContent = null;
		try {
			// The room is wrapped as it comes back. If the service returns null, the response is
			// still a success, just with no data.
			Diningroom diningroom = diningroomService.findDiningroomById(id);
			responseContent = setSuccessResult("查询餐厅成功", diningroom);
		} catch (Exception e) {
			responseContent = setErrorResult("查询失败");
			log.warn("查询失败", e);
		}
		return responseContent;
	}
	
	@ApiOperation("餐厅列表管理")
	@PostMapping(value = "diningroomList", consumes = MediaType.APPLICATION_FORM_URLENCODED_VALUE)
	public ResponseContent<List<Diningroom>> buffetList(@ApiParam(value = "餐厅名称", example = "张亮麻辣烫")  @RequestParam(required=false) String diningname, 
														 @ApiParam(value = "办公区", example = "XQ")  @RequestParam(required=false) String officezone,
														 @ApiParam(value = "餐厅类型", example = "1")  @RequestParam(required=false) Byte type,
														 @ApiParam(value = "每页多少条", example = "10") @RequestParam(required=false,defaultValue="10") String pageSize,
														 @ApiParam(value = "第几页", example = "1") @RequestParam(required=false,defaultValue="1") String pageIndex){
		ResponseContent<List<Diningroom>> responseContent = null;
		try {
			// Here pageSize and pageIndex are Strings with defaults "10" and "1", and they go to
			// the service unparsed. Count and findAll get the same three filters, so the total
			// describes the same set the page is drawn from.
			Long total = diningroomService.count(diningname, officezone,type);
			List<Diningroom> list = diningroomService.findAll(diningname, officezone,type, pageSize, pageIndex);
			responseContent = setSuccessResult("查询成功", new ResponseData(total, list));
		} catch (Exception e) {
			responseContent = setErrorResult("查询失败");
			log.warn("查询失败", e);
		}
		return responseContent;
	}
	
	
	@ApiOperation("根据办公区查询餐厅绑定的设备")
	@PostMapping(value = "findDeviceByOfficezone", consumes = MediaType.APPLICATION_FORM_URLENCODED_VALUE)
	public ResponseContent findDeviceByOfficezone(@ApiParam(value = "办公区")  @RequestParam(required=false) String officezone) {
		ResponseContent responseContent = null;
		try {
			// The office zone is optional, and the list of device strings from the service is
			// returned directly as the payload.
			List<String> devices = diningroomService.getDevicesByOfficezone(officezone);
			responseContent = setSuccessResult("查询成功", devices);
		} catch (Exception e) {
			responseContent = setErrorResult("查询失败");
			log.warn("查询失败", e);
		}
		return responseContent;
	}

}
