/*
 * Plain record of one transaction flow entry with every field held as a String; Lombok @Data
 * generates its getters, setters, equals, hashCode and toString.
 */
package com.branotia.common.ccbpay.pojo;

import lombok.Data;

@Data
public class TransFlowDetails {
    //交易时间
    private String tran_date;
    //到账日期
    private String acc_date;
    //订单号
    private String order;
    //账户
    private String account;

    /**
     * Payment and refund amounts are kept as text, not parsed numbers.
     */
    private String payment_money;
    private String refund_money;
    //POS号
    private String pos_id;
    //商户 pos操作人工号
    private String employeeno;
    //订单状态
    private String order_status;
}
