/*
 * Holds the face platform's answer codes as strings; only the success code "0000" is defined, so
 * an answer is matched by comparing its code string with getCode().
 */
package com.branotia.common.enums;

/**
 * Answer codes of the face platform.
 */
public enum ThirdPartResultCode {
    OK("0000", "成功");

    private final String code;
    private final String msg;

    ThirdPartResultCode(String code, String msg) {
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
