/*
 * An Sms that also carries a template type and its parameter values in order.
 */
package com.branotia.pojo;

import com.branotia.common.enums.SmsType;

import lombok.Data;

@Data
public class TemplateSms extends Sms {

    private SmsType smsType;

    private String[] params;

}
