/*
 * Repair request stages in order: 1 reported, 2 handled, 3 completed. getMsgByCode turns a stored
 * code into its label.
 */
package com.branotia.common.enums;

public enum RepairState {
    REPORTED(1, "已报修"),
    HANDLED(2, "已处理"),
    FEEDBACK(3, "已完成");

    private final Integer code;
    private final String msg;

    RepairState(Integer code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public Integer getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    /** The text of the code; null for an unknown code. */
    public static String getMsgByCode(Integer code) {
        for (RepairState value : values()) {
            // A null or unknown code, such as 4, matches nothing and yields null instead of an
            // exception.
            if (value.code.equals(code)) {
                return value.msg;
            }
        }
        return null;
    }
}
