/*
 * Serves the booking-repair REST endpoints under /bookingRepair: paged lists, a single-record
 * lookup, add, update and delete, and the repair type dictionary. Each handler logs its input as
 * JSON, delegates to BookingRepairService and wraps the outcome with setSuccessResult or
 * setErrorResult from BaseController. List handlers first replace missing or non-positive page
 * values with 1 and 10. They then call PageHelper.startPage right before the service query, so
 * that query is paged, and wrap the returned list in a PageInfo. Some handlers turn any exception
 * into an error response, while others let it propagate to Spring.
 */
package com.branotia.controller;

import com.branotia.pojo.BaseController;
import com.branotia.pojo.BookingRepair;
import com.branotia.pojo.BookingRepairVo;
import com.branotia.pojo.DeviceRepairInfoVo;
import com.branotia.pojo.RepairTypeDic;
import com.branotia.pojo.ResponseContent;
import com.branotia.service.BookingRepairService;
import com.alibaba.fastjson.JSON;
import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import java.util.Collections;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.MediaType;
import org.springframework.web.bind.annotation.CrossOrigin;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.RestController;

/**
 * 物业预约报修Controller
 */
@Api(value = "物业预约报修管理", tags = "物业预约报修管理")
@RestController
@RequestMapping("/bookingRepair")
@CrossOrigin
public class BookingRepairController extends BaseController {
    private static final Logger log = LoggerFactory.getLogger(BookingRepairController.class);

    /**
     * Every read and write goes through this Spring-injected service; the controller itself holds
     * no other state.
     */
    @Autowired
    private BookingRepairService bookingRepairService;

    /**
     * 查询物业预约报修信息列表
     */
    @ApiOperation("查询物业预约报修信息列表")
    @PostMapping(value = "/getBookingRepairList", consumes = MediaType.APPLICATION_JSON_VALUE)
    @ResponseBody
    public ResponseContent<PageInfo<BookingRepair>> getBookingRepairList(@RequestBody BookingRepairVo bookingRepairVo) {
        log.debug("getBookingRepairList获取物业预约报修列表的bookingRepairVo参数值为：{}", JSON.toJSONString(bookingRepairVo));
        // A missing JSON body yields an error response before any paging is set up or the service
        // is called.
        if (bookingRepairVo == null) {
            return setErrorResult("传入参数为空，获取物业预约报修列表失败");
        }
        // Writes the corrected values back into the request object, so the service also sees the
        // normalized paging; for example a pageIndex of 0 or -3 becomes 1, and a null pageSize
        // becomes 10.
        if (bookingRepairVo.getPageIndex() == null || bookingRepairVo.getPageIndex() <= 0) {
            bookingRepairVo.setPageIndex(1);
        }
        if (bookingRepairVo.getPageSize() == null || bookingRepairVo.getPageSize() <= 0) {
            bookingRepairVo.setPageSize(10);
        }
        // PageHelper keeps the paging in a thread-local and applies it to the next query run on
        // this thread, so this call must stay directly before the service query; any other query
        // placed in between would take the paging instead.
        PageHelper.startPage(bookingRepairVo.getPageIndex(), bookingRepairVo.getPageSize());
        List<BookingRepair> bookingRepairList = bookingRepairService.getBookingRepairList(bookingRepairVo);
        // When the list comes from a PageHelper-paged query, PageInfo reads the total count and
        // page numbers from it, not just the rows on this page.
        PageInfo<BookingRepair> pageInfo = new PageInfo<>(bookingRepairList);
        ResponseContent<PageInfo<BookingRepair>> responseContent = setSuccessResult("获取物业预约报修列表成功", pageInfo);
        log.debug("getBookingRepairList获取物业预约报修列表的返回值为：{}", JSON.toJSONString(responseContent));
        return responseContent;
    }
    
