/*
 * Whether a meal is the person's first: 0 unknown, 1 first, 2 not first. valueOf maps a stored
 * Integer code back to its constant.
 */
package com.branotia.common.enums;

public enum IsFirstMeal {
    UNKNOWN(0, "未知"),
    YES(1, "首次"),
    NO(2, "非首次");

    private final Integer code;
    private final String msg;

    IsFirstMeal(Integer code, String msg) {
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
    public static IsFirstMeal valueOf(Integer code) {
        for (IsFirstMeal value : values()) {
            // equals is called on the constant's own code, so a null argument does not throw; null
            // and codes such as 5 fall through to UNKNOWN.
            if (value.code.equals(code)) {
                return value;
            }
        }
        return UNKNOWN;
    }
}
