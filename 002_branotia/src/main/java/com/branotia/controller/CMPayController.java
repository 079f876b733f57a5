/*
 * Exposes HTTP endpoints for a mobile payment service: a single sign-on link, querying and
 * toggling password-free payment, placing recharge orders, and the asynchronous payment callback
 * that credits a user's card balance. The user-facing endpoints take the caller's phone number
 * from SysUserContext, delegate to CMPayService and wrap the outcome in ResponseContent through
 * BaseController's setSuccessResult/setErrorResult. charge sends the beneficiary's user ID and the
 * operator's user ID with the order, and callback reads them back from reserved1 and reserved2.
 * The callback verifies the signature, credits each order ID once, stores a Personrecharge row and
 * notifies both people by WeChat template message and SMS.
 */
package com.branotia.controller;

import com.branotia.common.DateTimeUtil;
import com.branotia.common.IDUtils;
import com.branotia.common.SysUserContext;
import com.branotia.common.cmpay.enums.PswdParFlg;
import com.branotia.common.cmpay.enums.ResultCode;
import com.branotia.common.cmpay.pojo.CMPayResponse;
import com.branotia.common.cmpay.pojo.CMPaySignExpressOpenResponse;
import com.branotia.common.cmpay.pojo.CMPaySignExpressQueResponse;
import com.branotia.common.cmpay.service.CMPayService;
import com.branotia.common.enums.RechargeStatus;
import com.branotia.common.enums.RechargeType;
import com.branotia.common.wechat.TemplateType;
import com.branotia.common.wechat.WeChatTMessage;
import com.branotia.common.wechat.WeChatTemplate;
import com.branotia.common.wechat.WeChatUtil;
import com.branotia.pojo.BaseController;
import com.branotia.pojo.CurrentUser;
import com.branotia.pojo.NormalSms;
import com.branotia.pojo.Personrecharge;
import com.branotia.pojo.ResponseContent;
import com.branotia.pojo.Useraccount;
import com.branotia.pojo.Userinfo;
import com.branotia.service.PersonrechargeService;
import com.branotia.service.UserInfoService;
import com.branotia.service.UseraccountService;
import com.branotia.service.impl.NormalSmsService;
import com.alibaba.fastjson.JSONObject;
import com.brinofen.iposm.HiCASignUtil2;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import java.math.BigDecimal;
import java.net.URLDecoder;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

import springfox.documentation.annotations.ApiIgnore;

@Api(tags = "和包支付充值")
@RestController
@RequestMapping("cmpay")
public class CMPayController extends BaseController {

    private static final Logger log = LoggerFactory.getLogger(CMPayController.class);

    private final CMPayService cmPayService;

    private final UserInfoService userInfoService;

    private final UseraccountService useraccountService;

    private final PersonrechargeService personrechargeService;

    private final WeChatUtil weChatUtil;

    private final NormalSmsService normalSmsService;

    /**
     * Constructor injection of the six collaborators, all held in final fields and shared by every
     * request handled by this instance.
     */
    public CMPayController(CMPayService cmPayService, UserInfoService userInfoService,
                           UseraccountService useraccountService, PersonrechargeService personrechargeService,
                           WeChatUtil weChatUtil, NormalSmsService normalSmsService) {
        this.cmPayService = cmPayService;
        this.userInfoService = userInfoService;
        this.useraccountService = useraccountService;
        this.personrechargeService = personrechargeService;
        this.weChatUtil = weChatUtil;
        this.normalSmsService = normalSmsService;
    }

    @ApiOperation("和包支付单点登录")
    @PostMapping(value = "sso", consumes = "application/x-www-form-urlencoded")
    public ResponseContent<String> sso() {
        ResponseContent<String> result = new ResponseContent<>();
        try {
            // Every user-facing endpoint works on behalf of the logged-in user, identified to the
            // payment service by phone number.
            CurrentUser currentSysUser = SysUserContext.getCurrentSysUser();
            String telephone = currentSysUser.getTelephone();
            // The service returns a login URL. A blank or null URL counts as failure, and the
            // phone number is put in the error message.
            String url = cmPayService.sso(telephone);
            if (StringUtils.isNotBlank(url)) {
                result = setSuccessResult("登录成功", url);
            } else {
                result = setErrorResult("登录失败：" + telephone);
            }
        } catch (Exception e) {
            // Only the exception's cause is appended to the message, so an exception thrown
            // without a cause shows as "null" there. The full stack trace goes to the log.
            result = setErrorResult("登录异常：" + e.getCause());
            log.error(e.getMessage(), e);
        }
        return result;
    }

