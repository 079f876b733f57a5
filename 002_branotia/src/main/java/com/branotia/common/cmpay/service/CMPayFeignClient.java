/*
 * Declares a Spring Cloud OpenFeign client whose six methods all POST to the same relative path
 * ips/cmpayService, so nothing in the path tells the calls apart and only the parameter sets
 * differ. Each method returns the raw response body as a String and leaves parsing to the caller.
 * In four of the methods the wire name of each argument comes from the @RequestParam value, not
 * from the Java parameter name, so callers must fill those arguments by position against the wire
 * names.
 */
package com.branotia.common.cmpay.service;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * The base URL comes from the cmpay.ips.url property and falls back to the built-in default only
 * when that property is absent; every path below is appended to it.
 */
@FeignClient(name = "cmPayFeignClient", url = "${cmpay.ips.url:http://211.138.236.210/}")
public interface CMPayFeignClient {

    /**
     * Sends twelve parameters in the wire order characterSet, ipAddress, merchantId, requestId,
     * signType, type, version, merCert, hmac, mobile, rrcCtrTyp, pswdParFlg; for example, the
     * argument named MEMBERNO goes out as merchantId and CUSTOMERIDTYPE as pswdParFlg. Only
     * characterSet and merCert are marked optional.
     */
    @PostMapping("ips/cmpayService")
    String signExpressOpen(
            @RequestParam(value = "characterSet", required = false, defaultValue = "00") String VERSION,
            @RequestParam("ipAddress") String SERVICE,
            @RequestParam("merchantId") String MEMBERNO,
            @RequestParam("requestId") String PARTMEMBERID,
            @RequestParam("signType") String TRANSACTIONID,
            @RequestParam("type") String SIGNDATETIME,
            @RequestParam("version") String PHONENO,
            @RequestParam(value = "merCert", required = false) String SIGNTYPE,
            @RequestParam("hmac") String CARDNO,
            @RequestParam("mobile") String CUSTOMERNAME,
            @RequestParam("rrcCtrTyp") String CUSTOMERID,
            @RequestParam("pswdParFlg") String CUSTOMERIDTYPE
    );

    /**
     * Uses the same first nine wire names as signExpressOpen and stops at mobile, for ten
     * arguments in all: the one named INDEX is sent as mobile. characterSet and merCert are again
     * the only optional ones.
     */
    @PostMapping("ips/cmpayService")
    String signExpressQue(
            @RequestParam(value = "characterSet", required = false, defaultValue = "00") String VERSION,
            @RequestParam("ipAddress") String SERVICE,
            @RequestParam("merchantId") String MEMBERNO,
            @RequestParam("requestId") String PARTMEMBERID,
            @RequestParam("signType") String TRANSACTIONID,
            @RequestParam("type") String SIGNDATETIME,
            @RequestParam("version") String PHONENO,
            @RequestParam(value = "merCert", required = false) String SIGNTYPE,
            @RequestParam("hmac") String CARDNO,
            @RequestParam("mobile") String INDEX
    );

