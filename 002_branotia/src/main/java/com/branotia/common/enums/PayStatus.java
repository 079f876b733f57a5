/*
 * Order payment state codes: 1 paid and 2 refunded, each constant paired with its Chinese label.
 */
package com.branotia.common.enums;

public enum PayStatus {
    YES(1, "已支付"),
    TD(2, "已退单");

    private final Integer code;
    private final String msg;

    PayStatus(Integer code, String msg) {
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
