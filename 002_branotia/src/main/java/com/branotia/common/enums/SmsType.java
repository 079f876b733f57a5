package com.branotia.common.enums;

/**
 * Template ids of the SMS gateway account; none is registered yet.
 */
public enum SmsType {
    ;

    private final String code;
    private final String msg;

    SmsType(String code, String msg) {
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
