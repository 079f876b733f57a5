/*
 * Signs and sends requests to a payment gateway for a one-step login link, order lookup, quick-pay
 * agreement opening and query, agreement and WAP direct payment, and refunds. Each operation
 * builds its fields as locals and joins the signed ones in the order they are passed to a Feign
 * client. It signs that string with the configured private key, sends it, and copies named reply
 * values into a response object. Exceptions inside each try block are logged, not thrown, and show
 * up as an empty link or a response whose return code is ResultCode.UNKOWN. The login link needs a
 * token first, so sso calls getToken with the same request time.
 */
package com.branotia.common.cmpay.service;

import com.branotia.common.Constants;
import com.branotia.common.DateTimeUtil;
import com.branotia.common.RedisUtil;
import com.branotia.common.cmpay.config.CMPayConfiguration;
import com.branotia.common.cmpay.enums.BankAbbr;
import com.branotia.common.cmpay.enums.CharacterSet;
import com.branotia.common.cmpay.enums.PswdParFlg;
import com.branotia.common.cmpay.enums.ResultCode;
import com.branotia.common.cmpay.pojo.CMPayDirectPayResponse;
import com.branotia.common.cmpay.pojo.CMPayOrderRefundResponse;
import com.branotia.common.cmpay.pojo.CMPayOrderSearchResponse;
import com.branotia.common.cmpay.pojo.CMPayResponse;
import com.branotia.common.cmpay.pojo.CMPaySSOResponse;
import com.branotia.common.cmpay.pojo.CMPaySignExpressOpenResponse;
import com.branotia.common.cmpay.pojo.CMPaySignExpressQueResponse;
import com.branotia.common.cmpay.utils.CMPayUtils;
import com.alibaba.fastjson.JSONObject;
import com.brinofen.iposm.HiCASignUtil2;
import com.brinofen.iposm.HiiposmUtil;

import java.net.URLDecoder;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

/**
 * Spring bean with no mutable per-call fields; every value a request needs is built in locals, and
 * the fields hold only injected settings and clients.
 */
@Service
public class CMPayService {

    private static final Logger log = LoggerFactory.getLogger(CMPayService.class);

    /**
     * Host from the arrange.ip property; it is sent as each signed request's ip field and is also
     * the host of the callback URLs built in the payment methods.
     */
    @Value("${arrange.ip}")
    private String ip;

    /**
     * Port from arrange.port, used only when building the callback and notify URLs.
     */
    @Value("${arrange.port}")
    private String port;

    /**
     * Login endpoints: getToken fetches the access token and sso exchanges it for the login reply.
     */
    @Autowired
    private CMPaySSOFeignClient cmPaySSOFeignClient;

    /**
     * Used here only to store the login token under a fixed key.
     */
    @Autowired
    private RedisUtil redisUtil;

    /**
     * Sends the signed order, agreement, payment and refund requests; each call returns the raw
     * reply text, which is then read with HiiposmUtil.getValue.
     */
    @Autowired
    private CMPayFeignClient cmPayFeignClient;

    /**
     * Supplies the merchant id and private key for every signed request, plus the login
     * cooperation id, signing key and app number.
     */
    @Autowired
    private CMPayConfiguration configuration;

