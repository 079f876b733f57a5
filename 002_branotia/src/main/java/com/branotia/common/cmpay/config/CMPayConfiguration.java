/*
 * Holds the payment settings that Spring Boot binds from cmpay.properties, read as UTF-8, using
 * keys under the cmpay prefix; Lombok generates the accessors that other beans read them through.
 */
package com.branotia.common.cmpay.config;

import lombok.Data;
import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.context.annotation.PropertySource;
import org.springframework.stereotype.Component;

@Component
@PropertySource(value = {"classpath:cmpay.properties"}, encoding = "UTF-8")
@ConfigurationProperties(prefix = "cmpay")
@Data
public class CMPayConfiguration {

    /**
     * 商户id
     */
    private String merchantId;

    private String privateKey;

    private String ssoSigKey;

    private String ssoCoopId;
    private String ssoAppNo;
}
