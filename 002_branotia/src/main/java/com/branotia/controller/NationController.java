/*
 * Serves POST /nation/list, returning nation dictionary entries filtered by an optional code and
 * name that are passed straight to NationService.getList. Results and failures are wrapped in
 * ResponseContent through the inherited BaseController helpers, and exceptions are logged rather
 * than propagated.
 */
package com.branotia.controller;

import com.branotia.pojo.BaseController;
import com.branotia.pojo.Nation;
import com.branotia.pojo.ResponseContent;
import com.branotia.service.NationService;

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
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.RestController;

/**
 * 民族数据字典接口
 */
@RestController
@Api(value = "民族字典", tags = "字典接口")
@CrossOrigin
public class NationController extends BaseController {

    private static final Logger log = LoggerFactory.getLogger(NationController.class);

    @Autowired
    private NationService nationService;

    /**
     * Only form-urlencoded requests match this mapping, so Spring rejects a JSON body with 415
     * before the method runs.
     */
    @PostMapping(value = "/nation/list",consumes = MediaType.APPLICATION_FORM_URLENCODED_VALUE)
    @ApiOperation(value = "查询民族字典",notes = "查询民族字典表数据")
    @ResponseBody
    public ResponseContent<List<Nation>> getNation(
            @ApiParam("编码,精确查询，选填") @RequestParam(required = false) String code,
            @ApiParam("名称,模糊查询,选填") @RequestParam(required = false) String name){
        // This starts as null and is assigned on both the success and catch paths, so the method
        // never returns null.
        ResponseContent<List<Nation>> responseContent = null;
        try{
            // Either argument may be null when the client omits it. Both are forwarded unchanged,
            // and the filtering is decided by the service.
            List<Nation> nations = nationService.getList(code,name);

            responseContent = this.setSuccessResult("成功",nations);
        }catch (Exception e){
            log.error(e.getMessage(),e);
            // The client receives only the generic "失败" message, while the exception detail goes
            // only to the log.
            responseContent = this.setErrorResult("失败");
        }
        return responseContent;
    }

}
