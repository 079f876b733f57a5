/*
 * Maps the repair urgency codes 1 and 2 to their display text. isContains tells whether a code
 * belongs to a constant, and getMsgByCode returns that constant's text; both walk values() and
 * stop at the first match.
 */
package com.branotia.common.enums;

public enum RepairUrgent {
    NORMAL(1, "正常"),
    URGENT(2, "紧急");

    private final Integer code;
    private final String msg;

    RepairUrgent(Integer code, String msg) {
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
        for (RepairUrgent value : values()) {
            // Comparing from the constant's side means a null code matches nothing and gives false
            // instead of throwing.
            if (value.code.equals(code)) {
                return true;
            }
        }
        return false;
    }

    /** The text of the code; null for an unknown code. */
    public static String getMsgByCode(Integer code) {
        for (RepairUrgent value : values()) {
            if (value.code.equals(code)) {
                return value.msg;
            }
        }
        return null;
    }
}