    /**
     * 获取和包支付的免登陆链接
     *
     * @param mblNo 用户手机号
     * @return 链接
     */
    public String sso(String mblNo) {
        // Stays empty unless the token, the login call and the success check all pass, so callers
        // must treat an empty string as failure.
        String link = "";
        try {
            // One timestamp serves both the token request and the login request, so both
            // signatures cover the same reqTm value.
            String reqTm = DateTimeUtil.getNowStr("yyyyMMddHHmmss");
            String coopId = configuration.getSsoCoopId();
            String accessToken = this.getToken(mblNo, reqTm);
            // getToken returns "" on any error, and a blank or null token skips the login call,
            // leaving link empty.
            if (StringUtils.isNotBlank(accessToken)) {
                // Signs phone number, time, cooperation id and token in that order with the login
                // signing key; the app number is sent but not signed.
                String sigVa = CMPayUtils.sign(mblNo, reqTm, coopId, accessToken, configuration.getSsoSigKey());
                String response = cmPaySSOFeignClient.sso(mblNo, reqTm, coopId, accessToken, sigVa, configuration.getSsoAppNo());
                log.debug("获取和包支付单点登录：" + response);

                if (StringUtils.isNotBlank(response)) {
                    // This reply is read as JSON, unlike the other operations, which pull fields
                    // with HiiposmUtil.getValue.
                    CMPaySSOResponse res = JSONObject.parseObject(response, CMPaySSOResponse.class);
                    if (res.isSucceed()) {
                        // The link is assembled by CMPayUtils from the parsed reply and the app
                        // number.
                        link = CMPayUtils.linkFromResponse(res, configuration.getSsoAppNo());
                    } else {
                        log.error(JSONObject.toJSONString(res));
                    }
                }
            }

        } catch (Exception e) {
            // Any failure, including a JSON parse error or a null parse result, leaves link empty
            // instead of propagating.
            log.error(e.getMessage(), e);
        }
        log.debug("和包支付单点登录结果：" + link);
        return link;
    }

    /**
     * Fetches an access token for the phone number at reqTm. It returns "" when the call throws or
     * the reply is blank, and otherwise whatever token field the reply carries. The token is also
     * written to Redis under one fixed key with the expiry from Constants, so each call replaces
     * the value stored before, whatever phone number it belonged to.
     */
    private String getToken(String mblNo, String reqTm) {
        String token = "";
        try {
            String reqTyp = "22";
            String coopId = configuration.getSsoCoopId();
            // The request type is part of the signed string, between the time and the cooperation
            // id, and is sent in the same position.
            String sigVa = CMPayUtils.sign(mblNo, reqTm, reqTyp, coopId, configuration.getSsoSigKey());
            String response = cmPaySSOFeignClient.getToken(mblNo, reqTm, reqTyp, coopId, sigVa);
            log.debug("获取和包支付单点登录token：" + response);
            if (StringUtils.isNotBlank(response)) {
                CMPaySSOResponse res = JSONObject.parseObject(response, CMPaySSOResponse.class);
                token = res.getACCESS_TOKEN();

                redisUtil.set("CMPAY_SSO_TOKEN_KEY", token, Constants.CMPAY_SSO_TOKEN_EXPIRED_TIME.intValue());
            }
        } catch (Exception e) {
            log.error(e.getMessage(), e);
        }

        return token;
    }

