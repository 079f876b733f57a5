package com.branotia.common;

import org.apache.commons.codec.digest.DigestUtils;

public final class EncryptionUtil {

    private EncryptionUtil() {
    }

    /** Lower-case hex MD5 of the UTF-8 text. */
    public static String encryptMD5(String text) {
        return text == null ? null : DigestUtils.md5Hex(text.getBytes(java.nio.charset.StandardCharsets.UTF_8));
    }
}
