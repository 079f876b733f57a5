package com.branotia.common.icbcpay.utils;

import java.util.Map;
import java.util.TreeMap;

import org.springframework.util.DigestUtils;

/**
 * Signing of ICBC wallet requests: the sign covers the fields as signValue sends them.
 */
public final class SecurityUtil {

    private SecurityUtil() {
    }

    /** Upper-case MD5 hex of the fields sorted by name as k=v joined by '&amp;', then &amp;signTime=. */
    public static String signAt(Map<String, Object> fields, String signTime) {
        StringBuilder text = new StringBuilder();
        new TreeMap<>(fields).forEach((k, v) -> text.append(k).append('=').append(signValue(v == null ? null : v.toString())).append('&'));
        text.append("signTime=").append(signTime);
        return DigestUtils.md5DigestAsHex(text.toString().getBytes(java.nio.charset.StandardCharsets.UTF_8)).toUpperCase();
    }

    /** A field as it is sent and signed: null as "". */
    public static String signValue(String value) {
        return value == null ? "" : value;
    }
}
