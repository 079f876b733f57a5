/*
 * Day types: 0 unknown, 1 workday, 2 holiday. valueOfCode turns a stored Integer back into its
 * constant.
 */
package com.branotia.common.enums;

public enum IsWorkday {
    UNKNOWN(0, "未知"),
    YES(1, "工作日"),
    NO(2, "节假日");

    private final Integer code;
    private final String msg;

    IsWorkday(Integer code, String msg) {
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
    public static IsWorkday valueOfCode(Integer code) {
        for (IsWorkday value : values()) {
            // equals is called on the constant's boxed code, so a null argument does not throw;
            // null and an unmatched value such as 3 both end at UNKNOWN.
            if (value.code.equals(code)) {
                return value;
            }
        }
        return UNKNOWN;
    }
}
