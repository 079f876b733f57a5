/*
 * Channel direction codes held as strings: "200" for an entrance and "201" for an exit, each with
 * a label.
 */
package com.branotia.common.enums;

public enum ChnlType {
    IN("200", "入口"),
    OUT("201", "出口");

    private final String code;
    private final String msg;

    ChnlType(String code, String msg) {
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
