/*
 * Serves the logged-in user's coupon list, pushes a coupon to users or to a meeting booking, and
 * marks a claimed coupon as used. Each endpoint delegates to the injected TicketClaimService and
 * wraps the outcome in a ResponseContent through BaseController's setSuccessResult or
 * setErrorResult. The list call relies on PageHelper's per-thread page setting being made just
 * before the service query, so those two calls must stay adjacent. The two write endpoints turn
 * any exception into an error result carrying the exception message instead of propagating it, and
 * every endpoint logs its response as JSON at debug level.
 */
package com.branotia.controller;

import com.branotia.pojo.BaseController;
import com.branotia.pojo.ResponseContent;
import com.branotia.pojo.TicketInfoVo;
import com.branotia.service.TicketClaimService;
import com.alibaba.fastjson.JSONObject;
import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.CrossOrigin;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.RestController;

/**
 * @PackageName:com.branotia.controller
 * @Description: 人员优惠券认领控制类
 */
@Api(value="人员优惠券认领管理",tags = "人员优惠券认领管理")
@RestController
@RequestMapping("/ticketClaim")
@CrossOrigin
public class TicketClaimController extends BaseController{

    private static final Logger log = LoggerFactory.getLogger(TicketClaimController.class);

    @Autowired
    private TicketClaimService ticketClaimService;

    /**
     * @description 查询当前登录人员的优惠券列表
     * @param pageIndex 分页页数
     * @param pageSize 每页显示条数
     * @return com.branotia.pojo.ResponseContent<com.github.pagehelper.PageInfo<com.branotia.pojo.TicketInfoVo>>
     */
    @ApiOperation("查询当前登录人员的优惠券列表")
    @GetMapping("/getTicketInfoListByLoginUserId")
    @ResponseBody
    public ResponseContent<PageInfo<TicketInfoVo>> getTicketInfoListByLoginUserId(@RequestParam("pageIndex")Integer pageIndex, @RequestParam("pageSize")Integer pageSize){
        log.debug("getTicketInfoListByLoginUserId获取当前登录人员的优惠券列表的loginUserId,pageIndex,pageSize参数值为：{},{},{}",pageIndex,pageSize);
        // Missing or non-positive paging values fall back to defaults, e.g. pageIndex=0 and
        // pageSize=-3 become page 1 of 10 rows.
        if (pageIndex == null || pageIndex<=0){
            pageIndex = 1;
        }
        if (pageSize == null || pageSize<=0){
            pageSize = 10;
        }
        // PageHelper stores the page request for the current thread and applies it to the next
        // query run, so no other query may run between this line and the service call or that
        // query would be paged instead.
        PageHelper.startPage(pageIndex,pageSize);
        List<TicketInfoVo> ticketInfoVoList = ticketClaimService.getTicketInfoVoListByLoginUser();
        // PageInfo reads the total and page numbers from the list PageHelper returned, so it must
        // wrap that list directly rather than a copy.
        PageInfo<TicketInfoVo> pageInfo = new PageInfo<>(ticketInfoVoList);
        ResponseContent<PageInfo<TicketInfoVo>> responseContent = setSuccessResult("获取当前登录人员的优惠券列表成功",pageInfo);
        log.debug("getTicketInfoListByLoginUserId获取当前登录人员的优惠券列表的返回值为：{}",JSONObject.toJSONString(responseContent));
        return responseContent;
    }


    /**
     * @description 推送优惠券给人员
     * @param userIds 人员IDs
     * @param ticketId 优惠券ID
     * @param pushType 推送类别（1代表人员；2代表会议预定ID）
     * @param bookId 会议ID
     * @return com.branotia.pojo.ResponseContent
     */
    @ApiOperation("推送优惠券给人员")
    @GetMapping("/addManyTicketClaim")
    @ResponseBody
    public ResponseContent addManyTicketClaim(@RequestParam(required=false,name="userIds") String userIds,@RequestParam("ticketId")String ticketId,@ApiParam(value = "推送类别（1代表人员2代表会议预定ID）", example = "1") @RequestParam("pushType") String pushType,@RequestParam(required=false,name="bookId") String bookId){
        log.debug("addManyTicketClaim推送优惠券给人员的userIds,ticketId,pushType,bookId参数值为：{},{},{},{}",userIds,ticketId,pushType,bookId);
        ResponseContent responseContent = null;
        try {
            // The service's returned string becomes the success message shown to the caller.
            String res = ticketClaimService.addManyTicketClaim(userIds,ticketId,pushType,bookId);
            responseContent = setSuccessResult(res);
        }catch (Exception e){
            // Any failure, such as an unknown id or pushType, is reported as an error result with
            // the exception text appended rather than thrown to Spring.
            log.debug("addManyTicketClaim添加异常:{}",e);
            responseContent = setErrorResult("推送优惠券给人员失败:"+e.getMessage());
            e.printStackTrace();
        }
        log.debug("addManyTicketClaim推送优惠券给人员的返回值为：{}",JSONObject.toJSONString(responseContent));
        return responseContent;
    }


    /**
     * @description 更新优惠券使用状态
     * @param ticketClaimId  人员优惠券ID
     * @return com.branotia.pojo.ResponseContent
     */
    @ApiOperation("更新优惠券使用状态")
    @GetMapping("/updateTicketClaimState")
    @ResponseBody
    public ResponseContent updateTicketClaimState(@ApiParam(value = "当前用户认领优惠券的ID", example = "1") @RequestParam("ticketClaimId") String ticketClaimId){
        log.debug("updateTicketClaimState更新优惠券使用状态的ticketClaimId参数值为：{}",ticketClaimId);
        ResponseContent responseContent = null;
        try {
            // Only the claim id is passed; which state it moves to is decided in the service.
            ticketClaimService.updateTicketClaimState(ticketClaimId);
            responseContent =setSuccessResult("更新优惠券使用状态成功");
        }catch (Exception e){
            log.debug("updateTicketClaimState更新异常:{}",e);
            // The exception message is appended so the caller sees why the update failed.
            responseContent = setErrorResult("更新优惠券使用状态失败:"+e.getMessage());
            e.printStackTrace();
        }
        log.debug("updateTicketClaimState更新优惠券使用状态的返回值为：{}",JSONObject.toJSONString(responseContent));
        return responseContent;
    }

}