    /**
     * 订单状态查询
     */
    public CMPayOrderSearchResponse orderSearch(String orderId) {
        // Created before the try so an object is always returned; if an exception hits midway,
        // fields already copied keep their values while returnCode and message are overwritten in
        // the catch.
        CMPayOrderSearchResponse response = new CMPayOrderSearchResponse();

        try {
            String merchantId = configuration.getMerchantId();
            // The request id is the current time as yyyyMMddHHmmssSSS, so two requests in the same
            // millisecond carry the same id.
            String requestId = DateTimeUtil.getNowStr("yyyyMMddHHmmssSSS");
            String signType = "RSA";
            String version = "2.0.0";
            String type = "OrderQuery";
            String privateKey = configuration.getPrivateKey();
            // Values are joined with no separator in the order they go to the client, leaving out
            // the blank argument and the hmac; reordering any append changes the signed string.
            String signData = new StringBuilder()
                    .append(merchantId)
                    .append(requestId)
                    .append(signType)
                    .append(type)
                    .append(version)
                    .append(orderId)
                    .toString();
            // A new signer is built from the private key on every call.
            HiCASignUtil2 rsa = new HiCASignUtil2(privateKey, "111");
            String hmac = rsa.sign(signData);
            String res = cmPayFeignClient.orderSearch(merchantId, requestId,
                    signType, type, version, orderId, "", hmac);
            // A blank reply skips all copying, so the response keeps whatever its constructor set.
            if (StringUtils.isNotBlank(res)) {
                HiiposmUtil util = new HiiposmUtil();
                response.setMerchantId(util.getValue(res, "merchantId"));
                response.setPayNo(util.getValue(res, "payNo"));
                // ResultCode.valueOfCode maps the reply's return code text to the enum.
                response.setReturnCode(ResultCode.valueOfCode(util.getValue(res, "returnCode")));
                // The message arrives URL-encoded and is decoded as UTF-8; reserved1 and reserved2
                // below are decoded the same way.
                response.setMessage(URLDecoder.decode(util.getValue(res, "message"), "UTF-8"));
                response.setSignType(util.getValue(res, "signType"));
                response.setType(util.getValue(res, "type"));
                // A blank amount becomes 0; "1500" becomes 1500L; a non-numeric value throws
                // NumberFormatException, which the catch turns into UNKOWN.
                String amount = util.getValue(res, "amount");
                if (StringUtils.isNotBlank(amount)) {
                    response.setAmount(Long.valueOf(amount));
                } else {
                    response.setAmount(0L);
                }

                response.setAmtItem(util.getValue(res, "amtItem"));
                // The bank abbreviation text is converted through BankAbbr.valueOfBank.
                response.setBankAbbr(BankAbbr.valueOfBank(util.getValue(res, "bankAbbr")));
                response.setMobile(util.getValue(res, "mobile"));
                response.setOrderId(util.getValue(res, "orderId"));
                response.setPayDate(util.getValue(res, "payDate"));
                response.setReserved1(URLDecoder.decode(util.getValue(res, "reserved1"), "UTF-8"));
                response.setReserved2(URLDecoder.decode(util.getValue(res, "reserved2"), "UTF-8"));
                response.setStatus(util.getValue(res, "status"));
                response.setPayType(util.getValue(res, "payType"));
                response.setOrderDate(util.getValue(res, "orderDate"));
                // Same rule as amount: blank gives 0L, digits are parsed, anything else fails the
                // whole lookup into UNKOWN.
                String fee = util.getValue(res, "fee");
                if (StringUtils.isNotBlank(fee)) {
                    response.setFee(Long.valueOf(fee));
                } else {
                    response.setFee(0L);
                }

                // The reply's PUB_CERT field is kept as serverCert alongside the hmac, so a caller
                // can check the reply's signature.
                response.setServerCert(util.getValue(res, "PUB_CERT"));
                response.setHmac(util.getValue(res, "hmac"));
            }
        } catch (Exception e) {
            // UNKOWN, spelled as in the enum, marks a local failure; the exception text replaces
            // any message already decoded from the reply.
            response.setReturnCode(ResultCode.UNKOWN);
            response.setMessage(e.getMessage());
            log.error(e.getMessage(), e);
        }

        return response;
    }

