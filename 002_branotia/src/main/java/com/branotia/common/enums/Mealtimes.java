/*
 * Enumerates meal periods with an Integer code and a Chinese label, and offers three lookups by
 * code that differ in what they return when nothing matches.
 */
package com.branotia.common.enums;

public enum Mealtimes {
    UNKNOWN(0,"未知"),
    BREAKFAST(1, "早餐"),
    LUNCH(2,"午餐"),
    DINNER(3,"晚餐");

    private Integer code;
    private String msg;

    Mealtimes(Integer code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    /**
     * Returns null, not the UNKNOWN label, when no constant matches the code.
     */
    public static String getmsg(Integer code){
        for(Mealtimes mealtimes : Mealtimes.values()){
            if(mealtimes.getCode() == code){
                return mealtimes.getMsg();
            }
        }
        return null;
    }

    /**
     * Overloads the implicit valueOf(String) with an Integer lookup that falls back to UNKNOWN.
     * valueOf(2) gives LUNCH, while valueOf(7) or valueOf(null) gives UNKNOWN.
     */
    public static Mealtimes valueOf(Integer code){
        for (Mealtimes value : Mealtimes.values()) {
            if(value.getCode().equals(code)){
                return value;
            }
        }
        return UNKNOWN;
    }

    /**
     * Same search as getmsg, but returns the constant itself. On a miss it returns null instead of
     * UNKNOWN, so callers must check for null.
     */
    public static Mealtimes getMealtime(Integer code){
        for(Mealtimes mealtimes : Mealtimes.values()){
            if(mealtimes.getCode() == code){
                return mealtimes;
            }
        }
        return null;
    }

    public Integer getCode() {
        return code;
    }

    public void setCode(Integer code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
