/*
 * Exposes POST /job/list, which passes optional code and name filters straight to
 * JobService.getList. The handler wraps the job dictionary entries in a success reply, or logs any
 * exception and returns a generic "失败" error.
 */
package com.branotia.controller;

import com.branotia.pojo.BaseController;
import com.branotia.pojo.Job;
import com.branotia.pojo.ResponseContent;
import com.branotia.service.JobService;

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

@RestController
@Api(value = "职务字典",tags = "字典接口")
@CrossOrigin
public class JobController extends BaseController {

    private static final Logger log = LoggerFactory.getLogger(JobController.class);

    @Autowired
    private JobService jobService;



    /**
     * Both filters are optional, so either may reach the service as null. The parameter notes say
     * code is matched exactly and name partially.
     */
    @PostMapping(value = "/job/list", consumes = MediaType.APPLICATION_FORM_URLENCODED_VALUE)
    @ApiOperation(value = "查询职务字典数据",notes = "查询职务字典数据")
    @ResponseBody
    public ResponseContent<List<Job>> list(@ApiParam("编码,精确查询，选填") @RequestParam(required = false) String code,
                                           @ApiParam("名称,模糊查询,选填")@RequestParam(required = false) String name) {

        // Starts as null, but both the success path and the catch assign it, so a reply object is
        // always returned.
        ResponseContent<List<Job>>responseContent=null;
        try {
            List<Job> jobs = jobService.getList(code, name);
            responseContent= setSuccessResult("成功",jobs);
        }catch (Exception e){
            log.error(e.getMessage(), e);
            responseContent=setErrorResult("失败");
        }
        return responseContent;
    }

}
