/*
 * Recharge state codes; only one constant exists, DONE with code 2, meaning the recharge has been
 * made.
 */
package com.branotia.common.enums;

public enum RechargeStatus {
    DONE(2, "已充值");

    private final Integer code;
    private final String msg;

    RechargeStatus(Integer code, String msg) {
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
