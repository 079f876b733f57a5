/*
 * Calls a CCB wallet gateway over HTTP for charges, balance queries, refunds and transaction
 * statements, and builds the link to an employee's wallet page. Charge, refund and statement
 * requests start from merchant(), which looks up the dining room and copies its merchant
 * credentials into an ordered map. Each operation then adds its own fields, and post() sends the
 * map as JSON to the configured base URL and parses the reply into the matching response class.
 * Amounts travel as strings in yuan.
 */
package com.branotia.common.ccbpay.service;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

import com.alibaba.fastjson.JSON;
import com.branotia.common.ServiceException;
import com.branotia.common.ccbpay.pojo.CCBPayBackResponse;
import com.branotia.common.ccbpay.pojo.CCBPayBalanceResponse;
import com.branotia.common.ccbpay.pojo.CCBPayResponse;
import com.branotia.common.ccbpay.pojo.CCBPayTransFlowResponse;
import com.branotia.mapper.DiningroomMapper;
import com.branotia.pojo.Diningroom;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.http.MediaType;
import org.springframework.stereotype.Service;
import org.springframework.web.reactive.function.client.WebClient;

/**
 * 建行钱包: 扣款, 余额, 退款, 流水, 跳转. 餐厅的商户号、柜台号、操作员号、证书号与密码决定收款商户.
 */
@Service
public class CCBPayService {

    private static final Logger log = LoggerFactory.getLogger(CCBPayService.class);

    /**
     * Base address of the gateway; every request path and the wallet link are appended to it.
     */
    @Value("${ccbpay.api.url}")
    private String url;

    @Autowired
    private DiningroomMapper diningroomMapper;

    /**
     * 扣款
     *
     * @param amount  金额, 单位元
     * @param orderid 订单号, 可为空
     */
    public CCBPayResponse cutpay(String diningroomid, String amount, String employeeno, String orderid) {
        Map<String, Object> req = merchant(diningroomid);
        req.put("employeeno", employeeno);
        req.put("amount", amount);
        // orderid may be null, and fastjson by default leaves null map values out of the JSON it
        // writes.
        req.put("orderid", orderid);
        return post("/cutpay", req, CCBPayResponse.class);
    }

    /** 查询员工钱包余额 */
    public CCBPayBalanceResponse queryBalance(String employeeno) {
        // No dining room is looked up here, so the balance request carries no merchant fields.
        Map<String, Object> req = new LinkedHashMap<>();
        req.put("employeeno", employeeno);
        return post("/queryBalance", req, CCBPayBalanceResponse.class);
    }

    /**
     * 退款
     *
     * @param amount 金额, 单位元
     */
    public CCBPayBackResponse payback(String diningroomid, String orderid, String amount) {
        Map<String, Object> req = merchant(diningroomid);
        req.put("orderid", orderid);
        req.put("amount", amount);
        return post("/payback", req, CCBPayBackResponse.class);
    }

    /**
     * 查流水
     *
     * @param start yyyyMMdd
     * @param end   yyyyMMdd
     */
    public CCBPayTransFlowResponse transFlow(String diningroomid, String start, String end) {
        Map<String, Object> req = merchant(diningroomid);
        req.put("start", start);
        req.put("end", end);
        return post("/transFlow", req, CCBPayTransFlowResponse.class);
    }

    /** 员工钱包页面地址 */
    public String toThirdPart(String appopenid, String username, String employeeno) {
        try {
            // Each value is URL-encoded as UTF-8. A null username or employee number becomes an
            // empty parameter, but appopenid is passed straight to URLEncoder.encode and must not
            // be null.
            return url + "/wallet?appopenid=" + URLEncoder.encode(appopenid, "UTF-8")
                    + "&username=" + URLEncoder.encode(username == null ? "" : username, "UTF-8")
                    + "&employeeno=" + URLEncoder.encode(employeeno == null ? "" : employeeno, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // The JVM always supports UTF-8, so this branch exists only to satisfy the checked
            // exception.
            throw new IllegalStateException(e);
        }
    }

    private Map<String, Object> merchant(String diningroomid) {
        Diningroom room = diningroomMapper.findDiningroomById(diningroomid);
        // An unknown id stops the call with a ServiceException before any request is sent.
        if (room == null) {
            throw new ServiceException("餐厅不存在：%s", diningroomid);
        }
        // LinkedHashMap keeps insertion order, so the credential fields are written first and the
        // operation's own fields after them.
        Map<String, Object> req = new LinkedHashMap<>();
        req.put("merchantid", room.getBusinessid());
        req.put("posid", room.getCounterid());
        req.put("operatorid", room.getOperaterid());
        req.put("certid", room.getCertid());
        req.put("password", room.getPassword());
        return req;
    }

    private <T> T post(String path, Map<String, Object> req, Class<T> type) {
        // A new WebClient is built on each call, and block() waits for the whole reply body. A 4xx
        // or 5xx status makes retrieve() raise an error instead of returning a body.
        String body = WebClient.create(url).post().uri(path).contentType(MediaType.APPLICATION_JSON)
                .bodyValue(JSON.toJSONString(req)).retrieve().bodyToMono(String.class).block();
        log.debug("建行{}：{}", path, body);
        // The raw body is logged before parsing, so a reply that fails to map can still be seen in
        // debug logs.
        return JSON.parseObject(body, type);
    }
}
