/*
 * Maps subsidy codes 0, 1 and 2 to display text. The Integer overload of valueOf sits beside the
 * enum's own valueOf(String), so a lookup is picked by argument type, and code 0 doubles as the
 * fallback constant.
 */
package com.branotia.common.enums;

public enum SubsidyType {
    UNKNOWN(0, "未知"),
    NO(1, "无补贴"),
    YES(2, "有补贴");

    private final Integer code;
    private final String msg;

    SubsidyType(Integer code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public Integer getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    /** The constant with this code; UNKNOWN for null or an unknown code. */
    public static SubsidyType valueOf(Integer code) {
        for (SubsidyType value : values()) {
            if (value.code.equals(code)) {
                return value;
            }
        }
        return UNKNOWN;
    }
}
