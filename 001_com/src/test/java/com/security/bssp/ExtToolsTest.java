/*
 * Tests the key-holder tools of com.security.bssp.ext, each built around one source of signing
 * keys: in-memory key objects, a .crt file with a password-encrypted key file, a PKCS#12 file, a
 * PKCS#7 tool on a PKCS#12 file, and an HSM reached through EMClient. Each test signs the fixed
 * DATA or a short string, verifies it, and checks that tampered input, wrong passwords or revoked
 * certificates are rejected, either by a false result or by a thrown SecurityException.
 */
package com.security.bssp;

import com.em.EMClient;
import com.em.UnionUtil;
import com.security.bssp.ex.SecurityException;
import com.security.bssp.ext.CACrtCertTool;
import com.security.bssp.ext.CACrtCertToolExt;
import com.security.bssp.ext.CAEMTool;
import com.security.bssp.ext.CAP12ToolExt;
import com.security.bssp.ext.CAP7CertTool;
import com.security.bssp.ext.SignatureExt;
import com.security.bssp.ext.SignedPack;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.nio.charset.StandardCharsets;
import java.nio.file.Path;

import static com.security.bssp.Pki.*;
import static org.junit.jupiter.api.Assertions.*;

/** The key-holder tools of com.security.bssp.ext. */
class ExtToolsTest {

    static final byte[] DATA = "待签名的原文".getBytes(StandardCharsets.UTF_8);

    /** SHA1withRSA with key objects, Base64 signatures, chain and CRL checks, PEM parsing. */
    @Test
    void signatureExt() throws Exception {
        SignatureExt se = new SignatureExt();
        // The method name is used as the class spells it; the pack carries the signature and the
        // signer's public key.
        SignedPack pack = se.singnatureWithCert(DATA, USER_KEYS.getPrivate(), USER);
        assertTrue(se.verifySignature(pack.getPubKey(), pack.getSignData(), DATA));
        // This verifier takes the signature as Base64 text, not as raw bytes.
        assertTrue(se.verifySignatureWithCert(USER, b64(pack.getSignData()), DATA));
        assertFalse(se.verifySignature(USER.getPublicKey(), tamper(pack.getSignData()), DATA));
        assertEquals(USER, se.getX509Cert(new String(pem("CERTIFICATE", USER.getEncoded()))));
        assertEquals(USER.getPublicKey(), se.getPubKey(new String(pem("PUBLIC KEY", USER.getPublicKey().getEncoded()))));
        // getX509Cert and getPubKey accept both PEM text and bare Base64 text.
        assertEquals(USER, se.getX509Cert(new String(b64(USER.getEncoded()))));
        assertEquals(USER.getPublicKey(), se.getPubKey(new String(b64(USER.getPublicKey().getEncoded()))));

        assertTrue(se.verifyCert(USER, CA));
        // Here a bad chain throws SecurityException instead of returning false, unlike verifyCRL
        // below.
        assertThrows(SecurityException.class, () -> se.verifyCert(STRANGER, CA));
        assertThrows(SecurityException.class, () -> se.verifyCert(EXPIRED, CA));
        assertTrue(se.verifyCRL(USER, CRL));
        assertFalse(se.verifyCRL(REVOKED, CRL));
    }

    /** A .crt file and a key file encrypted with the password (CAUtility.symCrypto 1283). */
    @Test
    void crtAndEncryptedKeyFile(@TempDir Path dir) throws Exception {
        String crt = write(dir, "user.crt", pem("CERTIFICATE", USER.getEncoded())).toString();
        // The key file holds the PKCS#1 key encrypted with IDEA (1283, ECB because iv is null)
        // under the password's bytes, the form the tool decrypts on load.
        byte[] sealed = CAUtility.symCrypto(1283, "secret".getBytes(), true, pkcs1(USER_KEYS.getPrivate()), null);
        String key = write(dir, "user.key", sealed).toString();

        CACrtCertTool signer = new CACrtCertToolExt(crt, key, "secret");
        byte[] sig = signer.getSignData(DATA);
        assertTrue(signer.verifySignature(sig, DATA));
        // The constructor that takes only the certificate file is enough for verification.
        assertTrue(new CACrtCertToolExt(crt).verifySignatureWithCert(sig, DATA));
        // A wrong password is detected as soon as the tool is constructed.
        assertThrows(SecurityException.class, () -> new CACrtCertTool(crt, key, "wrong"));
    }

    /** A PKCS#12 file: signed packs, chain and CRL file checks. */
    @Test
    void pkcs12(@TempDir Path dir) throws Exception {
        // The PKCS#12 file holds the user private key with the chain USER then CA.
        String p12 = p12(dir, USER, "pw").toString();
        String crl = write(dir, "ca.crl", CRL.getEncoded()).toString();
        CAP12ToolExt tool = new CAP12ToolExt(p12, "pw");
        SignedPack pack = tool.getSignedPackWithCert(DATA);
        assertEquals(USER, pack.getCert());
        assertTrue(tool.verifySignatureWithCert(pack.getSignData(), DATA));
        assertTrue(tool.verifySignature(tool.getSignedPackWithPublicKey(DATA).getSignData(), DATA));
        assertTrue(tool.verifyCert(CA));
        assertTrue(tool.verifyCRL(crl));
        // The REVOKED file carries the same key pair, so only the certificate's CRL entry makes
        // this false.
        assertFalse(new CAP12ToolExt(p12(dir, REVOKED, "pw").toString(), "pw").verifyCRL(crl));
        assertThrows(SecurityException.class, () -> new CAP12ToolExt(p12, "wrong"));
    }

    /** PKCS#7 attached signatures made and checked with a PKCS#12 key. */
    @Test
    void pkcs7(@TempDir Path dir) throws Exception {
        CAP7CertTool tool = new CAP7CertTool(p12(dir, USER, "pw").toString(), "pw");
        byte[] p7 = tool.getSignData(DATA);
        assertTrue(tool.verifySignature(p7, DATA));
        // The signature is attached, yet verification still compares against the data passed in,
        // so other text fails.
        assertFalse(tool.verifySignature(p7, "其他".getBytes(StandardCharsets.UTF_8)));
        assertFalse(tool.verifySignature(tamper(p7), DATA));
        assertTrue(tool.verifySignatureWithCert(p7, DATA));
        assertFalse(tool.verifySignatureWithCert(tamper(p7), DATA));
    }

    /** Signing by HSM key index, verifying with the HSM's PKCS#1 public key, key conversion. */
    @Test
    void hsm() throws Exception {
        // Generates a 1024-bit pair at HSM index "7" and keeps its public key as a hex string, the
        // form verfiySignature and getDerPublicKey use.
        String pk = UnionUtil.Bytes2HexString(EMClient.getInstance().getHsmGenRSAPair("7", 1024).getPk());
        CAEMTool em = new CAEMTool();
        String sig = em.getSignData("7", "订单一");
        assertTrue(em.verfiySignature(pk, sig, "订单一"));
        assertFalse(em.verfiySignature(pk, sig, "订单二"));
        // Converting the hex key to a key object and back must reproduce the same hex string.
        assertEquals(pk, em.getDerPublicKey(em.getPublicKey(pk)));
        // An index the HSM does not know gives null, not an exception.
        assertNull(em.getSignData("no such index", "x"));
        em.keyPaira();
        // After keyPaira(), index "11" yields a signature.
        assertNotNull(em.getSignData("11", "x"));
    }
}