    /**
     * 签约快捷支付开通
     */
    public CMPaySignExpressOpenResponse signExpressOpen(String mobileNo, PswdParFlg pswdParFlg) {
        CMPaySignExpressOpenResponse response = new CMPaySignExpressOpenResponse();

        try {
            // The GBK code is both sent and signed first, ahead of the ip address.
            CharacterSet characterSet = CharacterSet.GBK;
            String merchantId = configuration.getMerchantId();
            String requestId = DateTimeUtil.getNowStr("yyyyMMddHHmmssSSS");
            String signType = "RSA";
            String version = "2.0.0";
            String type = "SignExpressAgrOpen";
            String privateKey = configuration.getPrivateKey();
            String ipAddress = ip;
            // Fixed value sent and signed after the phone number.
            String rrcCtrTyp = "07";

            // Signing order matches the client arguments, with the blank argument and hmac left
            // out, and ends with phone number, the fixed value and the password flag code.
            String signData = new StringBuilder()
                    .append(characterSet.getCode())
                    .append(ipAddress)
                    .append(merchantId)
                    .append(requestId)
                    .append(signType)
                    .append(type)
                    .append(version)
                    .append(mobileNo)
                    .append(rrcCtrTyp)
                    .append(pswdParFlg.getCode())
                    .toString();
            HiCASignUtil2 rsa = new HiCASignUtil2(privateKey, "111");
            String hmac = rsa.sign(signData);

            // The flag code is appended to the signature via String.valueOf and sent via toString,
            // so both carry the same text; a null pswdParFlg throws here and ends in UNKOWN.
            String res = cmPayFeignClient.signExpressOpen(characterSet.getCode(), ipAddress, merchantId, requestId, signType, type, version, "", hmac, mobileNo, rrcCtrTyp, pswdParFlg.getCode().toString());
            if (StringUtils.isNotBlank(res)) {
                HiiposmUtil util = new HiiposmUtil();
                response.setMerchantId(util.getValue(res, "merchantId"));
                response.setRequestId(util.getValue(res, "requestId"));
                response.setSignType(util.getValue(res, "signType"));
                response.setType(util.getValue(res, "type"));
                response.setVersion(util.getValue(res, "version"));
                response.setReturnCode(ResultCode.valueOfCode(util.getValue(res, "returnCode")));
                response.setMessage(URLDecoder.decode(util.getValue(res, "message"), "UTF-8"));
                response.setServerCert(util.getValue(res, "PUB_CERT"));
                response.setHmac(util.getValue(res, "hmac"));

                // userNo is the only field read here beyond the common reply fields.
                response.setUserNo(util.getValue(res, "userNo"));
            }
        } catch (Exception e) {
            // Any exception, including a decoding or signing failure, is reported through UNKOWN
            // with its message.
            response.setReturnCode(ResultCode.UNKOWN);
            response.setMessage(e.getMessage());
            log.error(e.getMessage(), e);
        }

        return response;
    }

    /**
     * 签约快捷支付查询
     */
    public CMPaySignExpressQueResponse signExpressQue(String mobileNo) {
        CMPaySignExpressQueResponse response = new CMPaySignExpressQueResponse();

        try {
            CharacterSet characterSet = CharacterSet.GBK;
            String merchantId = configuration.getMerchantId();
            String requestId = DateTimeUtil.getNowStr("yyyyMMddHHmmssSSS");
            String signType = "RSA";
            String version = "2.0.0";
            String type = "SignExpressQue";
            String privateKey = configuration.getPrivateKey();
            String ipAddress = ip;

            // The signed string ends with the phone number, the only business field of this query.
            String signData = new StringBuilder()
                    .append(characterSet.getCode())
                    .append(ipAddress)
                    .append(merchantId)
                    .append(requestId)
                    .append(signType)
                    .append(type)
                    .append(version)
                    .append(mobileNo)
                    .toString();
            HiCASignUtil2 rsa = new HiCASignUtil2(privateKey, "111");
            String hmac = rsa.sign(signData);

            String res = cmPayFeignClient.signExpressQue(characterSet.getCode(), ipAddress, merchantId, requestId, signType, type, version, "", hmac, mobileNo);
            if (StringUtils.isNotBlank(res)) {
                HiiposmUtil util = new HiiposmUtil();
                response.setMerchantId(util.getValue(res, "merchantId"));
                response.setRequestId(util.getValue(res, "requestId"));
                response.setSignType(util.getValue(res, "signType"));
                response.setType(util.getValue(res, "type"));
                response.setVersion(util.getValue(res, "version"));
                response.setReturnCode(ResultCode.valueOfCode(util.getValue(res, "returnCode")));
                response.setMessage(URLDecoder.decode(util.getValue(res, "message"), "UTF-8"));
                response.setServerCert(util.getValue(res, "PUB_CERT"));
                response.setHmac(util.getValue(res, "hmac"));

                // The flag is optional: blank leaves it unset, "1" becomes Integer 1, and
                // non-numeric text throws, so the catch marks the whole query UNKOWN.
                String pswdParFlg = util.getValue(res, "pswdParFlg");
                if (StringUtils.isNotBlank(pswdParFlg)) {
                    response.setPswdParFlg(Integer.valueOf(pswdParFlg));
                }
            }
        } catch (Exception e) {
            // Common reply fields copied before a failure stay set; only returnCode and message
            // are replaced.
            response.setReturnCode(ResultCode.UNKOWN);
            response.setMessage(e.getMessage());
            log.error(e.getMessage(), e);
        }

        return response;
    }

