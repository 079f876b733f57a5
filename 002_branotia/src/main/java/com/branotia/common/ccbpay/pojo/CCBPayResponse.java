package com.branotia.common.ccbpay.pojo;

import lombok.Data;

/**
 * @desc 扣款返回信息: result Y 成功, N 失败, U 不确定, Q 待查询
 */
@Data
public class CCBPayResponse {
    private String result;
    private String errmsg;
    private String orderid;
}
