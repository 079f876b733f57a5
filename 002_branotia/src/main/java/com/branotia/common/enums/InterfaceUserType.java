package com.branotia.common.enums;

/**
 * Interface-person types; the codes are those of tb_sysuser.servicetype.
 */
public enum InterfaceUserType {
    UNKNOW(0, "未知"),
    SHITANG(1, "食堂"),
    BAOXIU(2, "报修"),
    FANGKE(3, "访客");

    private final Integer code;
    private final String msg;

    InterfaceUserType(Integer code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public Integer getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    /** The constant with this code; UNKNOW for null or an unknown code. */
    public static InterfaceUserType valueOf(Integer code) {
        for (InterfaceUserType value : values()) {
            if (value.code.equals(code)) {
                return value;
            }
        }
        return UNKNOW;
    }
}
