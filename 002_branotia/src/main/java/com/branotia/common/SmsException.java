package com.branotia.common;

/**
 * short message service 短信服务异常
 *
 */
public class SmsException extends RuntimeException {
    /**
     * error code
     */
    protected ResultCode code;

    /**
     * constructor
     */
    public SmsException() {

    }

    /**
     *
     * @param code 错误码
     * @param msg 错误信息
     */
    public SmsException(ResultCode code, String msg) {
        super(msg);

        this.code = code;
    }

    /**
     *
     * @param code 错误码
     * @param t 其他异常
     */
    public SmsException(ResultCode code, Throwable t) {
        // With super(t), the message becomes t.toString().
        super(t);

        this.code = code;
    }

    /**
     *
     * @param code 错误码
     * @param msg 错误信息
     * @param t 其他异常
     */
    public SmsException(ResultCode code, String msg, Throwable t) {
        super(msg, t);

        this.code = code;
    }

    /**
     * 获取错误码
     * @return 错误码
     */
    public ResultCode getCode() {
        return code;
    }

    @Override
    public String toString() {
        // With the no-arg constructor, code is null and the text ends with "Error Code: null".
        return super.toString() + "\nError Code: " + code;
    }
}
