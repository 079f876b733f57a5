package com.branotia.common;

/**
 * Shared constants. Times to live are in seconds (RedisUtil's unit).
 */
public final class Constants {

    private Constants() {
    }

    /** Sliding lifetime of a login token. */
    public static final Long LOGIN_USER_EXPIRED_TIME = 1800L;
    /** Lifetime of the cached department tree. */
    public static final Long DEPT_EXPIRED_TIME = 3600L;
    /** Lifetime of the cached WeChat access token; WeChat's own lifetime is 7200 s. */
    public static final Long WECHAT_ACCESS_TOKEN_EXPIRED_TIME = 7000L;
    /** Lifetime of the cached CMPay SSO token. */
    public static final Long CMPAY_SSO_TOKEN_EXPIRED_TIME = 1800L;
    /** Face scans allowed per meal period. */
    public static final Integer TIMES_PER_MEAL = 1;
    /** Subsidised days in a month. */
    public static final Integer MEAL_SUBSIDY_DAY_COUNT = 22;
}
