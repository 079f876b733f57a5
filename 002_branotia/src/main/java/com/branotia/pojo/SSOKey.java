package com.branotia.pojo;

import lombok.Data;

/**
 * The RSA key pair the SSO server hands this application (getKey).
 */
@Data
public class SSOKey {
    private String modulus;
    private String publicexponent;
    private String privateexponent;
}
