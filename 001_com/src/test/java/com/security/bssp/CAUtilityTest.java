/*
 * Tests the CAUtility façade end to end with the shared Pki material, giving keys and certificates
 * sometimes as DER and sometimes as Base64 or PEM text so that der() is exercised. The first test
 * covers the code-selected primitives and their rejection of unknown codes. The second covers
 * certificate checks and field extraction, and the third covers PKCS#7 signatures, envelopes and
 * signed envelopes, decoding them again through P7Tool.
 */
package com.security.bssp;

import com.security.bssp.bean.CERT_INFO;
import com.security.bssp.bean.DecP7SignOutInfo;
import com.security.bssp.bean.RSAKeyPair;
import com.security.bssp.ex.CrypException;
import com.security.bssp.ex.SecurityException;
import com.security.bssp.test.P7Test;
import com.security.bssp.util.DERToObj;
import com.security.bssp.util.P7Tool;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.List;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import static com.security.bssp.Pki.*;
import static org.junit.jupiter.api.Assertions.*;

/** The static façade CAUtility, keys and certificates given as DER or as Base64 text. */
class CAUtilityTest {

    static final byte[] DATA = "数字信封的原文".getBytes(StandardCharsets.UTF_8);

    /** Digests of files, random strings, key pairs, signatures, RSA, symmetric ciphers and MAC by code. */
    @Test
    void cryptoByCode(@TempDir Path dir) throws Exception {
        // The file form of digest must equal the JDK's MD5 (code 1026) of the same bytes.
        assertArrayEquals(MessageDigest.getInstance("MD5").digest(DATA), CAUtility.digest(write(dir, "a.txt", DATA).toString(), 1026));
        assertTrue(CAUtility.generateRandomNumeric(9).matches("[0-9]{9}"));
        assertTrue(CAUtility.generateRandomAlphabetic(9).matches("[A-Za-z]{9}"));
        assertTrue(CAUtility.generateRandomAlphanumeric(9).matches("[A-Za-z0-9]{9}"));
        // [ -~] is ASCII 32 to 126, exactly the set generateRandomAscii draws from.
        assertTrue(CAUtility.generateRandomAscii(9).matches("[ -~]{9}"));

        // The key is Base64 PKCS#1 text, so sign must decode it through der() before SignBase sees
        // it.
        byte[] sig = CAUtility.sign(259, b64(pkcs1(USER_KEYS.getPrivate())), DATA);
        assertEquals(0, CAUtility.verifyWithCert(259, b64(USER.getEncoded()), DATA, sig));
        // Verifying other data gives the failure code as a return value, not an exception.
        assertEquals(-2147483647, CAUtility.verifyWithCert(259, USER.getEncoded(), "x".getBytes(), sig));

        RSAKeyPair pair = CAUtility.generateRSAKeyPair(1024);
        byte[] rsa = CAUtility.cryption(1, pair.getPubkeyDERString(), true, DATA);
        assertArrayEquals(DATA, CAUtility.cryption(1, pair.getPrikeyDERString(), false, rsa));
        byte[] key = "0123456789abcdefghijklmn".getBytes();
        for (int alg : new int[] {1281, 1282, 1283, 1314}) {
            // With a null iv every code runs in ECB, so each encrypt/decrypt pair must give DATA
            // back with the 24-byte key.
            assertArrayEquals(DATA, CAUtility.symCrypto(alg, key, false, CAUtility.symCrypto(alg, key, true, DATA, null), null));
        }
        Mac mac = Mac.getInstance("HmacSHA1");
        mac.init(new SecretKeySpec("k".getBytes(), "HmacSHA1"));
        assertArrayEquals(mac.doFinal(DATA), CAUtility.mac(1537, "k", DATA));
        assertArrayEquals(DATA, CAUtility.base64Decode(CAUtility.base64Encode(DATA)));

        // 258 and 1284 sit next to the accepted 259 and 1283, so a range check in place of exact
        // matching would let them through; sign's code shows they reach unsupported().
        for (int unknown : new int[] {0, 258, 1284}) {
            assertEquals(-2147483643, assertThrows(CrypException.class, () -> CAUtility.sign(unknown, pair.getPrikeyDERString(), DATA)).getErrorCode());
            assertThrows(CrypException.class, () -> CAUtility.symCrypto(unknown, key, true, DATA, null));
            assertThrows(CrypException.class, () -> CAUtility.cryption(unknown, pair.getPubkeyDERString(), true, DATA));
            assertThrows(CrypException.class, () -> CAUtility.mac(unknown, "k", DATA));
        }
        // IDEA decryption with the wrong key must throw rather than return wrong plaintext.
        assertThrows(CrypException.class, () -> CAUtility.symCrypto(1283, "wrong".getBytes(), false,
                CAUtility.symCrypto(1283, key, true, DATA, null), null));
    }