    /**
     * Puts notifyUrl second, which shifts each later wire name one place compared with
     * signExpressOpen, so MEMBERNO is sent as ipAddress and PARTMEMBERID as merchantId. amount is
     * bound from the Long argument AMOUNT, period from the Integer BILLAMOUNT, and agrReqId from
     * BILLCOUNT. The optional ones are characterSet, merCert, merchantAbbr, productDesc,
     * productId, productNum, reserved1 and reserved2.
     */
    @PostMapping("ips/cmpayService")
    String directAgrPay(
            @RequestParam(value = "characterSet", required = false, defaultValue = "00") String VERSION,
            @RequestParam("notifyUrl") String SERVICE,
            @RequestParam("ipAddress") String MEMBERNO,
            @RequestParam("merchantId") String PARTMEMBERID,
            @RequestParam("requestId") String TRANSACTIONID,
            @RequestParam("signType") String SIGNDATETIME,
            @RequestParam("type") String ACTSIGN,
            @RequestParam("version") String PHONENO,
            @RequestParam(value = "merCert", required = false) String ACTIVITYSNO,
            @RequestParam("hmac") String ACTIVITYSNAME,
            @RequestParam("mobile") String UNITPRICE,
            @RequestParam("amount") Long AMOUNT,
            @RequestParam("currency") String CARDNO,
            @RequestParam("orderDate") String CUSTOMERNAME,
            @RequestParam("orderId") String CUSTOMERID,
            @RequestParam("merAcDate") String BILLDETAILS,
            @RequestParam("agrReqId") String BILLCOUNT,
            @RequestParam("period") Integer BILLAMOUNT,
            @RequestParam("periodUnit") String NOTIFYURL,
            @RequestParam(value = "merchantAbbr", required = false) String RESERVE1,
            @RequestParam(value = "productDesc", required = false) String RESERVE2,
            @RequestParam(value = "productId", required = false) String RESERVE3,
            @RequestParam("productName") String SIGNTYPE,
            @RequestParam(value = "productNum", required = false) Integer RANKINGSNO,
            @RequestParam(value = "reserved1", required = false) String UVPV,
            @RequestParam(value = "reserved2", required = false) String OTPSYNFLG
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
     * Starts with callbackUrl and notifyUrl, which moves merchantId to the fifth argument
     * (TRANSACTIONID) and hmac to the eleventh (CUSTOMERNAME). Compared with directAgrPay it drops
     * mobile and agrReqId and adds the optional bankAbbr, userToken, showUrl and couponsFlag, for
     * twenty-nine parameters in total; amount is still the Long AMOUNT and period the Integer
     * BILLAMOUNT.
     */
    @PostMapping("ips/cmpayService")
    String directPay(
            @RequestParam(value = "characterSet", required = false, defaultValue = "00") String VERSION,
            @RequestParam("callbackUrl") String SERVICE,
            @RequestParam("notifyUrl") String MEMBERNO,
            @RequestParam("ipAddress") String PARTMEMBERID,
            @RequestParam("merchantId") String TRANSACTIONID,
            @RequestParam("requestId") String SIGNDATETIME,
            @RequestParam("signType") String ACTSIGN,
            @RequestParam("type") String PHONENO,
            @RequestParam("version") String CARDNO,
            @RequestParam(value = "merCert", required = false) String SMSORDERSN,
            @RequestParam("hmac") String CUSTOMERNAME,
            @RequestParam("amount") Long AMOUNT,
            @RequestParam(value = "bankAbbr", required = false) String ACTIVITYSNO,
            @RequestParam("currency") String ACTIVITYSNAME,
            @RequestParam("orderDate") String UNITPRICE,
            @RequestParam("orderId") String BILLDETAILS,
            @RequestParam("merAcDate") String BILLCOUNT,
            @RequestParam("period") Integer BILLAMOUNT,
            @RequestParam("periodUnit") String NOTIFYURL,
            @RequestParam(value = "merchantAbbr", required = false) String RESERVE1,
            @RequestParam(value = "productDesc", required = false) String RESERVE2,
            @RequestParam(value = "productId", required = false) String RESERVE3,
            @RequestParam("productName") String SIGNTYPE,
            @RequestParam(value = "productNum", required = false) Integer RANKINGSNO,
            @RequestParam(value = "reserved1", required = false) String UVPV,
            @RequestParam(value = "reserved2", required = false) String ISPARTREFUND,
            @RequestParam(value = "userToken", required = false) String CUSTOMERID,
            @RequestParam(value = "showUrl", required = false) String CUSTOMERIDTYPE,
            @RequestParam(value = "couponsFlag", required = false) String EXTRAINFO
    );

    /**
     * Like orderSearch, it leaves the parameter names unset; the refund amount travels as a Long,
     * and REFUNDORDERSN is the only argument marked optional.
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
