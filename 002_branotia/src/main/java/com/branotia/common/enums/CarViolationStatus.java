/*
 * Rectification state of a car violation: 0 awaits rectification and 1 is rectified, each with its
 * Chinese label.
 */
package com.branotia.common.enums;

public enum CarViolationStatus {
    WAITRECTIFICATION(0, "待整改"),
    RECTIFICATION(1, "已整改");

    private final Integer code;
    private final String msg;

    CarViolationStatus(Integer code, String msg) {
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