    @ApiOperation("免密状态查询")
    @PostMapping(value = "signExpressQue", consumes = "application/x-www-form-urlencoded")
    public ResponseContent<Integer> signExpressQue() {
        ResponseContent<Integer> result = new ResponseContent<>();
        try {
            CurrentUser currentSysUser = SysUserContext.getCurrentSysUser();
            String telephone = currentSysUser.getTelephone();
            CMPaySignExpressQueResponse response = cmPayService.signExpressQue(telephone);
            // On success the raw password-free flag is returned as data. Per the signExpressOpen
            // parameter, 1 means enabled and 2 means disabled.
            if (response.isSucceed()) {
                result = setSuccessResult("查询成功", response.getPswdParFlg());
            } else {
                // On failure both the provider's return code and its message are passed back to
                // the client.
                result = setErrorResult("查询失败，code：" + response.getReturnCode().getCode() + " ；message：" + response.getMessage());
            }
        } catch (Exception e) {
            result = setErrorResult("查询异常：" + e.getCause());
            log.error(e.getMessage(), e);
        }
        return result;
    }

    @ApiOperation("开启/关闭免密支付")
    @PostMapping(value = "signExpressOpen", consumes = "application/x-www-form-urlencoded")
    public ResponseContent<String> signExpressOpen(@ApiParam(value = "免密状态，1：开启；2：关闭", required = true, example = "1") @RequestParam Integer pswdParFlg) {
        ResponseContent<String> result = new ResponseContent<>();
        try {
            CurrentUser currentSysUser = SysUserContext.getCurrentSysUser();
            String telephone = currentSysUser.getTelephone();
            // Only the exact code of PswdParFlg.YES turns the feature on. Any other integer, such
            // as 2 or 7, is treated as NO.
            PswdParFlg flag = PswdParFlg.YES.getCode().equals(pswdParFlg) ? PswdParFlg.YES : PswdParFlg.NO;
            CMPaySignExpressOpenResponse response = cmPayService.signExpressOpen(telephone, flag);
            if (response.isSucceed()) {
                // On success the user number reported by the provider is returned as data.
                result = setSuccessResult("配置成功", response.getUserNo());
            } else {
                result = setErrorResult("配置失败，code：" + response.getReturnCode().getCode() + " ；message：" + response.getMessage());
            }
        } catch (Exception e) {
            result = setErrorResult("配置异常：" + e.getCause());
            log.error(e.getMessage(), e);
        }
        return result;
    }

