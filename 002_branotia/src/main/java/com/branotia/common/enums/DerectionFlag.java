/*
 * Direction filter codes held as strings: "-1" means both directions, "0" entering and "1"
 * leaving, each with a Chinese label.
 */
package com.branotia.common.enums;

public enum DerectionFlag {
    ALL("-1", "全部"),
    IN("0", "进"),
    OUT("1", "出");

    private final String code;
    private final String msg;

    DerectionFlag(String code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
