/*
 * Serves a paged list of per-unit subsidy statistics. The JSON body is a query object whose paging
 * fields are normalized first. PageHelper is then armed for the next query, and the service result
 * is wrapped in PageInfo and in a success ResponseContent from BaseController.
 */
package com.branotia.controller;

import com.branotia.pojo.BaseController;
import com.branotia.pojo.ResponseContent;
import com.branotia.pojo.StatisticsSubsidy;
import com.branotia.pojo.StatisticsSubsidyVo;
import com.branotia.service.StatisticsSubsidyService;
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

import springfox.documentation.annotations.ApiIgnore;

/**
 * <p>
 * 统计-单位补贴明细表 前端控制器
 * </p>
 */
@Api(value = "统计-单位补贴明细", tags = {"统计-单位补贴明细"})
@RestController
@RequestMapping("/statisticssubsidy")
@CrossOrigin
@ApiIgnore
public class StatisticsSubsidyController extends BaseController {

    private static final Logger log = LoggerFactory.getLogger(StatisticsSubsidyController.class);

    @Autowired
    private StatisticsSubsidyService statisticsSubsidyService;

    /**
     * 查询统计-单位补贴明细列表
     */
    @ApiOperation(value = "查询统计-单位补贴明细列表")
    @PostMapping(value = "/getStatisticsSubsidyList", consumes = MediaType.APPLICATION_JSON_VALUE)
    @ResponseBody
    public ResponseContent<PageInfo<StatisticsSubsidy>> getStatisticsSubsidyList(@RequestBody StatisticsSubsidyVo statisticsSubsidyVo) {
        log.debug("getStatisticsSubsidyList获取查询统计-单位补贴明细列表的statisticsSubsidyVo参数值为：{}", JSONObject.toJSONString(statisticsSubsidyVo));
        // A null body returns an error result rather than throwing, so the client still gets a
        // ResponseContent.
        if (statisticsSubsidyVo == null) {
            return setErrorResult("传入参数为空，获取查询统计-单位补贴明细列表失败");
        }
        // Missing or non-positive paging falls back to page 1 and 10 rows. For example, pageIndex
        // 0 with pageSize 25 becomes page 1 of 25, and pageSize -3 becomes 10.
        if (statisticsSubsidyVo.getPageIndex() == null || statisticsSubsidyVo.getPageIndex() <= 0) {
            statisticsSubsidyVo.setPageIndex(1);
        }
        if (statisticsSubsidyVo.getPageSize() == null || statisticsSubsidyVo.getPageSize() <= 0) {
            statisticsSubsidyVo.setPageSize(10);
        }
        // startPage applies to the next MyBatis query on this thread. Nothing else may query
        // between here and the service call, or that query would be paged instead.
        PageHelper.startPage(statisticsSubsidyVo.getPageIndex(),  statisticsSubsidyVo.getPageSize());
        List<StatisticsSubsidy> statisticsSubsidyList = statisticsSubsidyService.getStatisticsSubsidyList(statisticsSubsidyVo);
        // PageInfo reads the total and page numbers from the Page list that PageHelper returned;
        // given a plain list, it would only describe the rows in hand.
        PageInfo<StatisticsSubsidy> pageInfo = new PageInfo<StatisticsSubsidy>(statisticsSubsidyList);
        ResponseContent<PageInfo<StatisticsSubsidy>> responseContent = setSuccessResult("获取查询统计-单位补贴明细列表成功", pageInfo);
        log.debug("getStatisticsSubsidyList获取查询统计-单位补贴明细列表的返回值为：{}", JSONObject.toJSONString(responseContent));
        return responseContent;
    }

}
