/*
 * These tests build one RSA key pair and a self-signed certificate once, then check that the
 * signing helpers make signatures that verify against that certificate, its bare public key, or
 * keystores written to temporary directories. The static fields are filled in @BeforeAll and only
 * read by the tests. The cases cover hex and Base64 PKCS#8 keys, JKS and PKCS12 keystores, the key
 * import command, and reading values from a k=v answer.
 */
package com.brinofen.iposm;

import com.brinofen.iposm.securityAPI.HiCertTool;
import com.brinofen.iposm.securityAPI.HiPrivateKeyImportUtil;
import com.security.bssp.ext.HexStringByte;
import org.bouncycastle.x509.X509V3CertificateGenerator;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import javax.security.auth.x500.X500Principal;
import java.io.FileOutputStream;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.util.Base64;
import java.util.Date;

import static org.junit.jupiter.api.Assertions.*;

/** Signing and verifying through 003's helpers on generated keys and certificates. */
class SigningTest {

    static KeyPair keys;
    static X509Certificate cert;
    /**
     * The certificate's DER encoding as hex, which tests pass as the server certificate and
     * compare with getCertInfo.
     */
    static String hexCert;

    @BeforeAll
    static void material() throws Exception {
        KeyPairGenerator g = KeyPairGenerator.getInstance("RSA");
        g.initialize(1024);
        keys = g.generateKeyPair();
        X509V3CertificateGenerator cg = new X509V3CertificateGenerator();
        X500Principal dn = new X500Principal("CN=merchant");
        cg.setSerialNumber(BigInteger.valueOf(255));
        cg.setIssuerDN(dn);
        cg.setSubjectDN(dn);
        // Starting a minute in the past makes the certificate valid as soon as it is created, and
        // 86,400,000 ms on the next line keeps it valid for one day.
        cg.setNotBefore(new Date(System.currentTimeMillis() - 60_000));
        cg.setNotAfter(new Date(System.currentTimeMillis() + 86_400_000L));
        cg.setPublicKey(keys.getPublic());
        cg.setSignatureAlgorithm("SHA1withRSA");
        // Issuer and subject share one name and the certificate is signed with its own private
        // key, so it is self-signed.
        cert = cg.generate(keys.getPrivate());
        hexCert = HexStringByte.byteToHex(cert.getEncoded());
    }

    /** The CMPay path, a hex PKCS#8 key signs, the server certificate verifies. */
    @Test
    void hexKeySignsAndCertificateVerifies() throws Exception {
        String text = "00127.0.0.1888201912010000RSA中文2.0.0";
        // The private key is passed as the hex of its PKCS#8 encoding.
        String hmac = new HiCASignUtil2(HexStringByte.byteToHex(keys.getPrivate().getEncoded()), "111").sign(text);
        assertNotNull(hmac);
        assertTrue(hmac.matches("[0-9a-f]{256}"));

        // The certificate can be given to the constructor or, with a null constructor argument, to
        // each verify call.
        assertTrue(new HiCASignUtil2(hexCert).verify(text, hmac));
        assertTrue(new HiCASignUtil2(null).verify(text, hmac, hexCert));
        assertFalse(new HiCASignUtil2(hexCert).verify(text + "1", hmac));
        // the server key may also come as a bare public key, and hex in upper case
        String hexPub = HexStringByte.byteToHex(keys.getPublic().getEncoded()).toUpperCase();
        assertTrue(new HiCASignUtil(hexPub).verify(text, hmac.toUpperCase()));
        // broken input is refused, never accepted
        assertFalse(new HiCASignUtil2(hexCert).verify(text, "zz"));
        assertFalse(new HiCASignUtil2("").verify(text, hmac));
        // Signing null text is expected to return null rather than throw.
        assertNull(new HiCASignUtil2(HexStringByte.byteToHex(keys.getPrivate().getEncoded()), "111").sign(null));
    }

    /** Reading a k=v&… answer. */
    @Test
    void answerValues() {
        String res = "merchantId=888&returnCode=000000&message=%E6%88%90%E5%8A%9F&hmac=ab"
                + "&payUrl=https%3A%2F%2Fpay.local%2Fpay%3Fa%3D1%26b%3D2&empty=";
        HiiposmUtil util = new HiiposmUtil();
        assertEquals("888", util.getValue(res, "merchantId"));
        // getValue does not percent-decode, so the value comes back exactly as it appears in the
        // answer.
        assertEquals("%E6%88%90%E5%8A%9F", util.getValue(res, "message"));
        // An empty value and a missing key both read as "", as does a null answer.
        assertEquals("", util.getValue(res, "empty"));
        assertEquals("", util.getValue(res, "PUB_CERT"));
        assertEquals("", util.getValue(null, "hmac"));
        // payUrl keeps its own & as %26, so splitting the answer on & leaves it whole;
        // getRedirectUrl then decodes it.
        assertEquals("https://pay.local/pay?a=1&b=2", HiiposmUtil.getRedirectUrl(util.getValue(res, "payUrl")));
        assertEquals("", HiiposmUtil.getRedirectUrl(""));
    }

