package com.branotia.common.utils.ssoutils;

import org.apache.commons.codec.digest.DigestUtils;

public final class Md5Util {

    private Md5Util() {
    }

    /** Lower-case hex MD5 of the UTF-8 text. */
    public static String toMd5(String text) {
        return DigestUtils.md5Hex(text.getBytes(java.nio.charset.StandardCharsets.UTF_8));
    }
}
