/*
 * Builds the whole test PKI in memory when the class loads: three RSA key pairs, two self-signed
 * CAs, end certificates with varied validity, issuer and serial, and a CRL from the test CA.
 * Static fields are initialised in declaration order, so every certificate and the CRL depend on
 * the key and CA fields above them. The static helpers turn that material into the byte forms the
 * code under test reads: PKCS#1 keys, Base64 and PEM text, tampered copies, plain files and
 * PKCS#12 stores.
 */
package com.security.bssp;

import java.io.ByteArrayInputStream;
import java.io.FileOutputStream;
import java.math.BigInteger;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.security.cert.X509CRL;
import java.security.cert.X509Certificate;
import java.util.Date;

import javax.security.auth.x500.X500Principal;

import org.bouncycastle.asn1.ASN1Object;
import org.bouncycastle.asn1.DERIA5String;
import org.bouncycastle.asn1.pkcs.PrivateKeyInfo;
import org.bouncycastle.asn1.x509.CRLReason;
import org.bouncycastle.util.encoders.Base64;
import org.bouncycastle.x509.X509V2CRLGenerator;
import org.bouncycastle.x509.X509V3CertificateGenerator;

/** Test material made on the spot: RSA keys, two CAs, certificates, a CRL, key and certificate files. */
public final class Pki {
    /**
     * Milliseconds in a day; a long, so day offsets multiply without int overflow.
     */
    private static final long DAY = 86_400_000L;
    /**
     * cert() adds an extension under this OID to every certificate, the CAs included.
     */
    public static final String EXT_OID = "1.3.6.1.4.1.5315.100.5.2";

    /**
     * Each pair is 1024-bit and new on every run; all end certificates share USER_KEYS, so only
     * STRANGER and OTHER_CA involve OTHER_KEYS.
     */
    public static final KeyPair CA_KEYS = keys(), USER_KEYS = keys(), OTHER_KEYS = keys();
    /**
     * Self-signed: subject and issuer match and its own private key signs, valid from one day ago
     * to 365 days ahead.
     */
    public static final X509Certificate CA = cert("CN=Test CA", CA_KEYS.getPublic(), "CN=Test CA", CA_KEYS.getPrivate(), 0x1000, -1, 365);
    public static final X509Certificate OTHER_CA = cert("CN=Other CA", OTHER_KEYS.getPublic(), "CN=Other CA", OTHER_KEYS.getPrivate(), 0x1000, -1, 365);
    /** valid, issued by CA, carries the extension EXT_OID = IA5String "f11111" */
    public static final X509Certificate USER = cert("CN=user", USER_KEYS.getPublic(), "CN=Test CA", CA_KEYS.getPrivate(), 0x1001, -1, 30);
    /** valid, issued by CA, revoked in CRL */
    public static final X509Certificate REVOKED = cert("CN=revoked", USER_KEYS.getPublic(), "CN=Test CA", CA_KEYS.getPrivate(), 0x1002, -1, 30);
    /** valid, issued by CA, with an eight-byte serial number */
    public static final X509Certificate LONG_SERIAL = cert("CN=long serial", USER_KEYS.getPublic(), "CN=Test CA", CA_KEYS.getPrivate(), 0x0102030405060708L, -1, 30);
    /**
     * Validity runs from 30 days ago to 1 day ago, so it has already expired.
     */
    public static final X509Certificate EXPIRED = cert("CN=expired", USER_KEYS.getPublic(), "CN=Test CA", CA_KEYS.getPrivate(), 0x1003, -30, -1);
    /**
     * Validity starts one day ahead, so it is not yet valid.
     */
    public static final X509Certificate NOT_YET_VALID = cert("CN=later", USER_KEYS.getPublic(), "CN=Test CA", CA_KEYS.getPrivate(), 0x1004, 1, 30);
    /** issued by OTHER_CA */
    public static final X509Certificate STRANGER = cert("CN=stranger", USER_KEYS.getPublic(), "CN=Other CA", OTHER_KEYS.getPrivate(), 0x1005, -1, 30);
    /**
     * Must stay below CA and REVOKED: crl() reads CA and CA_KEYS, which are still null if
     * initialised later.
     */
    public static final X509CRL CRL = crl(REVOKED.getSerialNumber());

    private Pki() {
    }

    /** the JDK's parser, as callers read certificates and CRLs from files */
    static CertificateFactory x509() throws Exception {
        return CertificateFactory.getInstance("X.509");
    }