    /** Certificates: against the CA, against a CRL, their fields and a private extension. */
    @Test
    void certificates() throws Exception {
        // The user certificate as Base64 and the CA as PEM both verify, so der() handles each form
        // per argument.
        assertEquals(0, CAUtility.verifyCert(b64(USER.getEncoded()), pem("CERTIFICATE", CA.getEncoded())));
        assertThrows(CrypException.class, () -> CAUtility.verifyCert(b64(EXPIRED.getEncoded()), CA.getEncoded()));
        assertTrue(CAUtility.verifyCertificateByCrl(b64(USER.getEncoded()), CRL.getEncoded()));
        // The CRL here is PEM with the "X509 CRL" label.
        assertFalse(CAUtility.verifyCertificateByCrl(b64(REVOKED.getEncoded()), pem("X509 CRL", CRL.getEncoded())));

        CERT_INFO info = CAUtility.getCertInfo(b64(USER.getEncoded()));
        assertEquals("CN=user", info.getSubjectDN());
        assertEquals("CN=Test CA", info.getIssuerDN());
        // The serial 0x1001 reads back as "1001", so getSerialNumber gives hexadecimal, not
        // decimal 4097.
        assertEquals("1001", info.getSerialNumber());
        assertEquals(1024, info.getPublicKeyLen());
        assertEquals(USER.getNotAfter(), info.getNotAfter());
        assertArrayEquals(USER.getPublicKey().getEncoded(), info.getPublicKey());
        // The IA5String "f11111" that Pki puts into every certificate comes back as its text.
        assertEquals("f11111", new String(CAUtility.getCertExtInfoString(b64(USER.getEncoded()), EXT_OID)));
        assertNull(CAUtility.getCertExtInfoString(USER.getEncoded(), "1.2.3.4"));
    }

    /** PKCS#7 signatures and envelopes, the sealed envelope (514), and the original's bare SignedData sample. */
    @Test
    void pkcs7AndEnvelopes() throws Exception {
        byte[] userKey = pkcs1(USER_KEYS.getPrivate()), caKey = pkcs1(CA_KEYS.getPrivate());
        // A 514 envelope sealed to the user certificate opens with the user key given as Base64.
        assertArrayEquals(DATA, CAUtility.openEnvelop(514, b64(userKey), CAUtility.sealEnvelopWithCert(514, b64(USER.getEncoded()), DATA)));
        assertArrayEquals(DATA, CAUtility.openEnvelop(514, userKey, CAUtility.sealEnvelop(514, USER.getPublicKey().getEncoded(), DATA)));
        // The CA key is not a recipient of an envelope sealed to the user's public key, so opening
        // fails.
        assertThrows(SecurityException.class, () -> CAUtility.openEnvelop(514, caKey, CAUtility.sealEnvelop(514, USER.getPublicKey().getEncoded(), DATA)));
        // 515 is refused by the 514-only check before any sealing.
        assertThrows(SecurityException.class, () -> CAUtility.sealEnvelop(515, USER.getPublicKey().getEncoded(), DATA));

        byte[] single = CAUtility.encodeEnvelopedData(b64(USER.getEncoded()), 1281, DATA);
        assertArrayEquals(DATA, P7Tool.decodeEnvelope(single, DERToObj.getPrivateKeyFromDer(userKey), USER.getEncoded()));
        List<byte[]> both = Arrays.asList(USER.getEncoded(), CA.getEncoded());
        // With two recipients (1314), each private key opens the same envelope when given its own
        // certificate.
        byte[] multi = CAUtility.encodeEnvelopWithEncCerts(both, 1314, DATA);
        assertArrayEquals(DATA, P7Tool.decodeEnvelope(multi, DERToObj.getPrivateKeyFromDer(caKey), CA.getEncoded()));
        assertArrayEquals(DATA, P7Tool.decodeEnvelope(multi, DERToObj.getPrivateKeyFromDer(userKey), USER.getEncoded()));
        // IDEA (1283) is refused for envelopes, which encrypt their content in CBC.
        assertThrows(SecurityException.class, () -> CAUtility.encodeEnvelopedData(USER.getEncoded(), 1283, DATA));

        byte[] p7 = CAUtility.PKCS7Signature(259, b64(userKey), DATA, b64(USER.getEncoded()));
        // decodeSign is fed Base64 text of the package, so der() applies here too.
        DecP7SignOutInfo out = CAUtility.decodeSign(b64(p7));
        assertTrue(out.isFlag());
        assertArrayEquals(DATA, out.getData());
        assertArrayEquals(USER.getEncoded(), out.getSignCertificate());
        assertFalse(CAUtility.decodeSign(tamper(p7)).isFlag());
        assertThrows(SecurityException.class, () -> CAUtility.PKCS7Signature(260, userKey, DATA, USER.getEncoded()));

        // Signed with the user key and sealed to both user and CA; opening with the CA key still
        // names USER as the signer, and naming CA as the signer makes the flag false.
        byte[] sealed = CAUtility.encodeSignedEnvelopWithEncCerts(b64(userKey), b64(USER.getEncoded()), 259, both, 1282, DATA);
        out = P7Tool.decodeSignedEnvelop(sealed, DERToObj.getPrivateKeyFromDer(caKey), USER.getEncoded());
        assertTrue(out.isFlag());
        assertArrayEquals(DATA, out.getData());
        assertFalse(P7Tool.decodeSignedEnvelop(sealed, DERToObj.getPrivateKeyFromDer(caKey), CA.getEncoded()).isFlag());

        // the demo's sample: a bare SignedData made by the original library, content "12345678"
        PrintStream stdout = System.out;
        // P7Test reports its result only on standard output, so the test captures that stream and
        // compares the printed line.
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));
        try {
            new P7Test().testDecodeSign();
        } finally {
            // Restored in finally so that a failing P7Test does not leave System.out redirected
            // for later tests.
            System.setOut(stdout);
        }
        assertEquals("testDecodeSign flag :true", printed.toString().trim());
    }
}
