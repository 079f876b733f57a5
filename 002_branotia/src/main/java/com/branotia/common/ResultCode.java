/*
 * Numeric result codes: 0 for success, -1 for failure, 401 for not logged in.
 */
package com.branotia.common;

public enum ResultCode {
    /** 操作成功 */
    SUCCESS(0),

    /** 操作失败 */
    ERROR(-1),

    /** 暂未登录或token已经过期  */
    UNAUTHORIZED(401);

    private int code;

    ResultCode(int code) {
        this.code = code;
    }

    public int getCode() {
        return this.code;
    }
}
