/*
 * Exposes two subsidy statistics queries, one taking a JSON filter and one a department number.
 * Each calls SubsidyStatsService, puts the returned list under the key "list" in a map, and
 * returns it through BaseController's success result. Any exception becomes a logged warning and a
 * generic error result, so the client always gets a ResponseContent.
 */
package com.branotia.controller;

import com.branotia.pojo.BaseController;
import com.branotia.pojo.ResponseContent;
import com.branotia.pojo.SubsidyStats;
import com.branotia.pojo.SubsidyStatsParam;
import com.branotia.service.impl.SubsidyStatsService;
import com.google.common.collect.Maps;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

import springfox.documentation.annotations.ApiIgnore;

@Api(tags = {"补贴统计报表"})
@RestController
@RequestMapping("subsidyStats")
@ApiIgnore
public class SubsidyStatsController extends BaseController {

    private static final Logger log = LoggerFactory.getLogger(SubsidyStatsController.class);

    @Autowired
    private SubsidyStatsService subsidyStatsService;

    @ApiOperation("根据工作区统计")
    @PostMapping("getAll")
    public ResponseContent<SubsidyStats> getAll(@RequestBody SubsidyStatsParam param) {
        ResponseContent<SubsidyStats> responseContent = null;
        try {
            // The param object goes to the service without checks here, and an empty or null list
            // is still reported as success.
            List<SubsidyStats> all = subsidyStatsService.getAll(param);
            Map data = Maps.newHashMap();
            data.put("list", all);
            responseContent = setSuccessResult("查询成功", data);
        } catch (Exception e) {
            // Only the log keeps the cause; the client sees the fixed message, so the two
            // endpoints cannot be told apart by their error text.
            log.warn("查询失败", e);
            responseContent =  setErrorResult("查询失败");
        }
        return responseContent;
    }

    @ApiOperation("根据部门id统计")
    @GetMapping("getByDept")
    public ResponseContent<List<SubsidyStats>> getByDept(@ApiParam(value = "部门id", required = true) @RequestParam String deptNo) {
        ResponseContent<List<SubsidyStats>> responseContent = null;
        try {
            // deptNo is required, so Spring rejects a request without it before this method runs.
            // Any string, even an empty one, reaches the service.
            List<SubsidyStats> getByDept = subsidyStatsService.getByDept(deptNo);
            Map data = Maps.newHashMap();
            data.put("list", getByDept);
            responseContent = setSuccessResult("查询成功", data);
        } catch (Exception e) {
            log.warn("查询失败", e);
            responseContent =  setErrorResult("查询失败");
        }
        return responseContent;
    }

}
