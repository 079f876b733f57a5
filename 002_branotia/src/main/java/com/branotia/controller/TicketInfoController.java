/*
 * Lists coupon definitions with paging, adds a coupon, and returns all rows of the coupon
 * dictionary table, each through TicketInfoService with results wrapped by BaseController's
 * setSuccessResult or setErrorResult. Paging for the list comes from pageIndex and pageSize inside
 * the JSON request body, defaulted when absent, and is handed to PageHelper right before the
 * service query. The add and dictionary endpoints catch every exception and return an error
 * result; the list endpoint has no catch, so its failures propagate to Spring.
 */
package com.branotia.controller;

import com.branotia.pojo.BaseController;
import com.branotia.pojo.ResponseContent;
import com.branotia.pojo.TicketDic;
import com.branotia.pojo.TicketInfo;
import com.branotia.pojo.TicketInfoVo;
import com.branotia.service.TicketInfoService;
import com.alibaba.fastjson.JSONObject;
import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.CrossOrigin;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.RestController;

/**
 * @PackageName:com.branotia.controller
 * @Description: 优惠券基本信息控制类
 */
@Api(value="优惠券基本信息管理",tags = "优惠券基本信息管理")
@RestController
@RequestMapping("/ticketInfo")
@CrossOrigin
public class TicketInfoController extends BaseController{

    private static final Logger log = LoggerFactory.getLogger(TicketInfoController.class);

    @Autowired
    private TicketInfoService ticketInfoService;


    /**
     * @description 查询优惠券信息列表
     * @param ticketInfoVo 优惠券信息表
     * @return com.branotia.pojo.ResponseContent<com.github.pagehelper.PageInfo<com.branotia.pojo.TicketInfoVo>>
     */
    @ApiOperation("查询优惠券信息列表")
    @PostMapping(value = "/getTicketInfoList",consumes = "application/json")
    @ResponseBody
    public ResponseContent<PageInfo<TicketInfoVo>> getTicketInfoList(@RequestBody TicketInfoVo ticketInfoVo){
        log.debug("getTicketInfoList获取优惠券信息列表的informationVo参数值为：{}",JSONObject.toJSONString(ticketInfoVo));
        // A null body yields an error result before any paging defaults are written into it.
        if (ticketInfoVo ==null){
            return setErrorResult("传入参数为空，获取优惠券信息列表失败");
        }
        // Defaults are written back into the request object, so the service sees the same page and
        // size that PageHelper uses; e.g. pageIndex=-1 becomes 1 and a missing pageSize becomes
        // 10.
        if (ticketInfoVo.getPageIndex()==null || ticketInfoVo.getPageIndex()<=0){
            ticketInfoVo.setPageIndex(1);
        }
        if (ticketInfoVo.getPageSize()==null || ticketInfoVo.getPageSize()<=0){
            ticketInfoVo.setPageSize(10);
        }
        // Must run immediately before the service query, since PageHelper pages only the next
        // query on this thread.
        PageHelper.startPage(ticketInfoVo.getPageIndex(),ticketInfoVo.getPageSize());
        List<TicketInfoVo> ticketInfoVoList = ticketInfoService.getTicketInfoList(ticketInfoVo);
        PageInfo<TicketInfoVo> pageInfo = new PageInfo<>(ticketInfoVoList);
        ResponseContent<PageInfo<TicketInfoVo>> responseContent = setSuccessResult("获取优惠券信息列表成功",pageInfo);
        log.debug("getTicketInfoList获取优惠券信息列表的返回值为：{}",JSONObject.toJSONString(responseContent));
        return responseContent;
    }

    /**
     * @description 添加优惠券信息
     * @param ticketInfoVo 优惠券信息表
     * @return com.branotia.pojo.ResponseContent
     */
    @ApiOperation("添加优惠券信息")
    @PostMapping(value = "/addTicketInfo",consumes = "application/json")
    @ResponseBody
    public ResponseContent addTicketInfo(@RequestBody TicketInfoVo ticketInfoVo){
        log.debug("addTicketInfo添加优惠券信息的informationVo参数值为：{}",JSONObject.toJSONString(ticketInfoVo));
        ResponseContent responseContent = null;
        try {
            // The service returns the inserted TicketInfo, which is sent back as the payload so
            // the caller gets the stored values.
            TicketInfo ticketInfo = ticketInfoService.insertTicketInfo(ticketInfoVo);
            responseContent = setSuccessResult("添加优惠券信息成功",ticketInfo);
        }catch (Exception e){
            log.debug("addTicketInfo添加异常:{}",e);
            responseContent = setErrorResult("添加优惠券信息失败:"+e.getMessage());
            e.printStackTrace();
        }
        log.debug("addTicketInfo添加优惠券信息的返回值为：{}",JSONObject.toJSONString(responseContent));
        return responseContent;
    }


    /**
     * @description 查询优惠券字典表数据
     * @return com.branotia.pojo.ResponseContent
     */
    @ApiOperation("查询优惠券字典表数据")
    @GetMapping("/getAllTicketDicList")
    @ResponseBody
    public ResponseContent getAllTicketDicList(){
        log.debug("getAllTicketDicList获取优惠券字典表数据");
        ResponseContent responseContent = null;
        try {
            List<TicketDic> ticketDicList = ticketInfoService.getAllTicketDicList();
            responseContent = setSuccessResult("获取优惠券字典表数据成功",ticketDicList);
        }catch (Exception e){
            log.debug("getAllTicketDicList系统异常:{}",e);
            // Unlike the other handlers, the exception message is not added to this error text; it
            // only goes to the log.
            responseContent = setErrorResult("获取优惠券字典表数据失败");
            e.printStackTrace();
        }
        log.debug("getAllTicketDicList获取优惠券字典表数据的返回值为：{}",JSONObject.toJSONString(responseContent));
        return responseContent;
    }


}
