/*
 * Soft-delete flag codes: 0 for a live record and 1 for a deleted one, each with a Chinese label.
 */
package com.branotia.common.enums;

public enum IsDelete {
    NO(0, "未删除"),
    YES(1, "已删除");

    private final Integer code;
    private final String msg;

    IsDelete(Integer code, String msg) {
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
