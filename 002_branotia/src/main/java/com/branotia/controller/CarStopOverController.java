/*
 * A single POST endpoint, /stopOver/list, returns the stop-over dictionary list from
 * StopOverService with no filtering or paging. It takes no parameters, although it declares a
 * form-encoded content type.
 */
package com.branotia.controller;

import com.branotia.pojo.BaseController;
import com.branotia.pojo.ResponseContent;
import com.branotia.pojo.StopOverDic;
import com.branotia.service.StopOverService;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.CrossOrigin;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.RestController;

/**
 * @ClassName CarStopOverController
 */
@RestController
@Api(value = "车辆经停字典", tags = "字典接口")
@CrossOrigin
public class CarStopOverController extends BaseController {
    private static final Logger log = LoggerFactory.getLogger(CarStopOverController.class);

    @Autowired
    private StopOverService stopOverService;

    @PostMapping(value = "/stopOver/list", consumes = "application/x-www-form-urlencoded")
    @ApiOperation(value = "查询车辆经停站字典", notes = "查询车辆经停站字典表数据")
    @ResponseBody
    public ResponseContent<List<StopOverDic>> list() {
        ResponseContent<List<StopOverDic>> responseContent = null;
        try {
            // Any exception is logged with its stack trace and reported as a generic failure.
            // Otherwise the service's list is returned unchanged as the response data.
            List<StopOverDic> stopOverDicList = stopOverService.getList();
            responseContent = setSuccessResult("成功", stopOverDicList);
        } catch (Exception e) {
            log.error(e.getMessage(), e);
            responseContent = setErrorResult("失败");
        }
        return responseContent;
    }
}
