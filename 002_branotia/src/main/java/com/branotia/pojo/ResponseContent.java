/*
 * Wraps every endpoint's reply as code, message and a typed payload. The code comes from a
 * ResultCode, and isSucceed compares it with ResultCode.SUCCESS.
 */
package com.branotia.pojo;

import com.alibaba.fastjson.annotation.JSONField;
import com.branotia.common.ResultCode;
import com.fasterxml.jackson.annotation.JsonIgnore;

import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * The answer of every endpoint: {code, message, data}; code 0 is success.
 */
@Data
@NoArgsConstructor
public class ResponseContent<T> {

    private int code;
    private String message;
    private T data;

    /**
     * Stores only the ResultCode's numeric code, so the enum itself is not kept in the response.
     */
    public ResponseContent(ResultCode resultCode, String message, T data) {
        this.code = resultCode.getCode();
        this.message = message;
        this.data = data;
    }

    /**
     * Ignored by both Jackson and fastjson, so the JSON holds only code, message and data and
     * never a derived succeed flag.
     */
    @JsonIgnore
    @JSONField(serialize = false)
    public boolean isSucceed() {
        return code == ResultCode.SUCCESS.getCode();
    }
}