    /**
     * 无密代扣直接缴费确认
     *
     */
    public CMPayResponse directAgrPay(Long amount, String productName, String mobileNo, String userId, String operator) {
        CMPayResponse response = new CMPayResponse();
        try {
            CharacterSet characterSet = CharacterSet.GBK;
            // The gateway is told to notify http on the configured host and port at a fixed
            // callback path.
            String notifyUrl = String.format("http://%s:%s/Service/cmpay/callback", ip, port);
            String merchantId = configuration.getMerchantId();
            String requestId = DateTimeUtil.getNowStr("yyyyMMddHHmmssSSS");
            String signType = "RSA";
            String version = "2.0.1";
            String type = "DirectAgrPayConfirm";
            String privateKey = configuration.getPrivateKey();
            // orderDate and merAcDate are the first eight characters of the request id, its
            // yyyyMMdd part.
            String orderDate = requestId.substring(0, 8);
            String ipAddress = ip;
            String currency = "00";
            String merAcDate = requestId.substring(0, 8);
            Integer period = 30;//失效时间
            String periodUnit = "00";//失效时间单位，{00:分钟，01:小时，02:天，03:月}，默认是00，
            String productId = "";
            String productDesc = "";
            Integer productNum = 1;
            String merchantAbbr = "";

            // requestId is signed three times, at the same three positions where the client
            // receives it; empty strings such as merchantAbbr add nothing, and a null amount would
            // append as the text null.
            String signData = new StringBuilder()
                    .append(characterSet.getCode())
                    .append(notifyUrl)
                    .append(ipAddress)
                    .append(merchantId)
                    .append(requestId)
                    .append(signType)
                    .append(type)
                    .append(version)
                    .append(mobileNo)
                    .append(amount)
                    .append(currency)
                    .append(orderDate)
                    .append(requestId)
                    .append(merAcDate)
                    .append(requestId)
                    .append(period)
                    .append(periodUnit)
                    .append(merchantAbbr)
                    .append(productDesc)
                    .append(productId)
                    .append(productName)
                    .append(productNum)
                    .append(userId)
                    .append(operator)
                    .toString();
            HiCASignUtil2 rsa = new HiCASignUtil2(privateKey, "111");
            String hmac = rsa.sign(signData);

            // As in the other calls, a blank argument and the hmac sit between version and the
            // business fields, which follow signing order.
            String res = cmPayFeignClient.directAgrPay(characterSet.getCode(), notifyUrl, ipAddress, merchantId, requestId, signType, type, version, "", hmac,
                    mobileNo, amount, currency, orderDate, requestId, merAcDate, requestId,
                    period, periodUnit, merchantAbbr, productDesc, productId, productName,
                    productNum, userId, operator);
            // Only the common reply fields are read; no order or payment details are copied for
            // this operation.
            if (StringUtils.isNotBlank(res)) {
                HiiposmUtil util = new HiiposmUtil();
                response.setMerchantId(util.getValue(res, "merchantId"));
                response.setRequestId(util.getValue(res, "requestId"));
                response.setSignType(util.getValue(res, "signType"));
                response.setType(util.getValue(res, "type"));
                response.setVersion(util.getValue(res, "version"));
                response.setReturnCode(ResultCode.valueOfCode(util.getValue(res, "returnCode")));
                response.setMessage(URLDecoder.decode(util.getValue(res, "message"), "UTF-8"));
                response.setServerCert(util.getValue(res, "PUB_CERT"));
                response.setHmac(util.getValue(res, "hmac"));
            }
        } catch (Exception e) {
            // A failure here leaves the caller unable to tell from the response whether the
            // gateway received the request.
            response.setReturnCode(ResultCode.UNKOWN);
            response.setMessage(e.getMessage());
            log.error(e.getMessage(), e);
        }
        return response;
    }

