/*
 * Record kinds with Chinese labels: 1 for a face-scan purchase, 2 for an order placed and 3 for an
 * order cancelled.
 */
package com.branotia.common.enums;

public enum ReduceType {
    BRUSH(1, "刷脸消费"),
    ADDORDER(2, "下单"),
    DELORDER(3, "退单");

    private final Integer code;
    private final String msg;

    ReduceType(Integer code, String msg) {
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
