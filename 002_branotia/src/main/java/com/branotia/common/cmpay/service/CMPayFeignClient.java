package com.branotia.common.cmpay.service;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestParam;

@FeignClient(name = "cmPayFeignClient", url = "${cmpay.ips.url:http://211.138.236.210/}")
public interface CMPayFeignClient {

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

    @PostMapping("ips/cmpayService")
    String directAgrPay(
            @RequestParam(required = false, defaultValue = "00") String VERSION,
            @RequestParam String SERVICE,
            @RequestParam String MEMBERNO,
            @RequestParam String PARTMEMBERID,
            @RequestParam String TRANSACTIONID,
            @RequestParam String SIGNDATETIME,
            @RequestParam String ACTSIGN,
            @RequestParam String PHONENO,
            @RequestParam(required = false) String ACTIVITYSNO,
            @RequestParam String ACTIVITYSNAME,
            @RequestParam String UNITPRICE,
            @RequestParam Long AMOUNT,
            @RequestParam String CARDNO,
            @RequestParam String CUSTOMERNAME,
            @RequestParam String CUSTOMERID,
            @RequestParam String BILLDETAILS,
            @RequestParam String BILLCOUNT,
            @RequestParam Integer BILLAMOUNT,
            @RequestParam String NOTIFYURL,
            @RequestParam(required = false) String RESERVE1,
            @RequestParam(required = false) String RESERVE2,
            @RequestParam(required = false) String RESERVE3,
            @RequestParam String SIGNTYPE,
            @RequestParam(required = false) Integer RANKINGSNO,
            @RequestParam(required = false) String UVPV,
            @RequestParam(required = false) String OTPSYNFLG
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

    @PostMapping("ips/cmpayService")
    String directPay(
            @RequestParam(required = false, defaultValue = "00") String VERSION,
            @RequestParam String SERVICE,
            @RequestParam String MEMBERNO,
            @RequestParam String PARTMEMBERID,
            @RequestParam String TRANSACTIONID,
            @RequestParam String SIGNDATETIME,
            @RequestParam String ACTSIGN,
            @RequestParam String PHONENO,
            @RequestParam String CARDNO,
            @RequestParam(required = false) String SMSORDERSN,
            @RequestParam String CUSTOMERNAME,
            @RequestParam Long AMOUNT,
            @RequestParam(required = false) String ACTIVITYSNO,
            @RequestParam String ACTIVITYSNAME,
            @RequestParam String UNITPRICE,
            @RequestParam String BILLDETAILS,
            @RequestParam String BILLCOUNT,
            @RequestParam Integer BILLAMOUNT,
            @RequestParam String NOTIFYURL,
            @RequestParam(required = false) String RESERVE1,
            @RequestParam(required = false) String RESERVE2,
            @RequestParam(required = false) String RESERVE3,
            @RequestParam String SIGNTYPE,
            @RequestParam(required = false) Integer RANKINGSNO,
            @RequestParam(required = false) String UVPV,
            @RequestParam(required = false) String ISPARTREFUND,
            @RequestParam(required = false) String CUSTOMERID,
            @RequestParam(required = false) String CUSTOMERIDTYPE,
            @RequestParam(required = false) String EXTRAINFO
    );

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
