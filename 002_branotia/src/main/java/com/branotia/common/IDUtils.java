package com.branotia.common;

import java.security.SecureRandom;

/**
 * Random identifiers of letters and digits.
 */
public final class IDUtils {

    private static final char[] CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789".toCharArray();
    private static final SecureRandom RANDOM = new SecureRandom();

    private IDUtils() {
    }

    /** A 16-character id; staff ids are told apart from visitor ids by this length. */
    public static String randomID() {
        return randomID(16);
    }

    public static String randomID(int length) {
        char[] id = new char[length];
        for (int i = 0; i < length; i++) {
            id[i] = CHARS[RANDOM.nextInt(CHARS.length)];
        }
        return new String(id);
    }
}
