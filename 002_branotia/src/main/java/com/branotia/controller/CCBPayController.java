/*
 * Exposes the payment operations as form-encoded POST endpoints under /ccbpay. They cover charging
 * an employee at a dining room, reading an employee's balance, refunding an order, reading the
 * transaction flow for a date range, and building a redirect address to third-party payment for
 * the logged-in user. Each endpoint passes its parameters to CCBPayService and turns the reply
 * into a ResponseContent. Charge and balance map the reply's result code (Y, N, U, Q or anything
 * else) onto separate messages, while refund and flow return the service reply unchanged as the
 * payload. Exceptions are logged at error level with their stack trace.
 */
package com.branotia.controller;

import com.branotia.common.SysUserContext;
import com.branotia.common.ccbpay.pojo.CCBPayBackResponse;
import com.branotia.common.ccbpay.pojo.CCBPayBalanceResponse;
import com.branotia.common.ccbpay.pojo.CCBPayResponse;
import com.branotia.common.ccbpay.pojo.CCBPayTransFlowResponse;
import com.branotia.common.ccbpay.service.CCBPayService;
import com.branotia.mapper.UserinfoMapper;
import com.branotia.pojo.BaseController;
import com.branotia.pojo.CurrentUser;
import com.branotia.pojo.ResponseContent;
import com.branotia.pojo.RestaurantAuthResponse;
import com.branotia.pojo.Userinfo;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.MediaType;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * 建行龙支付接口
 */
@Api(tags = "建行龙支付")
@RestController
@RequestMapping(value = "ccbpay")
public class CCBPayController extends BaseController {
    private static final Logger log = LoggerFactory.getLogger(CCBPayController.class);

    /**
     * Every endpoint except the redirect one delegates all bank communication to this service.
     */
    @Autowired
    private CCBPayService ccbPayService;

    /**
     * Only jumpToThirdPart uses this mapper, to load the stored record of the logged-in user.
     */
    @Autowired
    private UserinfoMapper userinfoMapper;

    /**
     * 扣款
     *
     * @param amount       扣款金额，单位：元
     * @param diningroomid 餐厅id
     * @param employeeno   员工号
     */
    @ApiOperation("扣款")
    @PostMapping(value = "cutpay", consumes = MediaType.APPLICATION_FORM_URLENCODED_VALUE)
    public ResponseContent cutpay(@ApiParam(value = "扣款金额，单位：元", required = true, example = "0.01") @RequestParam String amount,
                                  @ApiParam(value = "餐厅id", required = true, example = "OVoLzfU50W3fsF00") @RequestParam String diningroomid,
                                  @ApiParam(value = "员工号", required = true, example = "4532145321") @RequestParam String employeeno) {
        // This placeholder is replaced on every path before it is returned.
        ResponseContent result = new ResponseContent();
        try {
            // The service takes the dining room id first and the amount second, plus a fourth
            // argument fixed to the empty string. The amount is the raw yuan string, such as
            // "0.01", and is not parsed or range-checked here.
            CCBPayResponse ccbPayResponse = ccbPayService.cutpay(diningroomid, amount, employeeno, "");

            // Only Y yields success with the full reply attached. N carries the service's errmsg.
            // U and Q get their own messages, so a caller can tell an unsettled charge from a
            // refused one, and any other code falls to "扣款状态未知".
            if ("N".equals(ccbPayResponse.getResult())) {
                result = setErrorResult("扣款失败:" + ccbPayResponse.getErrmsg());
            } else if ("Y".equals(ccbPayResponse.getResult())) {
                result = setSuccessResult("扣款成功", ccbPayResponse);
            } else if ("U".equals(ccbPayResponse.getResult())) {
                result = setErrorResult("扣款状态不确定");
            } else if ("Q".equals(ccbPayResponse.getResult())) {
                result = setErrorResult("扣款状态待查询");
            } else {
                result = setErrorResult("扣款状态未知");
            }
        } catch (Exception e) {
            // The text appends e.getCause(), not the exception's own message, so an exception
            // without a cause shows "null" here; the full exception still goes to the error log.
            result = setErrorResult("扣款异常：" + e.getCause());
            log.error(e.getMessage(), e);
        }
        return result;
    }

