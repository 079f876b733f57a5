/*
 * Serves create, read, update, delete and list endpoints for property repair feedback under
 * /repairFeedBack, each delegating to RepairFeedBackService. Results are wrapped through the
 * inherited setSuccessResult and setErrorResult helpers. The list endpoint normalizes paging
 * values, starts a PageHelper page and wraps the returned list in PageInfo, so page totals and
 * position travel with the rows. Every handler logs its input and response as JSON at debug level.
 * Each handler except the list one turns any exception into an error result carrying the exception
 * message.
 */
package com.branotia.controller;

import com.branotia.pojo.BaseController;
import com.branotia.pojo.RepairFeedBack;
import com.branotia.pojo.RepairFeedBackVo;
import com.branotia.pojo.ResponseContent;
import com.branotia.service.RepairFeedBackService;
import com.alibaba.fastjson.JSONObject;
import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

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

@Api(value = "物业报修反馈管理", tags = "物业报修反馈管理")
@RestController
@RequestMapping("/repairFeedBack")
@CrossOrigin
public class RepairFeedBackController extends BaseController {

    /**
     * All output here is at debug level, including the exceptions in the catch blocks; with debug
     * disabled only printStackTrace still writes those to standard error.
     */
    private final static Logger log = LoggerFactory.getLogger(RepairFeedBackController.class);

    @Autowired
    private RepairFeedBackService repairFeedBackService;

    /**
     * Unlike the other handlers this one has no try, so an exception from the service propagates
     * out of the method.
     */
    @ApiOperation("查询物业报修反馈信息列表")
    @PostMapping(value = "/getRepairFeedBackList", consumes = MediaType.APPLICATION_JSON_VALUE)
    @ResponseBody
    public ResponseContent<PageInfo<RepairFeedBack>> getRepairFeedBackList(@RequestBody RepairFeedBackVo repairFeedBackVo){
        log.debug("getRepairFeedBackList获取物业报修反馈列表的repairFeedBackVo参数值为：{}", JSONObject.toJSONString(repairFeedBackVo));
        if(repairFeedBackVo == null){
            return setErrorResult("传入参数为空，获取物业报修反馈列表失败");
        }
        // Missing, zero or negative values are replaced: pageIndex 0 becomes 1 and pageSize -3
        // becomes 10, so startPage never receives a value below 1.
        if(repairFeedBackVo.getPageIndex() == null || repairFeedBackVo.getPageIndex() <= 0){
            repairFeedBackVo.setPageIndex(1);
        }
        if(repairFeedBackVo.getPageSize() == null || repairFeedBackVo.getPageSize() <= 0){
            repairFeedBackVo.setPageSize(10);
        }

        // PageHelper attaches paging to the next query run on this thread, so no other query may
        // run between this call and the service call below, or that query would be paged instead.
        PageHelper.startPage(repairFeedBackVo.getPageIndex(),repairFeedBackVo.getPageSize());
        List<RepairFeedBack> repairFeedBackList = repairFeedBackService.getRepairFeedBackList(repairFeedBackVo);
        // PageInfo reads total and page numbers from the paged list, which is why the list is
        // wrapped rather than returned directly.
        PageInfo<RepairFeedBack> pageInfo = new PageInfo<>(repairFeedBackList);

        ResponseContent<PageInfo<RepairFeedBack>> responseContent = setSuccessResult("获取物业报修反馈列表成功", pageInfo);
        log.debug("getRepairFeedBackList获取物业报修反馈列表的返回值为：{}", JSONObject.toJSONString(responseContent));

        return responseContent;
    }

    /**
     * Lookup by primary key, answered as an error result both for a blank id and for an id with no
     * record.
     */
    @ApiOperation("查询单个物业报修反馈信息")
    @GetMapping(value = "/getSingleRepairFeedBack")
    @ResponseBody
    public ResponseContent<RepairFeedBack> getSingleRepairFeedBack(@RequestParam String id){
        log.debug("getSingleRepairFeedBack获取单个物业报修反馈信息的id参数值为：{}", id);

        ResponseContent<RepairFeedBack> responseContent = null;

        try {
            // Blank ids, including whitespace-only ones, are rejected before any lookup.
            if(StringUtils.isBlank(id)){
                responseContent = setErrorResult("传入的报修反馈ID值为空");
            }else{
                RepairFeedBack repairFeedBack = repairFeedBackService.getRepairFeedBackByPrimaryKey(id);

                if(repairFeedBack == null){
                    responseContent = setErrorResult("未查找到相关物业报修反馈信息");
                }else{
                    responseContent = setSuccessResult("获取单个物业报修反馈信息成功", repairFeedBack);
                }
            }
        } catch (Exception e) {
            log.debug("getSingleRepairFeedBack系统错误", e);
            // The exception message is appended to the reply; a null message shows up as the text
            // "null".
            responseContent = setErrorResult("系统错误，"+e.getMessage());
            e.printStackTrace();
        }

        log.debug("getSingleRepairFeedBack获取单个物业报修反馈信息的返回值为：{}", JSONObject.toJSONString(responseContent));

        return responseContent;
    }

