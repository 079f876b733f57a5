package com.branotia.common.utils.ssoutils;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * DES (ECB, PKCS#5 padding) of the SSO pushes; the key is the first 8 bytes of the key text, the data Base64.
 */
public final class DESUtil {

    private DESUtil() {
    }

    public static String decrypt(String data, String key) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, SecretKeyFactory.getInstance("DES")
                .generateSecret(new DESKeySpec(key.getBytes(StandardCharsets.UTF_8))));
        return new String(cipher.doFinal(java.util.Base64.getMimeDecoder().decode(data)), StandardCharsets.UTF_8);
    }
}
