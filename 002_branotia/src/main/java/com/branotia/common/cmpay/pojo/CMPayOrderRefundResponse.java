/*
 * CMPay refund answer: common fields plus payment number, amount in fen, order id and status.
 */
package com.branotia.common.cmpay.pojo;

import lombok.Data;

/**
 * 退款结果; amount in fen.
 */
@Data
public class CMPayOrderRefundResponse extends CMPayResponse {
    private String payNo;
    private Long amount;
    private String orderId;
    private String status;
}
