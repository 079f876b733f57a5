/*
 * CMPay order-query answer that adds payment, payer and date details to the common reply fields.
 * Amount and fee are whole fen, so 12.50 yuan reads 1250.
 */
package com.branotia.common.cmpay.pojo;

import com.branotia.common.cmpay.enums.BankAbbr;

import lombok.Data;

/**
 * 订单查询结果; amount and fee in fen.
 */
@Data
public class CMPayOrderSearchResponse extends CMPayResponse {
    private String payNo;
    private Long amount;
    private String amtItem;
    private BankAbbr bankAbbr;
    private String mobile;
    private String orderId;
    private String payDate;
    private String reserved1;
    private String reserved2;
    private String status;
    private String payType;
    private String orderDate;
    private Long fee;
}
