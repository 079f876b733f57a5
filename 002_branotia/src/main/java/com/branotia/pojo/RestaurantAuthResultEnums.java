package com.branotia.pojo;

/**
 * The answers of a canteen door's check; only OK opens the door.
 */
public enum RestaurantAuthResultEnums {
    OK(1, "认证通过"),
    WAIT_SECONDS(2, "请稍后再试"),
    USER_NOT_EXIST(3, "人员不存在"),
    TIME_OUT(4, "非就餐时间"),
    TIMES_FULL(5, "本餐次已就餐"),
    NO_BALANCE(6, "余额不足");

    private final Integer code;
    private final String desc;

    RestaurantAuthResultEnums(Integer code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    public Integer getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }
}
