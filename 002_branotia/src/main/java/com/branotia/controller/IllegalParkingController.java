/*
 * Exposes HTTP endpoints under /illegalParking that list, add and update vehicle illegal-parking
 * time settings. Each endpoint passes the JSON body to IllegalParkingService and wraps the outcome
 * in a ResponseContent built by the inherited setSuccessResult and setErrorResult helpers. Listing
 * fills in default paging values, starts a PageHelper page and wraps the returned list in
 * PageInfo. Adding and updating turn any exception from the service into an error response
 * carrying its message, so those two endpoints do not rethrow.
 */
package com.branotia.controller;

import com.branotia.pojo.BaseController;
import com.branotia.pojo.IllegalParking;
import com.branotia.pojo.IllegalParkingVo;
import com.branotia.pojo.ResponseContent;
import com.branotia.service.IllegalParkingService;
import com.alibaba.fastjson.JSONObject;
import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.MediaType;
import org.springframework.web.bind.annotation.CrossOrigin;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.RestController;

/**
 * @功能描述：停车限制配置接口
 */
@Api(value = "车辆违停时间设置", tags = {"车辆违停时间设置"})
@RestController
@RequestMapping("/illegalParking")
@CrossOrigin
public class IllegalParkingController extends BaseController {
    private static final Logger log = LoggerFactory.getLogger(IllegalParkingController.class);

    @Autowired
    private IllegalParkingService illegalParkingService;


    // Returns one page of settings matching the view object's filter fields. An absent or
    // non-positive page index becomes 1 and page size becomes 10, so a body with pageIndex 0 and
    // pageSize -5 yields the first 10 rows.
    @ApiOperation(value = "查询车辆违停时间列表")
    @PostMapping(value = "/getIllegalParkingList", consumes = MediaType.APPLICATION_JSON_VALUE)
    @ResponseBody
    public ResponseContent<PageInfo<IllegalParking>> getIllegalParkingList(@RequestBody IllegalParkingVo illegalParkingVo) {
        log.debug("getIllegalParkingList获取车辆违停时间列表的illegalParkingVo参数值为：{}", JSONObject.toJSONString(illegalParkingVo));
        if (illegalParkingVo == null) {
            return setErrorResult("传入参数为空，获取信息列表失败");
        }

        if (illegalParkingVo.getPageIndex() == null || illegalParkingVo.getPageIndex() <= 0) {
            illegalParkingVo.setPageIndex(1);
        }

        if (illegalParkingVo.getPageSize() == null || illegalParkingVo.getPageSize() <= 0) {
            illegalParkingVo.setPageSize(10);
        }

        // PageHelper keeps these values for the current thread and applies them to the next
        // MyBatis query. No other query may run between this call and the service query whose
        // result is to be paged.
        PageHelper.startPage(illegalParkingVo.getPageIndex(), illegalParkingVo.getPageSize());
        List<IllegalParking> illegalParkingList = illegalParkingService.getIllegalParkingList(illegalParkingVo);
        // When the list comes from a paged query, PageInfo takes the total row count and page
        // numbers from it as well as the rows.
        PageInfo<IllegalParking> pageInfo = new PageInfo<IllegalParking>(illegalParkingList);
        ResponseContent<PageInfo<IllegalParking>> responseContent = setSuccessResult("获取车辆违停时间列表成功", pageInfo);
        log.debug("getIllegalParkingList获取车辆违停时间列表的返回值为：{}", JSONObject.toJSONString(responseContent));
        return responseContent;
    }


    // Stores a new setting through the service and returns the entity the service hands back as
    // the response data.
    @ApiOperation(value = "添加车辆违停时间")
    @PostMapping(value = "/addIllegalParking", consumes = MediaType.APPLICATION_JSON_VALUE)
    @ResponseBody
    public ResponseContent addIllegalParking(@RequestBody IllegalParkingVo illegalParkingVo) {
        log.debug("addIllegalParking添加车辆违停时间的illegalParkingVo参数值为：{}", JSONObject.toJSONString(illegalParkingVo));
        ResponseContent responseContent = null;
        try {
            IllegalParking illegalParking = illegalParkingService.insertIllegalParking(illegalParkingVo);
            responseContent = setSuccessResult("添加车辆违停时间成功", illegalParking);
        } catch (Exception e) {
            log.debug("addIllegalParking添加异常:{}", e);
            responseContent = setErrorResult("添加车辆违停时间失败:"+e.getMessage());
            e.printStackTrace();
        }
        log.debug("addIllegalParking添加车辆违停时间的返回值为：{}", JSONObject.toJSONString(responseContent));
        return responseContent;
    }


    // Unlike the add endpoint, this mapping declares no consumes type, so any body Spring can
    // convert to the view object is accepted. A successful update returns no data.
    @ApiOperation(value = "更新车辆违停时间")
    @PostMapping(value = "/updateIllegalParking")
    @ResponseBody
    public ResponseContent updateIllegalParking(@RequestBody IllegalParkingVo illegalParkingVo) {
        log.debug("updateIllegalParking更新车辆违停时间的illegalParkingVo参数值为：{}", JSONObject.toJSONString(illegalParkingVo));
        ResponseContent responseContent = null;
        try {
            illegalParkingService.updateIllegalParking(illegalParkingVo);
            responseContent = setSuccessResult("更新车辆违停时间成功");
        } catch (Exception e) {
            log.debug("updateIllegalParking更新异常:{}", e);
            responseContent = setErrorResult("更新车辆违停时间失败:"+e.getMessage());
            e.printStackTrace();
        }
        log.debug("updateIllegalParking更新车辆违停时间的返回值为：{}", JSONObject.toJSONString(responseContent));
        return responseContent;
    }

}
