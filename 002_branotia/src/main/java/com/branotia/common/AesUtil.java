package com.branotia.common;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES (ECB, PKCS#5 padding) with a text key of 16, 24 or 32 characters; cipher text is Base64.
 * The face platform and the canteen doors share such a key with this service.
 */
public final class AesUtil {

    private AesUtil() {
    }

    public static String encrypt(String plain, String key) {
        if (plain == null) {
            return null;
        }
        try {
            return Base64.encode(cipher(Cipher.ENCRYPT_MODE, key).doFinal(plain.getBytes(StandardCharsets.UTF_8)));
        } catch (java.security.GeneralSecurityException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public static String decryptString(String cipherText, String key) {
        if (cipherText == null) {
            return null;
        }
        try {
            return new String(cipher(Cipher.DECRYPT_MODE, key).doFinal(Base64.decode(cipherText)), StandardCharsets.UTF_8);
        } catch (java.security.GeneralSecurityException e) {
            throw new IllegalArgumentException(e);
        }
    }

    private static Cipher cipher(int mode, String key) throws java.security.GeneralSecurityException {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"));
        return cipher;
    }
}