    /**
     * 接口人查询物业预约报修信息列表
     */
    @ApiOperation("接口人查询物业预约报修信息列表")
    @GetMapping("/getBookingRepairListForInterfaceUser")
    @ResponseBody
    public ResponseContent<PageInfo<DeviceRepairInfoVo>> getBookingRepairListForInterfaceUser(@RequestParam("pageIndex")Integer pageIndex,@RequestParam("pageSize") Integer pageSize) {
        log.debug("getBookingRepairListForInterfaceUser接口人查询物业预约报修信息列表的pageIndex参数值为：{},pageSize参数为：{}", pageIndex,pageSize);
        // Same defaulting as in the POST list handler, but applied to the local request parameters
        // instead of a body object.
        if(pageIndex == null || pageIndex<=0) {
        	pageIndex = 1;
        }
        if(pageSize == null || pageSize<=0) {
        	pageSize = 10;
        }
        
        // Assigned in both the try and catch branches, so it is never null when logged and
        // returned.
        ResponseContent<PageInfo<DeviceRepairInfoVo>> responseContent = null;
        try {
        	PageHelper.startPage(pageIndex, pageSize);
        	
        	// The service takes no filter arguments; which records belong to the interface user is
        	// decided inside the service.
        	List<DeviceRepairInfoVo> deviceRepairInfoVoList = bookingRepairService.getBookingRepairListForInterfaceUser();
        	PageInfo<DeviceRepairInfoVo> pageInfo = new PageInfo<>(deviceRepairInfoVoList);
        	responseContent = setSuccessResult("接口人查询物业预约报修信息列表成功", pageInfo);
		} catch (Exception e) {
			// Any exception becomes an error response whose message includes the exception text,
			// instead of propagating to Spring.
			log.debug("接口人查询物业预约报修信息列表异常：{}", e);
			responseContent = setErrorResult("接口人查询物业预约报修信息列表错误："+e.getMessage());
			e.printStackTrace();
		}
        
        log.debug("getBookingRepairListForInterfaceUser接口人查询物业预约报修信息列表的返回值为：{}", JSON.toJSONString(responseContent));
        return responseContent;
    }

    /**
     * 查询物业预约报修信息列表(应用于通过微信人员查询)
     */
    @ApiOperation("查询物业预约报修信息列表(应用于通过微信人员查询)")
    @GetMapping("/getBookingRepairListByOpenId")
    @ResponseBody
    public ResponseContent<PageInfo<DeviceRepairInfoVo>> getBookingRepairListByOpenId(@RequestParam("pageIndex")Integer pageIndex,@RequestParam("pageSize") Integer pageSize) {
    	log.debug("getBookingRepairListByOpenId获取物业预约报修列表(应用于通过微信人员查询)的pageIndex,pageSize参数值为：{},{}", pageIndex,pageSize);
	    if(pageIndex == null || pageIndex<=0) {
	    	pageIndex = 1;
	    }
	    if(pageSize == null || pageSize<=0) {
	    	pageSize = 10;
	    }
    	PageHelper.startPage(pageIndex, pageSize);
    	// Unlike the interface-user list, this handler has no try/catch, so a service exception
    	// propagates to Spring. The rows are selected by the service for the currently logged-in
    	// user, and no identifier is passed from the request.
    	List<DeviceRepairInfoVo> bookingRepairList = bookingRepairService.getBookingRepairListByCurrentLoginUserId();
        PageInfo<DeviceRepairInfoVo> pageInfo = new PageInfo<>(bookingRepairList);
        ResponseContent<PageInfo<DeviceRepairInfoVo>> responseContent  = setSuccessResult("获取报修人的物业预约报修列表成功", pageInfo);
        log.debug("getBookingRepairListByOpenId获取物业预约报修列表(应用于通过微信人员查询)的返回值为：{}", JSON.toJSONString(responseContent));
        return responseContent;
    }
    