    /**
     * Insert endpoint; any exception from the service is reported with its message instead of
     * propagating.
     */
    @ApiOperation("添加物业报修反馈信息")
    @PostMapping(value = "/addRepairFeedBack", consumes = MediaType.APPLICATION_JSON_VALUE)
    @ResponseBody
    public ResponseContent addRepairFeedBack(@RequestBody RepairFeedBackVo repairFeedBackVo){
        log.debug("addRepairFeedBack添加物业报修反馈信息的repairFeedBackVo参数值为：{}", JSONObject.toJSONString(repairFeedBackVo));

        ResponseContent responseContent;

        try {
            // The reply carries the object the service returns, not the request body.
            RepairFeedBackVo insertRepairFeedBack = repairFeedBackService.insertRepairFeedBack(repairFeedBackVo);

            responseContent = setSuccessResult("添加物业报修反馈信息成功", insertRepairFeedBack);
        } catch (Exception e) {
            log.debug("addRepairFeedBack添加异常:{}", e);
            responseContent = setErrorResult("添加物业报修反馈信息失败:"+e.getMessage());
            e.printStackTrace();
        }

        log.debug("addRepairFeedBack添加物业报修反馈信息的返回值为：{}", JSONObject.toJSONString(responseContent));

        return responseContent;
    }

    @ApiOperation("更新物业报修反馈信息")
    @PostMapping(value = "/updateRepairFeedBack", consumes = MediaType.APPLICATION_JSON_VALUE)
    @ResponseBody
    public ResponseContent updateRepairFeedBack(@RequestBody RepairFeedBackVo repairFeedBackVo){
        log.debug("updateRepairFeedBack更新物业报修反馈信息的repairFeedBackVo参数值为：{}", JSONObject.toJSONString(repairFeedBackVo));

        ResponseContent responseContent = null;

        try {
            // Success is reported whenever the service call does not throw; no return value is
            // inspected.
            repairFeedBackService.updateRepairFeedBack(repairFeedBackVo);

            responseContent = setSuccessResult("更新物业报修反馈信息成功");
        } catch (Exception e) {
            log.debug("updateRepairFeedBack更新异常:{}", e);
            responseContent = setErrorResult("更新物业报修反馈信息失败:"+e.getMessage());
            e.printStackTrace();
        }

        log.debug("updateRepairFeedBack更新物业报修反馈信息的返回值为：{}", JSONObject.toJSONString(responseContent));

        return responseContent;
    }

    /**
     * Delete by id through a GET request.
     */
    @ApiOperation("删除物业报修反馈信息")
    @GetMapping(value = "/deleteRepairFeedBack")
    @ResponseBody
    public ResponseContent deleteRepairFeedBack(@ApiParam(value = "报修反馈主键ID", required = true) @RequestParam String id){
        log.debug("deleteRepairFeedBack删除物业报修反馈信息的id参数值为：{}", id);

        ResponseContent responseContent = null;

        try {
            // The id is passed on as given, without the blank check used by
            // getSingleRepairFeedBack; only an exception from the service becomes an error result.
            repairFeedBackService.deleteRepairFeedBackById(id);

            responseContent = setSuccessResult("删除物业报修反馈信息成功");
        } catch (Exception e) {
            log.debug("deleteRepairFeedBack删除异常:{}", e);
            responseContent = setErrorResult("删除物业报修反馈信息失败:"+e.getMessage());
            e.printStackTrace();
        }

        log.debug("deleteRepairFeedBack删除物业报修反馈信息的返回值为：{}", JSONObject.toJSONString(responseContent));

        return responseContent;
    }
}
