package com.branotia.common.ccbpay.pojo;

import com.alibaba.fastjson.annotation.JSONField;
import com.fasterxml.jackson.annotation.JsonProperty;

import lombok.Data;

/**
 * @desc 余额查询返回信息: result Y 成功, N 失败; AVL_BAL 可用余额, 单位元
 */
@Data
public class CCBPayBalanceResponse {
    private String result;
    private String errmsg;
    @JSONField(name = "AVL_BAL")
    @JsonProperty("AVL_BAL")
    private String AVL_BAL;
}
