/*
 * Enumerates the kinds of current user, each with a string code and a Chinese label, and maps a
 * stored code back to its constant.
 */
package com.branotia.common.enums;

public enum CurrentUserType {

    UNKNOW("0","未知"),
    SUPERADMIN("1","超级管理员"),
    ADMIN("2","管理员"),
    BUSINESS("3", "业务管理员"),
    APPUSER("11", "微信小程序自有人员"),
    APPTEMUSER("12", "微信小程序临时人员");

    private String code;
    private String desc;

    CurrentUserType(String code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    /**
     * Scans the constants in declaration order. A null or unmatched code yields UNKNOW rather than
     * null, so "11" gives APPUSER and "4" gives UNKNOW. Because setCode changes the shared
     * constant, it also changes what this lookup matches.
     */
    public static CurrentUserType valueOfCode(String code){
        for (CurrentUserType value : CurrentUserType.values()) {
            if(value.getCode().equals(code)){
                return value;
            }
        }
        return UNKNOW;
    }
}
