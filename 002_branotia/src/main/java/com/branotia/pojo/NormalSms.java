/*
 * Adds free message text to the shared Sms fields; equals, hashCode and toString also cover the
 * parent's fields.
 */
package com.branotia.pojo;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

/**
 * A free-text SMS.
 */
@Data
@EqualsAndHashCode(callSuper = true)
@ToString(callSuper = true)
public class NormalSms extends Sms {

    private String content;
}
