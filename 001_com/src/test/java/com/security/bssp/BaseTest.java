/*
 * Tests the low-level classes in com.security.bssp.base directly, with algorithm names as strings
 * and keys and certificates as DER, without the CAUtility façade. Each test builds its input from
 * the shared Pki material and from the fixed DATA, checking both round trips and the error codes
 * returned or thrown on bad input.
 */
package com.security.bssp;

import com.security.bssp.base.CertParseBase;
import com.security.bssp.base.DigestBase;
import com.security.bssp.base.EcryptBase;
import com.security.bssp.base.RandomBase;
import com.security.bssp.base.SignBase;
import com.security.bssp.ex.CrypException;
import org.junit.jupiter.api.Test;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import org.bouncycastle.asn1.DEROctetString;

import static com.security.bssp.Pki.*;
import static org.junit.jupiter.api.Assertions.*;

/** The base classes of com.security.bssp.base. */
class BaseTest {

    static final byte[] DATA = "原文 abc".getBytes(StandardCharsets.UTF_8);

    /** Digests by algorithm code 1025 … 1030; another code is refused. */
    @Test
    void digest() throws Exception {
        assertArrayEquals(MessageDigest.getInstance("SHA-1").digest(DATA), DigestBase.digest(DATA, 1027));
        // Expected output lengths in bytes for codes 1025 to 1030 in order (MD2, MD5, SHA1,
        // SHA256, SHA384, SHA512), indexed by code minus 1025.
        int[] lengths = {16, 16, 20, 32, 48, 64};
        for (int i = 0; i < lengths.length; i++) {
            assertEquals(lengths[i], DigestBase.digest(DATA, 1025 + i).length);
        }
        // 1031 is one past the last known code and gives the same unsupported code CAUtility uses.
        assertEquals(-2147483643, assertThrows(CrypException.class, () -> DigestBase.digest(DATA, 1031)).getErrorCode());
    }

    /** Sign with a DER PKCS#1 key, verify with a DER public key or certificate. */
    @Test
    void signBase() throws Exception {
        byte[] sig = SignBase.sign("SHA1withRSA", pkcs1(USER_KEYS.getPrivate()), DATA);
        assertEquals(0, SignBase.verify("SHA1withRSA", USER.getPublicKey().getEncoded(), DATA, sig));
        assertEquals(0, SignBase.verifyWithCert("SHA1withRSA", USER.getEncoded(), DATA, sig));
        // A tampered signature and a certificate that did not sign both give -2147483647 as a
        // return value, not an exception.
        assertEquals(-2147483647, SignBase.verifyWithCert("SHA1withRSA", USER.getEncoded(), DATA, tamper(sig)));
        assertEquals(-2147483647, SignBase.verifyWithCert("SHA1withRSA", CA.getEncoded(), DATA, sig));
        // Sixteen bytes that are not a PKCS#1 key make sign throw.
        assertThrows(CrypException.class, () -> SignBase.sign("SHA1withRSA", new byte[16], DATA));
    }

    /** RSA with DER keys, DES (with encoded parameters as iv), 3DES (with iv), IDEA; SDBI is not available. */
    @Test
    void encryption() throws Exception {
        byte[] rsa = EcryptBase.crypto("RSA/ECB/PKCS1Padding", USER.getPublicKey().getEncoded(), true, DATA);
        assertArrayEquals(DATA, EcryptBase.crypto("RSA/ECB/PKCS1Padding", pkcs1(USER_KEYS.getPrivate()), false, rsa));

        // For DES the iv argument is the DER encoding of an eight-byte OCTET STRING, not the raw
        // IV that 3DES takes further down.
        byte[] des = "12345678".getBytes(), desParams = new DEROctetString(new byte[8]).getEncoded();
        byte[] enc = EcryptBase.symCryptoDES("DES/CBC/PKCS5Padding", des, true, DATA, desParams);
        assertArrayEquals(DATA, EcryptBase.symCryptoDES("DES/CBC/PKCS5Padding", des, false, enc, desParams));
        // 3DES takes a 24-byte key and a raw 8-byte IV.
        byte[] des3 = "123456789012345678901234".getBytes(), iv = "abcdefgh".getBytes();
        enc = EcryptBase.symCrypto3DES("DESede/CBC/PKCS5Padding", des3, true, DATA, iv);
        assertArrayEquals(DATA, EcryptBase.symCrypto3DES("DESede/CBC/PKCS5Padding", des3, false, enc, iv));
        // IDEA takes no mode or IV; the same 8-byte key is used both ways.
        enc = EcryptBase.SymCryptoIDEA("IDEA", des, true, DATA);
        assertArrayEquals(DATA, EcryptBase.SymCryptoIDEA("IDEA", des, false, enc));

        // An 8-byte key is too short for DESede, so the call is refused.
        assertThrows(CrypException.class, () -> EcryptBase.symCrypto3DES("DESede/ECB/PKCS5Padding", des, true, DATA, null));
        assertThrows(CrypException.class, () -> EcryptBase.SymCryptoSDBI("SDBI", "key", true, DATA));
    }

    /** Random Base64 strings of the asked length; length 0 is refused. */
    @Test
    void random() throws Exception {
        String r = new RandomBase().getRandomString(13);
        // The result uses only the Base64 alphabet and has exactly the requested length, here 13.
        assertTrue(r.matches("[A-Za-z0-9+/]{13}"), r);
        assertNotEquals(r, new RandomBase().getRandomString(13));
        assertThrows(CrypException.class, () -> new RandomBase().getRandomString(0));
    }

    /** A certificate against its CA (validity, issuer, signature) and against a CRL. */
    @Test
    void certParse() throws Exception {
        CertParseBase parser = new CertParseBase();
        assertEquals(0, parser.VerifyCert(USER.getEncoded(), CA.getEncoded()));
        // Expired, not yet valid, foreign-issued and tampered certificates all end in the same
        // thrown code -2147450875.
        for (byte[] bad : new byte[][] {EXPIRED.getEncoded(), NOT_YET_VALID.getEncoded(), STRANGER.getEncoded(), tamper(USER.getEncoded())}) {
            assertEquals(-2147450875, assertThrows(CrypException.class, () -> parser.VerifyCert(bad, CA.getEncoded())).getErrorCode());
        }
        assertTrue(CertParseBase.verifyCertificateByCrl(USER.getEncoded(), CRL.getEncoded()));
        assertFalse(CertParseBase.verifyCertificateByCrl(REVOKED.getEncoded(), CRL.getEncoded()));
    }
}
