/*
 * Declares a Spring Cloud OpenFeign client that sends payment requests to one remote HTTP service
 * and returns each response body as a raw String for the caller to parse. Every method posts to
 * the same relative path, so the operations differ only in the request parameters they send. Six
 * of the methods use camelCase names with a caller-supplied signType and hmac. orderSearch and
 * orderRefund instead use upper-case names taken directly from their Java parameters. Nothing here
 * builds a signature or validates a value, so callers must fill in every required field and
 * compute any hmac before calling.
 */
package com.branotia.common.cmpay.service;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * The base URL comes from the cmpay.ips.url property and falls back to the literal after the colon
 * when that property is unset. The relative paths below are resolved against this base, so
 * overriding the property redirects every method at once.
 */
@FeignClient(name = "cmPayFeignClient", url = "${cmpay.ips.url:http://211.138.236.210/}")
public interface CMPayFeignClient {

    /**
     * Callers must compute hmac themselves from the values they pass. This method differs from
     * signExpressQue only in the two extra required fields rrcCtrTyp and pswdParFlg. merCert is
     * optional, and characterSet declares "00" as its default.
     */
    @PostMapping("ips/cmpayService")
    String signExpressOpen(
            @RequestParam(value = "characterSet", required = false, defaultValue = "00") String characterSet,
            @RequestParam("ipAddress") String ipAddress,
            @RequestParam("merchantId") String merchantId,
            @RequestParam("requestId") String requestId,
            @RequestParam("signType") String signType,
            @RequestParam("type") String type,
            @RequestParam("version") String version,
            @RequestParam(value = "merCert", required = false) String merCert,
            @RequestParam("hmac") String hmac,
            @RequestParam("mobile") String mobile,
            @RequestParam("rrcCtrTyp") String rrcCtrTyp,
            @RequestParam("pswdParFlg") String pswdParFlg
    );

    /**
     * This uses the same path and base fields as signExpressOpen but stops after mobile. Its
     * shorter parameter list is the only thing that tells the two requests apart.
     */
    @PostMapping("ips/cmpayService")
    String signExpressQue(
            @RequestParam(value = "characterSet", required = false, defaultValue = "00") String characterSet,
            @RequestParam("ipAddress") String ipAddress,
            @RequestParam("merchantId") String merchantId,
            @RequestParam("requestId") String requestId,
            @RequestParam("signType") String signType,
            @RequestParam("type") String type,
            @RequestParam("version") String version,
            @RequestParam(value = "merCert", required = false) String merCert,
            @RequestParam("hmac") String hmac,
            @RequestParam("mobile") String mobile
    );

    /**
     * amount is a Long and period an Integer, and both are sent as text. Compared with directPay,
     * this method adds mobile and a required agrReqId. It omits callbackUrl, bankAbbr, userToken,
     * showUrl and couponsFlag.
     */
    @PostMapping("ips/cmpayService")
    String directAgrPay(
            @RequestParam(value = "characterSet", required = false, defaultValue = "00") String characterSet,
            @RequestParam("notifyUrl") String notifyUrl,
            @RequestParam("ipAddress") String ipAddress,
            @RequestParam("merchantId") String merchantId,
            @RequestParam("requestId") String requestId,
            @RequestParam("signType") String signType,
            @RequestParam("type") String type,
            @RequestParam("version") String version,
            @RequestParam(value = "merCert", required = false) String merCert,
            @RequestParam("hmac") String hmac,
            @RequestParam("mobile") String mobile,
            @RequestParam("amount") Long amount,
            @RequestParam("currency") String currency,
            @RequestParam("orderDate") String orderDate,
            @RequestParam("orderId") String orderId,
            @RequestParam("merAcDate") String merAcDate,
            @RequestParam("agrReqId") String agrReqId,
            @RequestParam("period") Integer period,
            @RequestParam("periodUnit") String periodUnit,
            @RequestParam(value = "merchantAbbr", required = false) String merchantAbbr,
            @RequestParam(value = "productDesc", required = false) String productDesc,
            @RequestParam(value = "productId", required = false) String productId,
            @RequestParam("productName") String productName,
            @RequestParam(value = "productNum", required = false) Integer productNum,
            @RequestParam(value = "reserved1", required = false) String reserved1,
            @RequestParam(value = "reserved2", required = false) String reserved2
    );

    @PostMapping("ips/cmpayService")
    String orderSearch(
            @RequestParam String VERSION,
            @RequestParam String SERVICE,
            @RequestParam String MEMBERNO,
            @RequestParam String PARTMEMBERID,
            @RequestParam String TRANSACTIONID,
            @RequestParam String SIGNDATETIME,
            @RequestParam(required = false) String SIGNTYPE,
            @RequestParam String INDEX
    );

    /**
     * This is the largest request. It needs both callbackUrl and notifyUrl, and it takes optional
     * bankAbbr, userToken, showUrl and couponsFlag fields on top of the shared order fields. The
     * caller computes hmac before sending.
     */
    @PostMapping("ips/cmpayService")
    String directPay(
            @RequestParam(value = "characterSet", required = false, defaultValue = "00") String characterSet,
            @RequestParam("callbackUrl") String callbackUrl,
            @RequestParam("notifyUrl") String notifyUrl,
            @RequestParam("ipAddress") String ipAddress,
            @RequestParam("merchantId") String merchantId,
            @RequestParam("requestId") String requestId,
            @RequestParam("signType") String signType,
            @RequestParam("type") String type,
            @RequestParam("version") String version,
            @RequestParam(value = "merCert", required = false) String merCert,
            @RequestParam("hmac") String hmac,
            @RequestParam("amount") Long amount,
            @RequestParam(value = "bankAbbr", required = false) String bankAbbr,
            @RequestParam("currency") String currency,
            @RequestParam("orderDate") String orderDate,
            @RequestParam("orderId") String orderId,
            @RequestParam("merAcDate") String merAcDate,
            @RequestParam("period") Integer period,
            @RequestParam("periodUnit") String periodUnit,
            @RequestParam(value = "merchantAbbr", required = false) String merchantAbbr,
            @RequestParam(value = "productDesc", required = false) String productDesc,
            @RequestParam(value = "productId", required = false) String productId,
            @RequestParam("productName") String productName,
            @RequestParam(value = "productNum", required = false) Integer productNum,
            @RequestParam(value = "reserved1", required = false) String reserved1,
            @RequestParam(value = "reserved2", required = false) String reserved2,
            @RequestParam(value = "userToken", required = false) String userToken,
            @RequestParam(value = "showUrl", required = false) String showUrl,
            @RequestParam(value = "couponsFlag", required = false) String couponsFlag
    );

    /**
     * Like orderSearch, this takes its parameter names from the Java identifiers. Here, however,
     * SIGNTYPE is required and only REFUNDORDERSN is optional. REFUNDAMOUNT is a Long and is sent
     * as text.
     */
    @PostMapping("ips/cmpayService")
    String orderRefund(
            @RequestParam String VERSION,
            @RequestParam String SERVICE,
            @RequestParam String MEMBERNO,
            @RequestParam String PARTMEMBERID,
            @RequestParam String TRANSACTIONID,
            @RequestParam String REFUNDSIGNDATETIME,
            @RequestParam Long REFUNDAMOUNT,
            @RequestParam(required = false) String REFUNDORDERSN,
            @RequestParam String SIGNTYPE
    );

}
