package com.branotia.common.icbcpay.pojo;

import lombok.Data;

/**
 * The answer of an ICBC wallet call: code "0" is success, data the call's result.
 */
@Data
public class ICBCPayResponse<T> {
    private String code;
    private String msg;
    private T data;

    public boolean isSucceed() {
        return "0".equals(code);
    }
}
