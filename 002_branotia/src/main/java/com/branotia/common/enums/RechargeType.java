/*
 * How a balance was recharged: code 1 for an offline top-up and 2 for a top-up through CMPay, each
 * with a label.
 */
package com.branotia.common.enums;

public enum RechargeType {
    OFFLINE(1, "线下充值"),
    CMPAY(2, "和包充值");

    private final Integer code;
    private final String msg;

    RechargeType(Integer code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public Integer getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
