package com.branotia.common.ccbpay.pojo;

import lombok.Data;

/**
 * @desc 支付返回信息
 *
 */
@Data
public class CCBPayBackResponse {

    // 请求流水号
    private String request_sn;
    // 商户柜台代码
    private String cust_id;
    // 交易代码
    private String tx_code;
    // 返回代码
    private String return_code;
    // 返回信息
    private String return_msg;
    // 语言种类
    private String languge;
    // 订单号
    private String order_num;
    // 支付总金额、支付卡支付总金额
    private String pay_amount;
    // 非支付卡支付总金额
    private String amount;
}