    /**
     * 查询余额
     *
     * @param employeeno 员工号
     */
    @ApiOperation("查询余额")
    @PostMapping(value = "queryBalance", consumes = MediaType.APPLICATION_FORM_URLENCODED_VALUE)
    public ResponseContent queryBalance(@ApiParam(value = "员工号", required = true, example = "4532145321") @RequestParam String employeeno) {
        ResponseContent result = new ResponseContent();
        // This wrapper is filled only on the N branch, where the service's errmsg goes into its
        // desc field.
        RestaurantAuthResponse restaurantAuthResponse = new RestaurantAuthResponse();
        try {
            CCBPayBalanceResponse ccbPayResponse = ccbPayService.queryBalance(employeeno);
            // On N the response is built with setSuccessResult and carries the error text inside
            // the wrapper. On Y the available balance AVL_BAL is folded into the message string
            // with no data payload. U, Q and unknown codes become error responses.
            if ("N".equals(ccbPayResponse.getResult())) {
                restaurantAuthResponse.setDesc(ccbPayResponse.getErrmsg());
                result = setSuccessResult("查询失败:", restaurantAuthResponse);
            } else if ("Y".equals(ccbPayResponse.getResult())) {
                result = setSuccessResult("余额为:" + ccbPayResponse.getAVL_BAL());
            } else if ("U".equals(ccbPayResponse.getResult())) {
                result = setErrorResult("不确定");
            } else if ("Q".equals(ccbPayResponse.getResult())) {
                result = setErrorResult("待查询");
            } else {
                result = setErrorResult("未知");
            }
        } catch (Exception e) {
            result = setErrorResult("查询异常：" + e.getCause());
            log.error(e.getMessage(), e);
        }
        return result;
    }

    /**
     * 退款
     *
     * @param amount       退款金额，单位：元
     * @param diningroomid 餐厅id
     * @param orderid      订单号
     */
    @ApiOperation("退款")
    @PostMapping(value = "payback", consumes = MediaType.APPLICATION_FORM_URLENCODED_VALUE)
    public ResponseContent payback(@ApiParam(value = "退款金额，单位：元", required = true, example = "0.01") @RequestParam String amount,
                                   @ApiParam(value = "餐厅id", required = true, example = "OVoLzfU50W3fsF00") @RequestParam String diningroomid,
                                   @ApiParam(value = "订单号", required = true, example = "MYgfG7kO7hgHwv0w") @RequestParam String orderid) {
        ResponseContent result = new ResponseContent();
        try {
            // The arguments go in the order dining room, order id, amount. The result code is not
            // checked here, so any reply returned without an exception is reported as "操作成功", and
            // the caller must read the payload to learn the refund outcome.
            CCBPayBackResponse ccbPayResponse = ccbPayService.payback(diningroomid, orderid, amount);
            result = setSuccessResult("操作成功", ccbPayResponse);
        } catch (Exception e) {
            result = setErrorResult("退款异常：" + e.getCause());
            log.error(e.getMessage(), e);
        }
        return result;
    }


    /**
     * 查流水
     *
     * @param diningroomid 餐厅id
     * @param start       起始日期
     * @param end         结束日期
     */
    @ApiOperation("查流水")
    @PostMapping(value = "transFlow", consumes = MediaType.APPLICATION_FORM_URLENCODED_VALUE)
    public ResponseContent transFlow(@ApiParam(value = "餐厅id", required = true, example = "OVoLzfU50W3fsF00") @RequestParam String diningroomid,
                                     @ApiParam(value = "起始日期", required = true, example = "20200325") @RequestParam String start,
                                     @ApiParam(value = "结束日期", required = true, example = "20200325") @RequestParam String end) {
        ResponseContent result = new ResponseContent();
        try {
            // Dates are forwarded as strings like "20200325"; their format and order (start not
            // after end) are not checked in this method.
            CCBPayTransFlowResponse ccbPayResponse = ccbPayService.transFlow(diningroomid, start, end);
            result = setSuccessResult("操作成功", ccbPayResponse);
        } catch (Exception e) {
            result = setErrorResult("查询失败：" + e.getCause());
            log.error(e.getMessage(), e);
        }
        return result;
    }

    /**
     * 按当前登录用户的appopenid生成第三方支付跳转地址
     */
    @ApiOperation("跳转至第三方支付")
    @PostMapping(value = "jumpToThirdPart", consumes = MediaType.APPLICATION_FORM_URLENCODED_VALUE)
    public ResponseContent<String> jumpToThirdPart() {
        // The current user must already be bound to SysUserContext for this request, since its
        // user id is the only input to this endpoint.
        CurrentUser currentSysUser = SysUserContext.getCurrentSysUser();
        Userinfo userinfo = userinfoMapper.selectByPrimaryKey(currentSysUser.getUserId());
        // A user id with no stored record stops here with an error, before the payment service is
        // called.
        if (userinfo == null) {
            log.error("用户不存在");
            ResponseContent<String> result = setErrorResult("用户不存在");
            return result;
        }
        String appopenid = userinfo.getAppopenid();

        ResponseContent<String> result;
        // A blank appopenid means no redirect can be built. Otherwise the service receives the
        // appopenid, username and employee number, and the address it returns becomes the response
        // data.
        if (StringUtils.isNotBlank(appopenid)) {
                String url = ccbPayService.toThirdPart(appopenid, userinfo.getUsername(), userinfo.getEmployeenum());
            result = setSuccessResult("成功", url);
        } else {
            log.debug("当前登录用户未找到appopenid,无法跳转");
            result = setErrorResult("当前登录用户未找到appopenid,无法跳转");
        }
        return result;
    }
}