    /**
     * 查询物业预约报修相关信息
     */
    @ApiOperation("查询物业预约报修相关信息")
    @GetMapping("/getSingleBookingRepair")
    @ResponseBody
    public ResponseContent<DeviceRepairInfoVo> getSingleBookingRepair(@RequestParam String repairId) {
    	log.debug("getSingleBookingRepair获取单个物业预约报修信息的repairId参数值为：{}", repairId);
    	ResponseContent<DeviceRepairInfoVo> responseContent = null;
        try {
			// StringUtils.isBlank treats null, empty and whitespace-only ids alike, and returns an
			// error without querying.
			if(StringUtils.isBlank(repairId)) {
				responseContent = setErrorResult("传入的报修ID值为空");
			}else {
				// Reuses the equipment repair list query as a lookup by building a filter that
				// carries only the booking repair id.
				DeviceRepairInfoVo deviceRepairInfoVo = new DeviceRepairInfoVo();
				deviceRepairInfoVo.setBookingRepairId(repairId);
				// No PageHelper.startPage precedes this call, so the query is not paged; the
				// second argument is passed as null, as in getEquipmentRepairList.
				List<DeviceRepairInfoVo> deviceRepairInfoVoList = bookingRepairService.getEquipmentRepairList(deviceRepairInfoVo,null);
				if(deviceRepairInfoVoList == null || deviceRepairInfoVoList.isEmpty()) {
					responseContent = setErrorResult("未查找到相关物业预约报修信息");
				}else {
					// If several rows match the id, only the first one is returned.
					responseContent = setSuccessResult("获取单个物业预约报修信息成功", deviceRepairInfoVoList.get(0));
				}
			}
		} catch (Exception e) {
			log.debug("getSingleBookingRepair系统错误", e);
			responseContent = setErrorResult("系统错误，"+e.getMessage());
			e.printStackTrace();
		}
        log.debug("getSingleBookingRepair获取单个物业预约报修信息的返回值为：{}", JSON.toJSONString(responseContent));
        return responseContent;
    }

    /**
     * 添加物业预约报修信息
     */
    @ApiOperation("添加物业预约报修信息")
    @PostMapping(value = "/addBookingRepair", consumes = MediaType.APPLICATION_JSON_VALUE)
    @ResponseBody
    public ResponseContent addBookingRepair(@RequestBody BookingRepairVo bookingRepairVo) {
        log.debug("addBookingRepair添加物业预约报修信息的bookingRepairVo参数值为：{}", JSON.toJSONString(bookingRepairVo));
        ResponseContent responseContent = null;
        try {
        	// The service returns the inserted record as a BookingRepairVo, and that object is
        	// sent back to the caller in the success response.
        	BookingRepairVo insertBookingRepair = bookingRepairService.insertBookingRepair(bookingRepairVo);
            responseContent = setSuccessResult("添加物业预约报修信息成功",insertBookingRepair);
		} catch (Exception e) {
			log.debug("addBookingRepair添加异常:{}", e);
			responseContent = setErrorResult("添加物业预约报修信息失败:"+e.getMessage());
			e.printStackTrace();
		}
        log.debug("addBookingRepair添加物业预约报修信息的返回值为：{}", JSON.toJSONString(responseContent));
        return responseContent;
    }

    /**
     * 更新物业预约报修信息
     */
    @ApiOperation("更新物业预约报修信息")
    @PostMapping(value = "/updateBookingRepair", consumes = MediaType.APPLICATION_JSON_VALUE)
    @ResponseBody
    public ResponseContent updateBookingRepair(@RequestBody BookingRepairVo bookingRepairVo) {
        log.debug("updateBookingRepair更新物业预约报修信息的bookingRepairVo参数值为：{}", JSON.toJSONString(bookingRepairVo));
        ResponseContent responseContent = null;
        try {
			// The service returns nothing here, so success only means that no exception was
			// thrown.
			bookingRepairService.updateBookingRepair(bookingRepairVo);
			responseContent = setSuccessResult("更新物业预约报修信息成功");
		} catch (Exception e) {
			log.debug("updateBookingRepair更新异常:{}", e);
			responseContent = setErrorResult("更新物业预约报修信息失败:"+e.getMessage());
			e.printStackTrace();
		}
        log.debug("updateBookingRepair更新物业预约报修信息的返回值为：{}", JSON.toJSONString(responseContent));
        return responseContent;
    }

