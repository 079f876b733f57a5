/*
 * Handles creating and listing shuttle-bus schedules under /businfo. Creation first checks the
 * BusinfoDO with BeanValidator, then parses its start and end times in HH:mm:ss format. It rejects
 * a schedule whose end time is earlier than its start time, and only then asks BusinfoService to
 * insert it. Listing asks the service for a total count and for the matching rows, and packs both
 * into a ResponseData.
 */
package com.branotia.controller;

import com.branotia.common.BeanValidator;
import com.branotia.pojo.BaseController;
import com.branotia.pojo.BusinfoDO;
import com.branotia.pojo.BusinfoRequest;
import com.branotia.pojo.BusinfoResponse;
import com.branotia.pojo.ResponseContent;
import com.branotia.pojo.ResponseData;
import com.branotia.service.BusinfoService;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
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
import org.springframework.web.bind.annotation.RestController;

/**
 * 班车管理
 */
@Api(value = "班车管理", tags = "班车管理")
@RestController
@RequestMapping("/businfo")
@CrossOrigin
public class BusinfoController extends BaseController {
    private static final Logger log = LoggerFactory.getLogger(BusinfoController.class);


    /**
     * Spring injects the service; it handles both persistence and counting for the endpoints
     * below.
     */
    @Autowired
    BusinfoService businfoService;
	/**
	 * 添加班车
	 * @throws ParseException 始发或终点时间不是 HH:mm:ss 格式时抛出
	 */
	@ApiOperation(value="新增班车")
    @PostMapping(value = "addBusinfo", consumes = MediaType.APPLICATION_JSON_VALUE)
    public ResponseContent addBusinfo(@RequestBody BusinfoDO businfoDO) throws ParseException {
        ResponseContent responseContent = null;
        // A non-blank message from BeanValidator counts as a constraint violation and is returned
        // to the caller as it stands; a blank message lets processing continue.
        String message = BeanValidator.validate(businfoDO);    
        if(StringUtils.isNotBlank(message)) {
        	responseContent = setErrorResult(message);
    		return responseContent;
        }
        // A new SimpleDateFormat is made per request because the class is not thread-safe. Parsing
        // happens outside the try block, so a malformed time such as "8:00" escapes as a
        // ParseException instead of becoming an error response.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm:ss");
        Date startDate = simpleDateFormat.parse(businfoDO.getStarttime());
        Date endDate = simpleDateFormat.parse(businfoDO.getEndtime());
        // Both strings parse onto the same base date, so this compares only the time of day. For
        // example, start 08:00:00 with end 07:30:00 is rejected, a run across midnight such as
        // 23:00:00 to 01:00:00 is also rejected, and equal times pass.
        if(endDate.getTime() < startDate.getTime()) {
        	 responseContent = setErrorResult("终点时间不得大于始发时间");
        	 return responseContent;
        }
        try {
            // Only a return of exactly 1 counts as a successful insert; a service exception is
            // logged and reported as "新增失败".
            Integer result = businfoService.addBusinfo(businfoDO);
            if (result == 1) {
                responseContent = setSuccessResult("新增班车成功");
            } else {
                responseContent = setErrorResult("新增班车失败");
            }
        } catch (Exception e) {
            responseContent = setErrorResult("新增失败");
            log.warn("新增失败", e);
        }
        return responseContent;
    }
	
	
	/**
	 * 班车列表管理
	 */
    @ApiOperation(value="班车列表")
    @PostMapping(value = "/businfoList", consumes = MediaType.APPLICATION_JSON_VALUE)
    public ResponseContent<List<BusinfoResponse>> businfoList(@RequestBody BusinfoRequest businfoRequest) {
        ResponseContent<List<BusinfoResponse>> responseContent = null;
        try {
            // Count and list are two separate service calls on the same request object; the total
            // is returned next to the list so a client can page through the results.
            Long total = businfoService.count(businfoRequest);
            List<BusinfoResponse> list = businfoService.findAll(businfoRequest);
            responseContent = setSuccessResult("查询成功",new ResponseData(total, list));
        } catch (Exception e) {
            responseContent = setErrorResult("查询失败");
            log.warn("查询失败", e);
        }
        return responseContent;
    }
    
}