    /** Certificate file with a JKS key or a Base64 PKCS#8 key; the certificate as hex. */
    @Test
    void certificateFileWithJksOrBase64Key(@TempDir Path dir) throws Exception {
        Path cer = dir.resolve("merchant.cer");
        Files.write(cer, cert.getEncoded());
        Path jks = dir.resolve("merchant.jks");
        KeyStore ks = KeyStore.getInstance("JKS");
        ks.load(null, null);
        ks.setKeyEntry("merchant", keys.getPrivate(), "changeit".toCharArray(), new Certificate[]{cert});
        try (FileOutputStream out = new FileOutputStream(jks.toFile())) {
            ks.store(out, "changeit".toCharArray());
        }

        HiCASignUtil2 jksSigner = new HiCASignUtil2(cer.toString(), jks.toString(), "changeit", "merchant", hexCert);
        assertEquals(hexCert, jksSigner.getCertInfo());
        assertTrue(jksSigner.verify("abc", jksSigner.sign("abc")));

        // The MIME encoder breaks lines every 76 characters, so the helper has to accept wrapped
        // Base64.
        String b64Key = Base64.getMimeEncoder().encodeToString(keys.getPrivate().getEncoded());
        HiCASignUtil2 pemSigner = new HiCASignUtil2(cer.toString(), b64Key, "unused");
        String sig = pemSigner.sign("abc");
        assertTrue(new HiCASignUtil2(pemSigner.getCertInfo()).verify("abc", sig));

        HiCertTool tool = new HiCertTool(cer.toString(), b64Key, "unused");
        byte[] raw = tool.getSignData("abc".getBytes(StandardCharsets.UTF_8));
        assertTrue(tool.verifySignatureWithCert(raw, "abc".getBytes(StandardCharsets.UTF_8)));
        // Altered data must not verify against the raw signature made for "abc".
        assertFalse(tool.verifySignature(raw, "abd".getBytes(StandardCharsets.UTF_8)));

        // A wrong keystore password is expected to make the constructor throw.
        assertThrows(Exception.class, () -> new HiCASignUtil2(cer.toString(), jks.toString(), "wrong", "merchant"));
    }

    /** The import command puts a DER PKCS#8 key and its certificate into a new JKS that signs. */
    @Test
    void importKeyIntoJks(@TempDir Path dir) throws Exception {
        Path cer = dir.resolve("public.cer");
        Files.write(cer, cert.getEncoded());
        Path der = dir.resolve("private.der");
        Files.write(der, keys.getPrivate().getEncoded());
        Path jks = dir.resolve("keystore.jks");
        HiPrivateKeyImportUtil.main(new String[]{cer.toString(), der.toString(), jks.toString(), "changeit", "privateKey"});
        HiCASignUtil2 signer = new HiCASignUtil2(cer.toString(), jks.toString(), "changeit", "privateKey");
        assertTrue(new HiCASignUtil2(hexCert).verify("abc", signer.sign("abc")));
        // a wrong number of arguments writes nothing
        HiPrivateKeyImportUtil.main(new String[]{cer.toString()});
        // Only the keystore from the first call exists, so the short call wrote no second file.
        assertEquals(1, Files.list(dir).filter(p -> p.toString().endsWith(".jks")).count());
    }

    /** Signing with a keystore file and verifying with the certificate it returned. */
    @Test
    void keystoreSignsAndVerifies(@TempDir Path dir) throws Exception {
        Path p12 = dir.resolve("merchant.p12");
        KeyStore ks = KeyStore.getInstance("PKCS12");
        ks.load(null, null);
        // The helper is given no alias, so this test needs it to find the entry whatever its name.
        ks.setKeyEntry("any", keys.getPrivate(), "pw".toCharArray(), new Certificate[]{cert});
        try (FileOutputStream out = new FileOutputStream(p12.toFile())) {
            ks.store(out, "pw".toCharArray());
        }
        HiCASignUtil util = new HiCASignUtil(p12.toString(), "pw", hexCert);
        // The certificate is known only after the first signing, so getCertInfo is null until sign
        // runs.
        assertNull(util.getCertInfo());
        String sig = util.sign("订单 1");
        assertEquals(hexCert, util.getCertInfo());
        assertTrue(util.verify("订单 1", sig));
        assertFalse(util.verify("订单 2", sig));
        // A wrong password makes sign return null rather than throw.
        assertNull(new HiCASignUtil(p12.toString(), "bad").sign("x"));
    }
}
