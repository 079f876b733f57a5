package com.branotia.common.config;

import lombok.Data;
import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.stereotype.Component;

/**
 * The SMS gateway account (sms.* in application.properties): enterprise name, interface account,
 * its secret and the signature code.
 */
@Component
@ConfigurationProperties(prefix = "sms")
@Data
public class SmsConfiguration {

    private String corpName;

    private String account;

    private String password;

    private String sign;
}
