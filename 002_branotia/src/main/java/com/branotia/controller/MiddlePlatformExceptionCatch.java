/*
 * Catches any exception thrown by MiddlePlatform's handlers and converts it into an MDResponse
 * envelope with a header and a body. Other controllers are unaffected because the advice is
 * limited to that class.
 */
package com.branotia.controller;

import com.branotia.common.IDUtils;
import com.branotia.pojo.MDBody;
import com.branotia.pojo.MDHeader;
import com.branotia.pojo.MDResponse;

import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.ControllerAdvice;
import org.springframework.web.bind.annotation.ExceptionHandler;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 写在MiddlePlatform的异常处理器
 */
@ControllerAdvice(assignableTypes = MiddlePlatform.class)
public class MiddlePlatformExceptionCatch {

    @ResponseBody
    @ExceptionHandler(value=Exception.class)
    public ResponseEntity ExceptionCatcher(Exception e){

        // The header gets a fixed app id and org code, the current time in milliseconds and a new
        // random token. The body gets code 111 and the exception message, which may be null.
        MDResponse<Object> response = new MDResponse<>();
        response.setHeader(new MDHeader()
                .setAppID("SYS_LOGISTIC")
                .setOrgCode("10010")
                .setTimestamp(String.valueOf(System.currentTimeMillis()))
                .setToken(IDUtils.randomID()));
        response.setBody(new MDBody<>()
                .setCode(111)
                .setMsg(e.getMessage())
                .setData(null)
                .setSysCode("SYS_LOGISTIC"));

        // The status is always HTTP 200, so callers must inspect the body code to detect the
        // failure.
        return ResponseEntity.ok(response);
    }
}
