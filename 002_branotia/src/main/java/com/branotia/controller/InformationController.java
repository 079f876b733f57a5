/*
 * Exposes HTTP endpoints under /information to list, add and delete information records. Each call
 * is delegated to InformationService, and results are wrapped in ResponseContent through the
 * inherited helpers. Listing fills in default paging values, starts a PageHelper page before the
 * service query and returns a PageInfo. Adding and deleting catch every exception from the service
 * and report its message in an error response instead of rethrowing.
 */
package com.branotia.controller;

import com.branotia.pojo.BaseController;
import com.branotia.pojo.Information;
import com.branotia.pojo.InformationVo;
import com.branotia.pojo.ResponseContent;
import com.branotia.service.InformationService;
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
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.RestController;

/**
 * @功能描述：信息管理接口
 */
@Api(value = "信息管理", tags = {"信息管理"})
@RestController
@RequestMapping("/information")
@CrossOrigin
public class InformationController extends BaseController {
    private static final Logger log = LoggerFactory.getLogger(InformationController.class);

    @Autowired
    private InformationService informationService;


    // A missing or non-positive page index defaults to 1 and page size to 10. For example,
    // pageIndex null with pageSize 25 requests rows 1 to 25 of the filtered records.
    @ApiOperation(value = "查询信息管理列表")
    @PostMapping(value = "/getInformationList", consumes = MediaType.APPLICATION_JSON_VALUE)
    @ResponseBody
    public ResponseContent<PageInfo<Information>> getInformationList(@RequestBody InformationVo informationVo) {
        log.debug("getInformationList获取信息列表的informationVo参数值为：{}", JSONObject.toJSONString(informationVo));
        if (informationVo == null) {
            return setErrorResult("传入参数为空，获取信息列表失败");
        }

        if (informationVo.getPageIndex() == null || informationVo.getPageIndex() <= 0) {
            informationVo.setPageIndex(1);
        }

        if (informationVo.getPageSize() == null || informationVo.getPageSize() <= 0) {
            informationVo.setPageSize(10);
        }

        // PageHelper holds the page settings per thread, and the next MyBatis query consumes them,
        // so this call must sit directly before the service call.
        PageHelper.startPage(informationVo.getPageIndex(), informationVo.getPageSize());
        List<Information> informationList = informationService.getInformationList(informationVo);
        PageInfo<Information> pageInfo = new PageInfo<Information>(informationList);
        ResponseContent<PageInfo<Information>> responseContent = setSuccessResult("获取信息列表成功", pageInfo);
        log.debug("getInformationList获取信息列表成的返回值为：{}", JSONObject.toJSONString(responseContent));
        return responseContent;
    }


    // Returns the Information object handed back by the service as response data; any service
    // exception becomes an error response instead.
    @ApiOperation(value = "添加信息")
    @PostMapping(value = "/addInformation", consumes = MediaType.APPLICATION_JSON_VALUE)
    @ResponseBody
    public ResponseContent addInformation(@RequestBody InformationVo informationVo) {
        log.debug("addInformation添加信息的informationVo参数值为：{}", JSONObject.toJSONString(informationVo));
        ResponseContent responseContent = null;
        try {
            Information information = informationService.insertInformation(informationVo);
            responseContent = setSuccessResult("添加信息成功", information);
        } catch (Exception e) {
            log.debug("addInformation添加异常:{}", e);
            responseContent = setErrorResult("添加信息失败:"+e.getMessage());
            e.printStackTrace();
        }
        log.debug("addInformation添加信息的返回值为：{}", JSONObject.toJSONString(responseContent));
        return responseContent;
    }


    // Takes the record id as a query parameter on a GET request. The parameter is required, so a
    // request without it is rejected by Spring before this method runs.
    @ApiOperation(value = "删除信息")
    @GetMapping(value = "/delInformation")
    @ResponseBody
    public ResponseContent delInformation(@RequestParam(value = "informationId") String informationId) {
        log.debug("delInformation删除信息的informationId参数值为：{}", informationId);
        ResponseContent responseContent = null;
        try {
            informationService.deleteInformation(informationId);
            responseContent = setSuccessResult("删除信息成功");
        } catch (Exception e) {
            log.debug("delInformation删除异常:{}", e);
            responseContent = setErrorResult("删除信息失败:"+e.getMessage());
            e.printStackTrace();
        }
        log.debug("delInformation删除信息的返回值为：{}", JSONObject.toJSONString(responseContent));
        return responseContent;
    }

}