    /**
     * WAP直接缴费确认
     *
     */
    public CMPayDirectPayResponse directPay(Long amount, String productName, String telphone, String userId, String operator) {
        CMPayDirectPayResponse response = new CMPayDirectPayResponse();
        try {
            CharacterSet characterSet = CharacterSet.GBK;
            // Callback and notify URLs are built the same way, so the gateway gets one endpoint
            // for both.
            String callbackUrl = String.format("http://%s:%s/Service/cmpay/callback", ip, port);
            String notifyUrl = String.format("http://%s:%s/Service/cmpay/callback", ip, port);
            String merchantId = configuration.getMerchantId();
            String requestId = DateTimeUtil.getNowStr("yyyyMMddHHmmssSSS");
            String signType = "RSA";
            String version = "2.0.0";
            String type = "WAPDirectPayConfirm";
            String privateKey = configuration.getPrivateKey();
            // The request id doubles as the order id, so each payment gets a fresh
            // millisecond-based order id; orderDate and merAcDate are its first eight characters.
            String orderId = requestId;
            String orderDate = orderId.substring(0, 8);
            String ipAddress = ip;
            String bankAbbr = "";
            String currency = "00";
            String merAcDate = orderId.substring(0, 8);
            Integer period = 30;//失效时间
            String periodUnit = "00";//失效时间单位，{00:分钟，01:小时，02:天，03:月}，默认是00，
            String showUrl = "";
            String couponsFlag = "40";
            String productId = "";
            String productDesc = "";
            Integer productNum = 1;
            String merchantAbbr = "";

            // Signing order: charset, both URLs, ip, the header fields, then amount and order
            // fields, with telephone, showUrl and couponsFlag last, matching the client's argument
            // order; empty values such as bankAbbr add nothing.
            String signData = new StringBuilder()
                    .append(characterSet.getCode())
                    .append(callbackUrl)
                    .append(notifyUrl)
                    .append(ipAddress)
                    .append(merchantId)
                    .append(requestId)
                    .append(signType)
                    .append(type)
                    .append(version)
                    .append(amount)
                    .append(bankAbbr)
                    .append(currency)
                    .append(orderDate)
                    .append(orderId)
                    .append(merAcDate)
                    .append(period)
                    .append(periodUnit)
                    .append(merchantAbbr)
                    .append(productDesc)
                    .append(productId)
                    .append(productName)
                    .append(productNum)
                    .append(userId)
                    .append(operator)
                    .append(telphone)
                    .append(showUrl)
                    .append(couponsFlag)
                    .toString();
            HiCASignUtil2 rsa = new HiCASignUtil2(privateKey, "111");
            String hmac = rsa.sign(signData);

            // Same layout as the signed string, with the blank argument and hmac inserted after
            // version.
            String res = cmPayFeignClient.directPay(characterSet.getCode(), callbackUrl, notifyUrl, ipAddress, merchantId, requestId, signType, type, version, "", hmac,
                    amount, bankAbbr, currency, orderDate, orderId, merAcDate,
                    period, periodUnit, merchantAbbr, productDesc, productId, productName,
                    productNum, userId, operator, telphone, showUrl, couponsFlag
            );

            if (StringUtils.isNotBlank(res)) {
                HiiposmUtil util = new HiiposmUtil();
                response.setMerchantId(util.getValue(res, "merchantId"));
                response.setRequestId(util.getValue(res, "requestId"));
                response.setReturnCode(ResultCode.valueOfCode(util.getValue(res, "returnCode")));
                response.setMessage(URLDecoder.decode(util.getValue(res, "message"), "UTF-8"));
                response.setSignType(util.getValue(res, "signType"));
                response.setType(util.getValue(res, "type"));
                response.setVersion(util.getValue(res, "version"));
                response.setServerCert(util.getValue(res, "PUB_CERT"));
                response.setHmac(util.getValue(res, "hmac"));
                // payUrl is stored as received, and the submit URL is derived from it below.
                String payUrl = util.getValue(res, "payUrl");
                response.setPayUrl(payUrl);

                // HiiposmUtil.getRedirectUrl turns the payment URL into the URL stored as
                // submitUrl.
                String submitUrl = HiiposmUtil.getRedirectUrl(payUrl);
                response.setSubmitUrl(submitUrl);
            }
        } catch (Exception e) {
            // payUrl and submitUrl set before an exception remain on the returned response.
            response.setReturnCode(ResultCode.UNKOWN);
            response.setMessage(e.getMessage());
            log.error(e.getMessage(), e);
        }
        return response;
    }

