/*
 * Codes for password-free payment in CMPay requests: 1 turns it on and 2 turns it off.
 */
package com.branotia.common.cmpay.enums;

/**
 * 免密支付标志: 1 开启, 2 关闭.
 */
public enum PswdParFlg {

    YES(1),

    NO(2);

    private final Integer code;

    PswdParFlg(Integer code) {
        this.code = code;
    }

    public Integer getCode() {
        return code;
    }
}