    @ApiIgnore
    @ApiOperation("下单充值")
    @PostMapping(value = "charge", consumes = "application/x-www-form-urlencoded")
    public ResponseContent charge(@ApiParam(value = "人员编号，为空：为自己充值；非空：为他人充值", example = "1028089023") @RequestParam(required = false, defaultValue = "") String employeenum,
                                  @ApiParam(value = "充值金额，单位：元", required = true, example = "100") @RequestParam Long amount) {
        ResponseContent result = new ResponseContent<>();
        try {
            // 被充值人(reserved1)与操作人(reserved2)随订单送至和包，回调时据此入账
            CurrentUser currentSysUser = SysUserContext.getCurrentSysUser();
            // Defaults to the operator's own user ID, so an empty employeenum means the caller is
            // recharging their own card.
            String userId = currentSysUser.getUserId();
            if (StringUtils.isNotBlank(employeenum)) {
                // When several users share the employee number, the first one returned is
                // credited.
                List<Userinfo> users = userInfoService.selectByEmployeeNum(employeenum);
                if (users == null || users.isEmpty()) {
                    return setErrorResult("人员不存在，请确认人员编号。");
                }
                userId = users.get(0).getUserid();
            }
            String telephone = currentSysUser.getTelephone();
            // 已开通免密支付的直接代扣，否则下WAP支付订单
            CMPaySignExpressQueResponse que = cmPayService.signExpressQue(telephone);
            // Direct agreement debit is used only when the status query succeeds and reports the
            // YES flag. A failed query falls back to an ordinary payment order. The amount is
            // converted from yuan to fen, so 100 becomes 10000. The beneficiary ID and the
            // operator ID are passed as the last two arguments.
            CMPayResponse response = que.isSucceed() && PswdParFlg.YES.getCode().equals(que.getPswdParFlg())
                    ? cmPayService.directAgrPay(amount * 100, "一卡通充值", telephone, userId, currentSysUser.getUserId())
                    : cmPayService.directPay(amount * 100, "一卡通充值", telephone, userId, currentSysUser.getUserId());
            if (response.isSucceed()) {
                // The whole provider response is returned to the client as data, so the front end
                // can continue the payment from it.
                result = setSuccessResult("下单成功", response);
            } else {
                result = setErrorResult("下单失败，code：" + response.getReturnCode().getCode() + " ；message：" + response.getMessage());
            }
        } catch (Exception e) {
            result = setErrorResult("下单异常：" + e.getCause());
            log.error(e.getMessage(), e);
        }
        return result;
    }

