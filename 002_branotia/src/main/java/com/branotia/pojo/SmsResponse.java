package com.branotia.pojo;

import java.io.Serializable;

import lombok.Data;

/**
 * 短信是否发送响应
 **/
@Data
public class SmsResponse implements Serializable {
    /**
     * rspcod
     */
    private String rspcod;
    /**
     * Send Msg 发送消息字符串
     */
    private String msgGroup;
    /**
     * 发送是否成功
     */
    private boolean success;
}
