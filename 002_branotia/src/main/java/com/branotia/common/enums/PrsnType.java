/*
 * Person-type codes held as strings; only one is defined, "1" for an employee, with its Chinese
 * label.
 */
package com.branotia.common.enums;

/**
 * Person types of the face platform.
 */
public enum PrsnType {
    YUANGONG("1", "员工");

    private final String code;
    private final String msg;

    PrsnType(String code, String msg) {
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
