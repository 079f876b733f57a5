package com.branotia.common.enums;

public enum OrderStatus {
    NEW(0, "新订单"),
    // goods whose orders are all 1 or 3 may be deleted (GoodsStockController): completed or cancelled
    COMPLETE(1, "已完成"),
    LOCK(2, "已锁定"),
    CANCEL(3, "已取消");

    private final Integer code;
    private final String msg;

    OrderStatus(Integer code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public Integer getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    /** The status of this code; null for an unknown code. */
    public static OrderStatus valueOf(int code) {
        for (OrderStatus value : values()) {
            if (value.code == code) {
                return value;
            }
        }
        return null;
    }
}