    static KeyPair keys() {
        try {
            KeyPairGenerator g = KeyPairGenerator.getInstance("RSA");
            g.initialize(1024);
            return g.generateKeyPair();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * fromDay and toDay are day offsets from now; serial is the literal serial number, such as
     * 0x1001.
     */
    static X509Certificate cert(String subject, PublicKey key, String issuer, PrivateKey signer, long serial, int fromDay, int toDay) {
        X509V3CertificateGenerator g = new X509V3CertificateGenerator();
        g.setSerialNumber(BigInteger.valueOf(serial));
        g.setIssuerDN(new X500Principal(issuer));
        g.setSubjectDN(new X500Principal(subject));
        // Example: fromDay -1 gives now minus 86,400,000 ms; int times long is computed as a long.
        g.setNotBefore(new Date(System.currentTimeMillis() + fromDay * DAY));
        g.setNotAfter(new Date(System.currentTimeMillis() + toDay * DAY));
        g.setPublicKey(key);
        g.setSignatureAlgorithm("SHA1withRSA");
        g.addExtension(EXT_OID, false, new DERIA5String("f11111"));
        try {
            // The generated certificate is re-parsed by the JDK factory, so the tests compare and
            // use JDK X509Certificate objects.
            return (X509Certificate) x509().generateCertificate(new ByteArrayInputStream(g.generate(signer).getEncoded()));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Lists only the given serial, reason keyCompromise, valid from a day ago to a day ahead,
     * signed with the CA key.
     */
    static X509CRL crl(BigInteger revoked) {
        X509V2CRLGenerator g = new X509V2CRLGenerator();
        g.setIssuerDN(CA.getSubjectX500Principal());
        g.setThisUpdate(new Date(System.currentTimeMillis() - DAY));
        g.setNextUpdate(new Date(System.currentTimeMillis() + DAY));
        g.setSignatureAlgorithm("SHA1withRSA");
        g.addCRLEntry(revoked, new Date(), CRLReason.keyCompromise);
        try {
            return (X509CRL) x509().generateCRL(new ByteArrayInputStream(g.generate(CA_KEYS.getPrivate()).getEncoded()));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** the DER PKCS#1 RSAPrivateKey of a key */
    public static byte[] pkcs1(PrivateKey key) throws Exception {
        // Unwraps the PKCS#8 PrivateKeyInfo that getEncoded returns and keeps only the inner
        // RSAPrivateKey DER.
        return PrivateKeyInfo.getInstance(ASN1Object.fromByteArray(key.getEncoded())).getPrivateKey().getDEREncoded();
    }

    /** Base64 text bytes */
    public static byte[] b64(byte[] der) {
        return Base64.encode(der);
    }

    public static byte[] pem(String type, byte[] der) {
        // A newline goes after every 64 Base64 characters: 100 characters become lines of 64 and
        // 36, then the END line.
        return ("-----BEGIN " + type + "-----\n" + new String(b64(der)).replaceAll("(.{64})", "$1\n")
                + "\n-----END " + type + "-----\n").getBytes();
    }

    /** a copy with the last byte changed: for a signature, certificate or PKCS#7 package, a byte of its signature */
    public static byte[] tamper(byte[] b) {
        byte[] t = b.clone();
        // Flips the lowest bit of the last byte; an empty array would throw
        // ArrayIndexOutOfBoundsException.
        t[t.length - 1] ^= 1;
        return t;
    }

    public static Path write(Path dir, String name, byte[] data) throws Exception {
        return Files.write(dir.resolve(name), data);
    }

    public static Path p12(Path dir, X509Certificate cert, String password) throws Exception {
        KeyStore ks = KeyStore.getInstance("PKCS12");
        // Loading with null creates an empty keystore to fill.
        ks.load(null, null);
        // The private key is always USER_KEYS's, whatever cert is given, with the chain cert then
        // CA.
        ks.setKeyEntry("key", USER_KEYS.getPrivate(), password.toCharArray(), new Certificate[] {cert, CA});
        // Named by the decimal serial, so USER (0x1001) writes 4097.p12 and REVOKED writes
        // 4098.p12, and both can share one directory.
        Path p = dir.resolve(cert.getSerialNumber() + ".p12");
        try (FileOutputStream out = new FileOutputStream(p.toFile())) {
            ks.store(out, password.toCharArray());
        }
        return p;
    }
}
