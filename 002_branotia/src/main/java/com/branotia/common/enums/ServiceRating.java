/*
 * Maps the four service rating codes, 1 for very satisfied through 4 for unsatisfied, to display
 * text. isContains and getMsgByCode each walk values() in order and stop at the first constant
 * whose code equals the argument.
 */
package com.branotia.common.enums;

public enum ServiceRating {
    VERY_SATISFIED(1, "非常满意"),
    SATISFIED(2, "满意"),
    COMMON(3, "一般"),
    UNSATISFIED(4, "不满意");

    private final Integer code;
    private final String msg;

    ServiceRating(Integer code, String msg) {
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
        for (ServiceRating value : values()) {
            // A null code equals no constant, so the answer is false rather than an exception; a
            // code such as 5 also gives false.
            if (value.code.equals(code)) {
                return true;
            }
        }
        return false;
    }

    /** The text of the code; null for an unknown code. */
    public static String getMsgByCode(Integer code) {
        for (ServiceRating value : values()) {
            if (value.code.equals(code)) {
                return value.msg;
            }
        }
        return null;
    }
}
