/*
 * Declares four wallet endpoints for Spring Cloud OpenFeign, which generates the implementation.
 * Each method posts an already serialised JSON string and decodes the reply into ICBCPayResponse,
 * whose type argument decides how the data field is read.
 */
package com.branotia.common.icbcpay.service;

import com.branotia.common.icbcpay.pojo.ICBCPayResponse;

import java.util.Map;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.http.MediaType;
import org.springframework.web.bind.annotation.PostMapping;

/**
 * The base URL comes from the icbcpay.api.url property, with the built-in default used when it is
 * unset. Each mapping path is appended to it.
 */
@FeignClient(value = "icbcPayFeignClient", url = "${icbcpay.api.url:https://zht.icbc.com.cn/icbcwallet/icbcwallet/}")
public interface ICBCPayFeignClient {
    @PostMapping(value = "PageJump", consumes = MediaType.APPLICATION_JSON_VALUE)
    ICBCPayResponse<String> PageJump(String body);

    /**
     * Returns a raw ICBCPayResponse, as PayRefund does. ICBCPayService reads only isSucceed from
     * both.
     */
    @PostMapping(value = "FreePay", consumes = MediaType.APPLICATION_JSON_VALUE)
    ICBCPayResponse FreePay(String body);

    @PostMapping(value = "WalletBalanceQuery", consumes = MediaType.APPLICATION_JSON_VALUE)
    ICBCPayResponse<Map<String,Object>> WalletBalanceQuery(String body);

    @PostMapping(value = "PayRefund", consumes = MediaType.APPLICATION_JSON_VALUE)
    ICBCPayResponse PayRefund(String body);
}
