/*
 * Wraps the four ICBCPayFeignClient calls in one pattern. Each signs the plain arguments with
 * SecurityUtil.signAt and a millisecond timestamp, passes each argument through
 * SecurityUtil.signValue, adds sign and signTime, serialises the map with fastjson and posts it.
 * Exceptions are caught and logged, then turned into a fallback: an empty page, false or a zero
 * balance. The same fallback is returned when the response reports failure.
 */
package com.branotia.common.icbcpay.service;

import com.branotia.common.icbcpay.pojo.ICBCPayResponse;
import com.branotia.common.icbcpay.utils.SecurityUtil;

import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ICBCPayService {
    private static final Logger log = LoggerFactory.getLogger(ICBCPayService.class);

    /**
     * Proxy generated by Feign and injected by Spring; every request in this class goes through
     * it.
     */
    @Autowired
    private ICBCPayFeignClient client;

    /**
     * 跳转
     * @param name
     * @param employeeno
     * @return
     */
    public String pageJump(String name, String employeeno){
        // Stays empty when the call throws or the response is not a success, so callers get ""
        // rather than null.
        String page = "";
        try{
            // Taken once per call, and the same string feeds both the signature and the request,
            // so the two timestamps agree.
            String signTime = String.valueOf(System.currentTimeMillis());
            // The signature covers the untransformed name and employeeno. The double-brace map is
            // an anonymous HashMap subclass built only for this call.
            String sign = SecurityUtil.signAt(
                    new HashMap<String, Object>(2){{
                        put("name",name);
                        put("employeeno",employeeno);
                    }},signTime
            );
            // The sent fields hold the signValue results rather than the raw arguments, alongside
            // sign and signTime.
            Map<String, Object> req = new HashMap<>(4);
            req.put("name", SecurityUtil.signValue(name));
            req.put("employeeno",SecurityUtil.signValue(employeeno));
            req.put("sign",sign);
            req.put("signTime",signTime);
            ICBCPayResponse<String> response = client.PageJump(JSONObject.toJSONString(req));
            if(response.isSucceed()){
                page = response.getData();
            }
        }catch (Exception e){
            log.error(e.getMessage(),e);
        }
        return page;
    }

    /**
     * 减款
     * @param orderid
     * @param diningroomid
     * @param employeeno
     * @param amount
     * @return
     */
    public Boolean freePay(String orderid,String diningroomid, String employeeno,String amount){
        try {
            String signTime = String.valueOf(System.currentTimeMillis());
            // Signs all four plain values, with amount kept as the caller's string, before each is
            // transformed for the request.
            String sign = SecurityUtil.signAt(
                    new HashMap<String, Object>(4){{
                        put("orderid",orderid);
                        put("diningroomid",diningroomid);
                        put("employeeno",employeeno);
                        put("amount",amount);
                    }},signTime);
            Map<String, Object> req = new HashMap<>(6);
            req.put("orderid",SecurityUtil.signValue(orderid));
            req.put("diningroomid",SecurityUtil.signValue(diningroomid));
            req.put("employeeno",SecurityUtil.signValue(employeeno));
            req.put("amount",SecurityUtil.signValue(amount));
            req.put("sign",sign);
            req.put("signTime",signTime);
            ICBCPayResponse response = client.FreePay(JSONObject.toJSONString(req));
            // A null response raises NullPointerException, which the catch below turns into false.
            return response.isSucceed();
        }catch (Exception e){
            log.error(e.getMessage(),e);
        }
        return false;
    }

    /**
     * 查询钱包余额
     * @param employeeno
     * @return
     */
    public BigDecimal walletBalanceQuery(String employeeno){
        try {
            String signTime = String.valueOf(System.currentTimeMillis());
            String sign = SecurityUtil.signAt(new HashMap<String, Object>(1){{
                put("employeeno",employeeno);
            }},signTime);
            Map<String, Object> req = new HashMap<>(3);
            req.put("employeeno",SecurityUtil.signValue(employeeno));
            req.put("sign",sign);
            req.put("signTime",signTime);
            ICBCPayResponse<Map<String,Object>> response = client.WalletBalanceQuery(JSONObject.toJSONString(req));
            if(response.isSucceed()){
                // Reads the data map's "balance" entry through toString, so a Double 12.5 becomes
                // the BigDecimal 12.5. A missing entry or non-numeric text throws and ends in the
                // zero fallback.
                return new BigDecimal(response.getData().get("balance").toString());
            }
        }catch (Exception e){
            log.error(e.getMessage(),e);
        }
        // Zero is returned both for a real zero balance and for any failure, so callers cannot
        // tell them apart from this value alone.
        return new BigDecimal(0);
    }

    /**
     * 退款
     * @param orderid
     * @param diningroomid
     * @param amount
     * @return
     */
    public Boolean payRefund(String orderid, String diningroomid, String amount){
        try{
            String signTime = String.valueOf(System.currentTimeMillis());
            // Unlike freePay, the refund signs and sends only orderid, diningroomid and amount,
            // with no employeeno.
            String sign = SecurityUtil.signAt(new HashMap<String, Object>(3){{
                put("orderid",orderid);
                put("diningroomid",diningroomid);
                put("amount",amount);
            }},signTime);
            Map<String, Object> req = new HashMap<>(5);
            req.put("orderid",SecurityUtil.signValue(orderid));
            req.put("diningroomid",SecurityUtil.signValue(diningroomid));
            req.put("amount",SecurityUtil.signValue(amount));
            req.put("sign",sign);
            req.put("signTime",signTime);
            ICBCPayResponse response = client.PayRefund(JSONObject.toJSONString(req));
            return response.isSucceed();
        }catch (Exception e){
            log.error(e.getMessage(),e);
        }
        return false;
    }
}
