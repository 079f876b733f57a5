/*
 * Serves the summary and home-page dashboard statistics. Each endpoint passes its optional query
 * parameters straight to SummaryService and wraps the returned object or map in a ResponseContent.
 * Every handler has the same shape: call the service inside try and return a success result, or on
 * any exception log it with its stack trace and return an error result. Callers therefore always
 * receive a ResponseContent body rather than an exception.
 */
package com.branotia.controller;

import com.branotia.pojo.BaseController;
import com.branotia.pojo.ResponseContent;
import com.branotia.pojo.Summary;
import com.branotia.service.impl.SummaryService;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.CrossOrigin;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@Api(value = "汇总明细", tags = {"汇总明细"})
@RestController
@RequestMapping("/summary")
@CrossOrigin
public class SummaryController extends BaseController {

    private static final Logger log = LoggerFactory.getLogger(SummaryController.class);

    @Autowired
    private SummaryService summaryService;

    @ApiOperation(value = "汇总明细")
    @GetMapping("/getSummary")
    public ResponseContent<Summary> getSummary(@RequestParam(name = "officezone", required = false) String officezone,
                                               @RequestParam(name = "unit", required = false) String unit,
                                                @RequestParam(name = "year", required = false) String year,
                                                @RequestParam(name = "month", required = false) String month){
        ResponseContent<Summary> result = new ResponseContent<>();
        try {
            Summary summary = new Summary();
            // All four filters are optional and reach getSummarynew as null when omitted. Year and
            // month stay strings, so any parsing or range check is left to the service.
            summary = summaryService.getSummarynew(officezone, unit,year,month);
            result = setSuccessResult("成功", summary);
        } catch (Exception e) {
            // The exception is logged at error level with its stack trace, while the client sees
            // only the fixed text "失败", so failure details live only in the log.
            log.error(e.getMessage(), e);
            result = setErrorResult("失败");
        }

        return result;
    }

    @ApiOperation("首页获取实时统计数据（人员、车辆、来访车辆、来访人员统计）")
    @GetMapping("/indexStatisticsRealTimeData")
    public ResponseContent<Map<String, Object>> indexStatisticsRealTimeData(
            @RequestParam(name = "officezone", required = false) String officezone) {
        ResponseContent<Map<String, Object>> result = new ResponseContent<>();
        try {
            // Officezone is the only filter; when it is omitted, null is passed and the service
            // decides what that means.
            Map<String, Object> resMaps = summaryService.indexStatisticsRealTimeData(officezone);
            result = setSuccessResult("获取统计数据成功",resMaps);
        } catch (Exception e) {
            log.error(e.getMessage(), e);
            result = setErrorResult("获取统计数据失败");
        }

        return result;
    }

    @ApiOperation("首页人员比例（按人员类别分类）")
    @GetMapping("/indexPersonalRatio")
    public ResponseContent<Map<String, Object>> indexPersonalRatio(
            @RequestParam(name = "officezone", required = false) String officezone) {
        ResponseContent<Map<String, Object>> result = new ResponseContent<>();
        try {
            // The map is returned unchanged, so its keys are whatever indexPersonalRatio builds;
            // the front end must match them.
            Map<String, Object> resMaps = summaryService.indexPersonalRatio(officezone);
            result = setSuccessResult("获取统计数据成功",resMaps);
        } catch (Exception e) {
            log.error(e.getMessage(), e);
            result = setErrorResult("获取统计数据失败");
        }

        return result;
    }

    @ApiOperation("首页就餐人次统计（饼状图）")
    @GetMapping("/indexHaveMealTimes")
    public ResponseContent<Map<String, Object>> indexHaveMealTimes(
            @RequestParam(name = "officezone", required = false) String officezone,
            @RequestParam(name = "beginTime", required = false) String beginTime,
            @RequestParam(name = "endTime", required = false) String endTime) {
        ResponseContent<Map<String, Object>> result = new ResponseContent<>();
        try {
            // beginTime and endTime go through as raw strings with no format or order check here,
            // so a begin later than the end is left to the service.
            Map<String, Object> resMaps = summaryService.indexHaveMealTimes(officezone, beginTime, endTime);
            result = setSuccessResult("获取统计数据成功",resMaps);
        } catch (Exception e) {
            log.error(e.getMessage(), e);
            result = setErrorResult("获取统计数据失败");
        }

        return result;
    }

    @ApiOperation("首页就餐人次趋势图（折线图）")
    @GetMapping("/indexHaveMealTimesTrendChart")
    public ResponseContent<Map<String, Object>> indexHaveMealTimesTrendChart(
            @RequestParam(name = "officezone", required = false) String officezone) {
        ResponseContent<Map<String, Object>> result = new ResponseContent<>();
        try {
            // Unlike indexHaveMealTimes, this takes no time range; the period the trend covers is
            // chosen inside the service.
            Map<String, Object> resMaps = summaryService.indexHaveMealTimesTrendChart(officezone);
            result = setSuccessResult("获取统计数据成功",resMaps);
        } catch (Exception e) {
            log.error(e.getMessage(), e);
            result = setErrorResult("获取统计数据失败");
        }

        return result;
    }


    @ApiOperation("停车位统计(饼形图）")
    @GetMapping("/indexParkingStatistics")
    public ResponseContent<Map<String, Object>> indexParkingStatistics(
            @RequestParam(name = "officezone", required = false) String officezone) {
        ResponseContent<Map<String, Object>> result = new ResponseContent<>();
        try {
            // This follows the same pattern as the other index endpoints. Its error text matches
            // theirs, so only the logged stack trace shows that the parking statistics failed.
            Map<String, Object> resMaps = summaryService.indexParkingStatistics(officezone);
            result = setSuccessResult("获取统计数据成功",resMaps);
        } catch (Exception e) {
            log.error(e.getMessage(), e);
            result = setErrorResult("获取统计数据失败");
        }

        return result;
    }
}
