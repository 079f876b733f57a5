package com.branotia.common.utils.ssoutils;

import java.math.BigInteger;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.interfaces.RSAPrivateKey;
import java.security.spec.RSAPrivateKeySpec;
import java.security.spec.RSAPublicKeySpec;
import java.util.Arrays;

import javax.crypto.Cipher;

import org.springframework.stereotype.Component;

/**
 * Raw RSA with the SSO server's key: modulus and exponents are hex. Without padding the cipher text of
 * a text is always the same, so both sides compute the same authcode.
 */
@Component
public class RSAUtil {

    public static PublicKey getPublicKey(String modulus, String publicExponent) throws GeneralSecurityException {
        return KeyFactory.getInstance("RSA").generatePublic(
                new RSAPublicKeySpec(new BigInteger(modulus, 16), new BigInteger(publicExponent, 16)));
    }

    public static RSAPrivateKey getPrivateKey(String modulus, String privateExponent) throws GeneralSecurityException {
        return (RSAPrivateKey) KeyFactory.getInstance("RSA").generatePrivate(
                new RSAPrivateKeySpec(new BigInteger(modulus, 16), new BigInteger(privateExponent, 16)));
    }

    public byte[] encrypt(PublicKey key, byte[] data) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance("RSA/ECB/NoPadding");
        cipher.init(Cipher.ENCRYPT_MODE, key);
        return cipher.doFinal(data);
    }

    /** The plain bytes without the leading zero bytes of the block. */
    public byte[] decrypt(PrivateKey key, byte[] data) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance("RSA/ECB/NoPadding");
        cipher.init(Cipher.DECRYPT_MODE, key);
        byte[] block = cipher.doFinal(data);
        int start = 0;
        while (start < block.length && block[start] == 0) {
            start++;
        }
        return Arrays.copyOfRange(block, start, block.length);
    }
}
