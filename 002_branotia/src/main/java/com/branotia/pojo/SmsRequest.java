package com.branotia.pojo;

import lombok.Data;

/**
 * The JSON body sent (Base64-encoded) to the SMS gateway; the field names are the gateway's keys.
 * Normal messages carry content, template messages templateId and params (a JSON array).
 */
@Data
public class SmsRequest {
    private String ecName;
    private String apId;
    private String secretKey;
    private String templateId;
    private String mobiles;
    private String content;
    private String params;
    private String sign;
    private String addSerial;
    private String mac;
}