    /**
     * 订单退款
     */
    public CMPayOrderRefundResponse orderRefund(String orderId, Long amount) {
        CMPayOrderRefundResponse response = new CMPayOrderRefundResponse();
        try {
            String merchantId = configuration.getMerchantId();
            String requestId = DateTimeUtil.getNowStr("yyyyMMddHHmmssSSS");
            String signType = "RSA";
            String version = "2.0.0";
            String type = "OrderRefund";
            String privateKey = configuration.getPrivateKey();
            // The refund amount is signed after the order id as its decimal text, so 1500L appends
            // "1500".
            String signData = new StringBuilder()
                    .append(merchantId)
                    .append(requestId)
                    .append(signType)
                    .append(type)
                    .append(version)
                    .append(orderId)
                    .append(amount)
                    .toString();
            HiCASignUtil2 rsa = new HiCASignUtil2(privateKey, "111");
            String hmac = rsa.sign(signData);
            // The amount goes to the client as a Long in the same position it holds in the signed
            // string.
            String res = cmPayFeignClient.orderRefund(merchantId, requestId, signType, type, version, orderId, amount, "", hmac);
            if (StringUtils.isNotBlank(res)) {
                HiiposmUtil util = new HiiposmUtil();
                response.setMerchantId(util.getValue(res, "merchantId"));
                response.setPayNo(util.getValue(res, "payNo"));
                response.setRequestId(util.getValue(res, "requestId"));
                response.setReturnCode(ResultCode.valueOfCode(util.getValue(res, "returnCode")));
                response.setMessage(URLDecoder.decode(util.getValue(res, "message"), "UTF-8"));
                response.setSignType(util.getValue(res, "signType"));
                response.setType(util.getValue(res, "type"));
                response.setVersion(util.getValue(res, "version"));
                response.setServerCert(util.getValue(res, "PUB_CERT"));
                response.setHmac(util.getValue(res, "hmac"));

                // The amount read from the reply follows the same rule as the lookup: blank gives
                // 0L, digits are parsed, other text ends in UNKOWN.
                String amountStr = util.getValue(res, "amount");
                if (StringUtils.isNotBlank(amountStr)) {
                    response.setAmount(Long.valueOf(amountStr));
                } else {
                    response.setAmount(0L);
                }

                response.setOrderId(util.getValue(res, "orderId"));
                response.setStatus(util.getValue(res, "status"));
            }
        } catch (Exception e) {
            // A refund that fails locally comes back as UNKOWN with the exception message, and any
            // fields read before the failure stay set.
            response.setReturnCode(ResultCode.UNKOWN);
            response.setMessage(e.getMessage());
            log.error(e.getMessage(), e);
        }
        return response;
    }
}
