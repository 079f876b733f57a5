/*
 * Exposes POST /joblevel/list, which returns every job-level dictionary entry from
 * JobLevelService.getList with no filters. The entries are wrapped in a success reply, or the
 * exception is logged and a generic "失败" error is returned.
 */
package com.branotia.controller;

import com.branotia.pojo.BaseController;
import com.branotia.pojo.JobLevel;
import com.branotia.pojo.ResponseContent;
import com.branotia.service.JobLevelService;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.MediaType;
import org.springframework.web.bind.annotation.CrossOrigin;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.RestController;

@RestController
@Api(value = "职级字典",tags = "字典接口")
@CrossOrigin
public class JobLevelController extends BaseController {

    private static final Logger log = LoggerFactory.getLogger(JobLevelController.class);

    @Autowired
    private JobLevelService jobLevelService;

    /**
     * Takes no parameters yet still declares a form-encoded body type, so requests must send that
     * content type to be matched.
     */
    @PostMapping(value = "/joblevel/list", consumes = MediaType.APPLICATION_FORM_URLENCODED_VALUE)
    @ApiOperation(value = "查询职级字典数据",notes = "查询职级字典数据")
    @ResponseBody
    public ResponseContent<List<JobLevel>> list() {
        // Both the success path and the catch assign this, so null is never returned.
        ResponseContent<List<JobLevel>>responseContent=null;
        try {
            List<JobLevel> jobs =jobLevelService.getList();
            responseContent= setSuccessResult("成功",jobs);
        }catch (Exception e){
            log.error(e.getMessage(), e);
            responseContent=setErrorResult("失败");
        }
        return responseContent;
    }

}
