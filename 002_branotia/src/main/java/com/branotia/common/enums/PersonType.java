/*
 * Staffing category codes: 1 for established staff and 2 for seconded staff, each with its Chinese
 * label.
 */
package com.branotia.common.enums;

public enum PersonType {
    ZAIBIAN(1, "在编"),
    JIEDIAO(2, "借调");

    private final Integer code;
    private final String msg;

    PersonType(Integer code, String msg) {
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