    @ApiOperation("和包支付结果反馈")
    @PostMapping(value = "callback", consumes = "application/x-www-form-urlencoded")
    public synchronized String callback(@RequestParam(required = false, defaultValue = "") String merchantId,
                           @RequestParam(required = false, defaultValue = "") String payNo,
                           @RequestParam(required = false, defaultValue = "") String returnCode,
                           @RequestParam(required = false, defaultValue = "") String message,
                           @RequestParam(required = false, defaultValue = "MD5") String signType,
                           @RequestParam(required = false, defaultValue = "") String type,
                           @RequestParam(required = false, defaultValue = "") String version,
                           @RequestParam(required = false, defaultValue = "") String amount,
                           @RequestParam(required = false, defaultValue = "") String amtItem,
                           @RequestParam(required = false, defaultValue = "") String bankAbbr,
                           @RequestParam(required = false, defaultValue = "") String mobile,
                           @RequestParam(required = false, defaultValue = "") String orderId,
                           @RequestParam(required = false, defaultValue = "") String payDate,
                           @RequestParam(required = false, defaultValue = "") String accountDate,
                           @RequestParam(required = false, defaultValue = "") String reserved1,
                           @RequestParam(required = false, defaultValue = "") String reserved2,
                           @RequestParam(required = false, defaultValue = "") String status,
                           @RequestParam(required = false, defaultValue = "") String orderDate,
                           @RequestParam String fee,
                           @RequestParam(required = false, defaultValue = "") String serverCert,
                           @RequestParam String hmac) {
        // The plain-text reply to the provider. It becomes "SUCCESS" only once the order is
        // credited or was already recorded, and stays "FAILED" on any other path.
        String result = "FAILED";
        try {
            // Turns a whitespace-only certificate into an empty string before it is passed to both
            // the constructor and verify.
            if (StringUtils.isBlank(serverCert)) {
                serverCert = "";
            }
            // Built only for the debug log. Message and the reserved fields are URL-decoded here
            // so the log is readable.
            String res = "merchantId=" + merchantId + "&payNo=" + payNo + "&returnCode=" + returnCode + "&message=" + URLDecoder.decode(message, "UTF-8") + "&signType=" + signType + "&type=" + type + "&version=" + version
                    + "&amount=" + amount + "&amtItem=" + amtItem + "&bankAbbr=" + bankAbbr + "&mobile=" + mobile + "&orderId=" + orderId + "&payDate=" + payDate
                    + "&accountDate=" + accountDate + "&reserved1=" + URLDecoder.decode(reserved1, "UTF-8") + "&reserved2=" + URLDecoder.decode(reserved2, "UTF-8") + "&status=" + status + "&orderDate=" + orderDate
                    + "&fee=" + fee + "&hmac=" + hmac;
            log.debug("和包支付回调参数：" + res);
            // The signed text is the raw received values joined in a fixed order with no
            // separators, excluding hmac and serverCert. The order must match the provider's
            // signing order or verification fails.
            String signData = merchantId + payNo + returnCode + message + signType
                    + type + version + amount + amtItem + bankAbbr
                    + mobile + orderId + payDate
                    + accountDate + reserved1 + reserved2
                    + status + orderDate + fee;
            Boolean flag = false;
            HiCASignUtil2 rsa1 = new HiCASignUtil2(serverCert);
            // A false result leaves the reply at "FAILED" and nothing is credited.
            flag = rsa1.verify(signData, hmac, serverCert);
            if (flag) {
                log.debug("验签成功，支付成功：");
                log.debug("商户编号：" + orderId);
                log.debug("回调方式：" + type);
                log.debug("支付金额：" + amount + "分");
                log.debug("支付银行：" + bankAbbr);
                log.debug("支付人：" + mobile);
                log.debug("支付时间：" + payDate);
                log.debug("金额明细：" + amtItem);
                log.debug("保留字段1：" + URLDecoder.decode(reserved1, "UTF-8"));
                log.debug("保留字段2：" + URLDecoder.decode(reserved2, "UTF-8"));
                // A verified notification still credits nothing unless the return code is the
                // success code and status is "SUCCESS". Otherwise the reply stays "FAILED".
                if (!ResultCode.SUCCESS.getCode().equals(returnCode) || !"SUCCESS".equals(status)) {
                    log.error("支付未成功，不入账：returnCode={}，status={}", returnCode, status);
                } else if (personrechargeService.hasOrder(orderId)) {
                    log.debug("订单已入账：{}", orderId);
                    result = "SUCCESS";
                } else if (StringUtils.isNotBlank(reserved1)) {
                    // reserved1 carries the beneficiary user ID that charge sent with the order.
                    Useraccount useraccount = useraccountService.getByUserId(reserved1);
                    if (useraccount != null && StringUtils.isNotBlank(useraccount.getAccountid())) {
                        String accountId = useraccount.getAccountid();
                        BigDecimal oldBalance = useraccount.getCardbalance();
                        BigDecimal bigDecimal = new BigDecimal("0");
                        try {
                            // Converts fen to yuan with two decimals, rounding half up, so "12345"
                            // gives 123.45. If parsing throws, the error is logged and the initial
                            // zero is kept.
                            bigDecimal = new BigDecimal(amount).divide(new BigDecimal("100"), 2, BigDecimal.ROUND_HALF_UP);
                        } catch (Exception e) {
                            log.error("金额转换失败：{}", amount);
                            log.error(e.getMessage(), e);
                        }
                        // Computed from the balance read above, for example 50.00 + 123.45 =
                        // 173.45. It is used in the beneficiary's notification text.
                        BigDecimal newBalance = oldBalance.add(bigDecimal);
                        // 更新人员虚拟账户余额
                        Useraccount record = new Useraccount();
                        record.setAccountid(accountId);
                        record.setCardbalance(newBalance);
                        // The service performs the credit itself. A null return means it failed,
                        // so no recharge record is written and the reply stays "FAILED".
                        if (useraccountService.recharge(accountId, bigDecimal) != null) {
                            // 新增人员充值记录
                            Personrecharge personrecharge = new Personrecharge();
                            // A random charge ID, stored on the record and shown to the operator
                            // in their notification.
                            String chargerId = IDUtils.randomID();
                            // The provider's order ID is stored so that hasOrder can recognise a
                            // repeated notification for this order.
                            personrecharge.setOrderid(orderId);
                            personrecharge.setChargeid(chargerId);
                            personrecharge.setCardno(useraccount.getCardnumber());
                            personrecharge.setUserid(reserved1);
                            personrecharge.setType(RechargeType.CMPAY.getCode());
                            personrecharge.setStatus(RechargeStatus.DONE.getCode());
                            personrecharge.setRechargemount(bigDecimal);
                            personrecharge.setRechargetime(new Date());
                            // reserved2 is the operator's user ID. The record's office zone comes
                            // from the operator's user info and is null when that user is not
                            // found.
                            personrecharge.setOperator(reserved2);
                            Userinfo users = userInfoService.selectByPrimaryKey(reserved2);
                            personrecharge.setOfficezone(users != null ? users.getOfficezone() : null);
                            // A non-null result means the record was stored. Both notifications
                            // are then attempted and the reply becomes "SUCCESS".
                            if (personrechargeService.add(personrecharge) != null) {
                                // 充值到账通知被充值人
                                try {
                                    // Each notification block has its own try/catch, so a missing
                                    // user, template or delivery error is only logged and never
                                    // changes the reply or blocks the other notification.
                                    Userinfo beneficiary = userInfoService.selectByPrimaryKey(reserved1);
                                    WeChatTemplate template = weChatUtil.getTemplate(TemplateType.CHONGZHIDAOZHANG);
                                    String cardNum = useraccount.getCardnumber();
                                    // Shows only the last four digits, so "6222001234" gives
                                    // "1234". Card numbers of four characters or fewer are shown
                                    // whole.
                                    String cardNumShort = cardNum.length() > 4 ? cardNum.substring(cardNum.length() - 4) : cardNum;
                                    String first = "您尾号为" + cardNumShort + "的一卡通充值信息如下：";
                                    String remark = "";
                                    // Template values are the current time, the credited amount
                                    // and the new balance, each formatted with two decimals and a
                                    // yuan suffix. The same message text is also sent by SMS.
                                    WeChatTMessage tMessage = new WeChatTMessage(beneficiary.getOpenid(), template, first, remark, DateTimeUtil.getNowStr(null), bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).toString() + "元", newBalance.setScale(2, BigDecimal.ROUND_HALF_UP).toString() + "元");
                                    weChatUtil.send(tMessage);
                                    NormalSms sms = new NormalSms();
                                    sms.setPhoneNumber(beneficiary.getTelphone());
                                    sms.setContent(tMessage.toString());
                                    normalSmsService.send(sms);
                                } catch (Exception e) {
                                    log.error(e.getMessage(), e);
                                }
                                // 充值成功通知操作人
                                try {
                                    // The operator is notified separately with a payment-completed
                                    // template.
                                    Userinfo operator = userInfoService.selectByPrimaryKey(reserved2);
                                    WeChatTemplate template = weChatUtil.getTemplate(TemplateType.ZHIFUWANCHENG);
                                    String cardNum = useraccount.getCardnumber();
                                    String cardNumShort = cardNum.length() > 4 ? cardNum.substring(cardNum.length() - 4) : cardNum;
                                    String first = "您已成功为尾号" + cardNumShort + "一卡通充值。";
                                    String remark = "";
                                    // The operator's message carries a fixed item name, the amount
                                    // and the charge ID for reference.
                                    WeChatTMessage tMessage = new WeChatTMessage(operator.getOpenid(), template, first, remark, "一卡通充值", bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).toString() + "元", chargerId);
                                    weChatUtil.send(tMessage);
                                    NormalSms sms = new NormalSms();
                                    sms.setPhoneNumber(operator.getTelphone());
                                    sms.setContent(tMessage.toString());
                                    normalSmsService.send(sms);
                                } catch (Exception e) {
                                    log.error(e.getMessage(), e);
                                }
                                result = "SUCCESS";
                            } else {
                                log.error("新增人员充值记录失败：" + JSONObject.toJSONString(personrecharge));
                                // 余额已入账，应答成功以免重复入账
                                result = "SUCCESS";
                            }
                        } else {
                            // When the balance update fails, the reply stays "FAILED" and no
                            // record is stored.
                            log.error("更新人员虚拟账户余额失败：" + JSONObject.toJSONString(record));
                        }
                    } else {
                        // No account, or an account without an account ID, leaves the reply at
                        // "FAILED".
                        log.error("未找到人员虚拟账户：" + reserved1);
                    }
                } else {
                    log.error("保留字段1为空，或者userId丢失。");
                }
            } else {
                log.debug("验签失败！");
            }
        } catch (Exception e) {
            // Any exception not caught in an inner block, such as a decoding or verification
            // error, leaves the reply at "FAILED".
            log.error("交易异常");
            log.error(e.getMessage(), e);
        }
        return result;
    }

}
