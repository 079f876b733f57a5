/*
 * Exposes holiday records over HTTP under /holiday, with endpoints to list all, add, update,
 * delete, and search by year and name or by date, and allows cross-origin calls. Each handler
 * delegates to HolidayInfoService and wraps the outcome in a ResponseContent built by the
 * inherited setSuccessResult or setErrorResult. Exceptions thrown inside a handler's try block are
 * logged and turned into an error response rather than propagated. Failures in request binding
 * happen before the handler runs, so those catches do not cover them.
 */
package com.branotia.controller;

import com.branotia.pojo.BaseController;
import com.branotia.pojo.HolidayInfo;
import com.branotia.pojo.ResponseContent;
import com.branotia.service.HolidayInfoService;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import java.util.Date;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.dao.DuplicateKeyException;
import org.springframework.format.annotation.DateTimeFormat;
import org.springframework.http.MediaType;
import org.springframework.web.bind.annotation.CrossOrigin;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@Api(value="节假日信息",tags="节假日信息")
@RestController
@RequestMapping("/holiday")
@CrossOrigin
public class HolidayInfoController  extends BaseController{
	private static final Logger log=LoggerFactory.getLogger(HolidayInfoController.class);
	
	@Autowired
	private HolidayInfoService holidayInfoService;
	
	@ApiOperation("获取全部节假日列表")
	@GetMapping("/findAll")
	public ResponseContent<List<HolidayInfo>> findAll() {
		ResponseContent<List<HolidayInfo>> result=new ResponseContent<>();
        
		try {
			List<HolidayInfo> holidayInfoList=holidayInfoService.findAll();
			// The service's list becomes the data of the success response.
			result=setSuccessResult("成功", holidayInfoList);
		}catch (Exception e) {
			log.error(e.getMessage(),e);
			result=setErrorResult("失败");
		}
		return result;
	}
	
	
	@ApiOperation("新增节假日")
	@PostMapping(value="addHoliday",consumes=MediaType.APPLICATION_JSON_VALUE)
	public ResponseContent addHoliday(@RequestBody HolidayInfo record) {
		ResponseContent result=new ResponseContent<>();
		try {
			holidayInfoService.add(record);
			// The same record object that was passed to the service is returned as the response
			// data.
			result=setSuccessResult("新增成功！",record);
		}catch (DuplicateKeyException e) {
			log.error(e.getMessage(),e);
			result=setErrorResult("节假日信息新增失败，主键重复");
		}catch (Exception e) {
			log.error(e.getMessage(),e);
			// Reports the wrapped cause's text when there is one, otherwise the exception's own
			// text, so clients see the underlying message rather than a fixed one.
			result=setErrorResult(e.getCause() != null ? e.getCause().toString() : e.toString());
		}
		return result;
	}
	
	
	@ApiOperation("修改节假日信息")
	@PostMapping(value="updateHoliday",consumes=MediaType.APPLICATION_JSON_VALUE)
	public ResponseContent updateHoliday(@RequestBody HolidayInfo holidayInfo) {
		ResponseContent result=new ResponseContent<>();
		
		try {
			// A false return from the service is reported as a failed update, with no exception
			// involved.
			if(holidayInfoService.update(holidayInfo)) {
				result=setSuccessResult("节假日信息更新成功");
			}else {
				result=setErrorResult("节假日信息更新失败");
			}
		}catch (Exception e) {
			log.error(e.getMessage(),e);
			result=setErrorResult("失败");
		}
		return result;
	}
	
	@ApiOperation("删除节假日")
	@PostMapping(value="deleteHoliday",consumes=MediaType.APPLICATION_FORM_URLENCODED_VALUE)
	public ResponseContent deleteHoliday(@ApiParam(value="节假日ID",required=true) @RequestParam int holidayid) {
		ResponseContent result=new ResponseContent<>();
		
		try {
			if(holidayInfoService.delete(holidayid)) {
				result=setSuccessResult("删除成功");
			}else {
				result=setErrorResult("删除失败");
			}
		}catch (Exception e) {
			log.error(e.getMessage(),e);
			result=setErrorResult("失败");
		}
		return result;
	}
	
	@ApiOperation(value = "按名称和年查找节假日",notes = "根据名称和年查找节假日，year为必填，名称选填，名称为空则默认查找该年全部节假日")
	@GetMapping("/findByYearAndName")
	public ResponseContent<List<HolidayInfo>> findByYearAndName(@RequestParam(name = "year")String year
			,@RequestParam(name = "holidayname",required = false)String holidayname) {
		ResponseContent<List<HolidayInfo>> result=new ResponseContent<>();
		try {
			List<HolidayInfo> holidayInfoList=holidayInfoService.findByYearAndName(year, holidayname);
			result=setSuccessResult("成功", holidayInfoList);
		}catch (Exception e) {
			log.error(e.getMessage(),e);
			result=setErrorResult("失败");
			
		}
		return result;
	}
	
	
	@ApiOperation(value = "按日期查找节假日",notes = "根据日期查找节假日")
	@GetMapping("/findByDate")
	public ResponseContent<List<HolidayInfo>> findByDate(
			@RequestParam(name = "date")@DateTimeFormat(pattern = "yyyy-MM-dd")Date date) {
		ResponseContent<List<HolidayInfo>> result=new ResponseContent<>();
		try {
			List<HolidayInfo> holidayInfoList=holidayInfoService.findByDate(date);
			result=setSuccessResult("成功", holidayInfoList);
		}catch (Exception e) {
			log.error(e.getMessage(),e);
			result=setErrorResult("失败");
			
		}
		return result;
	}
}
