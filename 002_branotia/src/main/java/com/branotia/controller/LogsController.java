/*
 * Returns a filtered list of log records along with a total count. Before querying, it checks that
 * the start and end times are either both absent or both present, and that the start time is not
 * later than the end time. The count and the list come from two LogsService calls made with the
 * same request. Any failure in those calls becomes a generic error result.
 */
package com.branotia.controller;

import com.branotia.pojo.BaseController;
import com.branotia.pojo.Logs;
import com.branotia.pojo.LogsRequest;
import com.branotia.pojo.ResponseContent;
import com.branotia.pojo.ResponseData;
import com.branotia.service.LogsService;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.CrossOrigin;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 
 * 日志管理接口
 *
 */
@Api(tags = {"日志管理"})
@RestController
@RequestMapping("logs")
@CrossOrigin
public class LogsController extends BaseController {
	
	private static final Logger log = LoggerFactory.getLogger(LogsController.class);
	
	@Autowired
	LogsService logsService;
	
	  /**
	    * 
	    * @函数功能: 日志列表
	    * @param logsRequest
	    * @return : ResponseContent
	   */
	  @ApiOperation("日志列表")
	  @PostMapping(value = "logsList", consumes = "application/json")
	  public ResponseContent<Logs> DishesList(@RequestBody LogsRequest logsRequest) {
		  ResponseContent<Logs> responseContent = null;
		  // Both times null means no time filter. If exactly one is null, the error names the
		  // missing one.
		  if (logsRequest.getStarttime() == null && logsRequest.getEndtime() == null) {
		} else {
			if (logsRequest.getStarttime() == null) {
				responseContent = setErrorResult("开始时间不得为空");
				return responseContent;
			}else if (logsRequest.getEndtime() == null) {
				responseContent = setErrorResult("结束时间不得为空");
				return responseContent;
			}
		}
		// The order check runs only when both times exist and compares epoch milliseconds. Equal
		// times pass; for example, a start of 1000 and an end of 1000 are accepted.
		if (logsRequest.getStarttime() == null || logsRequest.getEndtime() == null) {
		}else {
			if (logsRequest.getStarttime().getTime() > logsRequest.getEndtime().getTime()) {
				responseContent = setErrorResult("开始时间不得大于结束时间");
				return responseContent;
			}
			
		}
		try {
			// The total and the rows come from separate calls that use the same filter, and they
			// are combined in ResponseData.
			Long total = logsService.count(logsRequest);
			List<Logs> list = logsService.findAll(logsRequest);
			responseContent = setSuccessResult("查询成功", new ResponseData(total, list));
		} catch (Exception e) {
			// Any exception from either call is logged at warn and reported only as 查询失败.
			responseContent = setErrorResult("查询失败");
			log.warn("查询失败", e);
		}
	    return responseContent;
	  }

}