    /**
     * 删除物业预约报修信息
     */
    @ApiOperation("删除物业预约报修信息")
    @GetMapping("/deleteBookingRepair")
    @ResponseBody
    public ResponseContent deleteBookingRepair(@ApiParam(value = "报修主键ID", required = true) @RequestParam String repairId) {
        log.debug("deleteBookingRepair删除物业预约报修信息的repairId参数值为：{}", repairId);
        ResponseContent responseContent = null;
        try {
			// Reports success whenever the service call completes without an exception, whatever
			// it actually did with the id.
			bookingRepairService.deleteBookingRepairById(repairId);
			responseContent = setSuccessResult("删除物业预约报修信息成功");
		} catch (Exception e) {
			log.debug("deleteBookingRepair删除异常:{}", e);
			responseContent = setErrorResult("删除物业预约报修信息失败:"+e.getMessage());
			e.printStackTrace();
		}
        log.debug("deleteBookingRepair删除物业预约报修信息的返回值为：{}", JSON.toJSONString(responseContent));
        return responseContent;
    }
    
    /**
     * 查询设备报修信息列表
     */
    @ApiOperation("查询设备报修信息列表")
    @PostMapping(value = "/getEquipmentRepairList", consumes = MediaType.APPLICATION_JSON_VALUE)
    @ResponseBody
    public ResponseContent<PageInfo<DeviceRepairInfoVo>> getEquipmentRepairList(@RequestBody DeviceRepairInfoVo deviceRepairInfoVo) {
        log.debug("getEquipmentRepairList获取设备报修信息列表的deviceRepairInfoVo参数值为：{}", JSON.toJSONString(deviceRepairInfoVo));
        if (deviceRepairInfoVo == null) {
            return setErrorResult("传入参数为空，获取设备报修信息列表失败");
        }
        // Normalizes paging on the body object, as getBookingRepairList does.
        if (deviceRepairInfoVo.getPageIndex() == null || deviceRepairInfoVo.getPageIndex() <= 0) {
        	deviceRepairInfoVo.setPageIndex(1);
        }
        if (deviceRepairInfoVo.getPageSize() == null || deviceRepairInfoVo.getPageSize() <= 0) {
        	deviceRepairInfoVo.setPageSize(10);
        }
        // Must directly precede the service query, for the same thread-local reason as in
        // getBookingRepairList.
        PageHelper.startPage(deviceRepairInfoVo.getPageIndex(), deviceRepairInfoVo.getPageSize());
        List<DeviceRepairInfoVo> deviceRepairInfoVoList = bookingRepairService.getEquipmentRepairList(deviceRepairInfoVo,null);
        // A null or empty result is replaced by Collections.EMPTY_LIST through a raw, unchecked
        // assignment, so PageInfo always receives a non-null list; an empty list gives a page with
        // no rows.
        if(deviceRepairInfoVoList == null || deviceRepairInfoVoList.size() <= 0) {
        	deviceRepairInfoVoList = Collections.EMPTY_LIST;
        }
        PageInfo<DeviceRepairInfoVo> pageInfo = new PageInfo<>(deviceRepairInfoVoList);
        ResponseContent<PageInfo<DeviceRepairInfoVo>> responseContent = setSuccessResult("获取设备报修信息列表成功", pageInfo);
        log.debug("getEquipmentRepairList获取设备报修信息列表的返回值为：{}", JSON.toJSONString(responseContent));
        return responseContent;
    }
    
    /**
     * 查询报修类型字典表数据
     */
    @ApiOperation("查询报修类型字典表数据")
    @GetMapping("/getAllRepairTypeDicList")
    @ResponseBody
    public ResponseContent getAllRepairTypeDicList() {
        log.debug("getAllRepairTypeDicList获取报修类型字典表数据");
        ResponseContent responseContent = null;
        try {
            // The whole dictionary is returned in one list; no paging is applied.
            List<RepairTypeDic> repairTypeDicList = bookingRepairService.getAllRepairTypeDicList();
            responseContent = setSuccessResult("获取报修类型字典表数据成功", repairTypeDicList);
        } catch (Exception e) {
            log.debug("getAllRepairTypeDicList系统异常:{}", e);
            // Unlike the other handlers, the error message here omits the exception text, which
            // appears only in the debug log and the stack trace.
            responseContent = setErrorResult("获取报修类型字典表数据失败");
            e.printStackTrace();
        }
        log.debug("getAllRepairTypeDicList获取报修类型字典表数据的返回值为：{}", JSON.toJSONString(responseContent));
        return responseContent;
    }
}
