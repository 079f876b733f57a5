/*
 * Runtime business exception that can carry an optional ResultCode, message and cause. Every
 * constructor funnels into the three-argument one, leaving absent parts null. The checkCondition
 * helpers throw when their boolean is true.
 */
package com.branotia.common;

/**
 * @desc 服务层业务异常
 *
 */
public class ServiceException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    protected ResultCode resultCode;

    public ServiceException(Throwable cause) {
        // Only the cause is set here, so getErrorCode returns null and Throwable supplies its
        // message from the cause.
        this(null, null, cause);
    }

    public ServiceException(ResultCode resultCode) {
        this(resultCode, null, null);
    }

    public ServiceException(String errorMessage) {
        this(null, errorMessage, null);
    }

    public ServiceException(String format, Object... args) {
        // Formatting happens eagerly. For example, ("id %s missing", 7) yields "id 7 missing", and
        // a mismatched pattern throws from String.format.
        this(null, String.format(format, args), null);
    }

    public ServiceException(ResultCode resultCode, Throwable cause) {
        this(resultCode, null, cause);
    }

    public ServiceException(String errorMessage, Throwable cause) {
        this(null, errorMessage, cause);
    }

    public ServiceException(ResultCode resultCode, String errorMessage) {
        this(resultCode, errorMessage, null);
    }

    public ServiceException(ResultCode resultCode, String errorMessage,
                            Throwable cause) {
        super(errorMessage, cause);
        this.resultCode = resultCode;
    }

    public static void checkCondition(boolean expression, String errorMessage) {
        // Throws when the expression is true, so callers pass the failure condition, not the
        // expected one.
        if (expression) {
            throw new ServiceException(errorMessage);
        }
    }

    public static void checkCondition(boolean expression,
                                      ResultCode resultCode, String errorMessage) {
        if (expression) {
            throw new ServiceException(resultCode, errorMessage);
        }
    }

    public ResultCode getErrorCode() {
        return this.resultCode;
    }
}
