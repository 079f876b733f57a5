/*
 * Message kinds: 1 is a notification and 2 an announcement. isContains checks whether a code is
 * one of them, and getMsgByCode gives the code's label.
 */
package com.branotia.common.enums;

public enum MessageType {
    ADVISE(1, "通知"),
    NOTICE(2, "公告");

    private final Integer code;
    private final String msg;

    MessageType(Integer code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public Integer getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public static boolean isContains(Integer code) {
        for (MessageType value : values()) {
            // equals is called on the constant's code, so a null argument gives false instead of
            // an exception.
            if (value.code.equals(code)) {
                return true;
            }
        }
        return false;
    }

    /** The text of the code; null for an unknown code. */
    public static String getMsgByCode(Integer code) {
        for (MessageType value : values()) {
            if (value.code.equals(code)) {
                return value.msg;
            }
        }
        // Null or unknown codes give null here, so callers need to check before using the label.
        return null;
    }
}
