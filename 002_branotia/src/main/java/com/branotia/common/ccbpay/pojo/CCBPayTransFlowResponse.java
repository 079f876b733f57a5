package com.branotia.common.ccbpay.pojo;

import java.util.List;

import lombok.Data;

/**
 * @desc 商户交易流水
 *
 */
@Data
public class CCBPayTransFlowResponse {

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
    // 当前页
    private String cur_page;
    // 总页数
    private String page_count;
    // 业务约定值
    private String notice;
    // 总支付笔数
    private String totalPayment;
    // 总退款笔数
    private String totalRefund;
    // 流水列表
    private List<TransFlowDetails> list;
}
