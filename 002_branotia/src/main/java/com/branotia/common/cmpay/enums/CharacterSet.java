package com.branotia.common.cmpay.enums;

/**
 * 字符集: the first field of a CMPay request, signed with the rest.
 */
public enum CharacterSet {

    GBK("00");

    private final String code;

    CharacterSet(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
