/*
 * Builds ResponseContent envelopes for subclasses. Error results carry ResultCode.ERROR and no
 * data, and success results carry ResultCode.SUCCESS with optional data. The varargs success
 * overload turns alternating keys and values into the data map.
 */
package com.branotia.pojo;

import com.branotia.common.ResultCode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BaseController<T> {

    /**
     * 自定义无数据错误响应
     */
    protected ResponseContent setErrorResult(String message) {
        ResponseContent response = new ResponseContent<>(ResultCode.ERROR, message, null);
        return response;
    }

    /**
     * 格式化自定义错误响应
     */
    protected ResponseContent setErrorResult(String format, Object... args) {
        // String.format throws when the format needs more arguments than are given, and it ignores
        // extra ones.
        ResponseContent response = new ResponseContent<>(ResultCode.ERROR, String.format(format, args), null);
        return response;
    }

    /**
     * 自定义成功响应
     */
    protected ResponseContent setSuccessResult(String message) {
        ResponseContent response = new ResponseContent<>(ResultCode.SUCCESS, message, null);
        return response;
    }

    /**
     * 自定义带数据成功响应
     */
    protected <T> ResponseContent<T> setSuccessResult(String message, T data) {
        ResponseContent<T> response = new ResponseContent<>(ResultCode.SUCCESS, message, data);
        return response;
    }

    /**
     * 自定义带数据成功响应
     *
     * @param message 响应消息
     * @param args    键值交替排列，组成响应的data；个数为奇数时data为null
     */
    protected ResponseContent setSuccessResult(String requestId, String message, Object... args) {
        // Even positions become keys through toString, so a null key throws NullPointerException;
        // odd positions become values. ("id", 5, "name") gives keys [id, name] and values [5], the
        // sizes differ, and data stays null. ("id", 5) gives {id=5}, no arguments give an empty
        // map, and a repeated key keeps its last value.
        Map<String, Object> data = null;
        List<String> keyList = new ArrayList<>();
        List<Object> valueList = new ArrayList<>();
        for (int i = 0; i < args.length; i++) {
            if (i % 2 == 0) {
                keyList.add(args[i].toString());
            } else {
                valueList.add(args[i]);
            }
        }
        if (keyList.size() == valueList.size()) {
            data = new HashMap<>();
            for (int i = 0; i < keyList.size(); i++) {
                data.put(keyList.get(i), valueList.get(i));
            }
        }
        ResponseContent response = new ResponseContent<>(ResultCode.SUCCESS, message, data);
        return response;
    }
}
