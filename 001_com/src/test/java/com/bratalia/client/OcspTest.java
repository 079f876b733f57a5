/*
 * Checks the client's OCSP status lookup over HTTP against a local responder that signs its
 * answers with the test CA key. The responder starts once for the class and is stopped after all
 * tests. The single test calls the three forms of getStatus (file paths, Base64 text with a flag,
 * input streams) and compares their status strings. Certificates are written to a temporary
 * directory first, because the path form reads them from disk.
 */
package com.bratalia.client;

import com.branotia.stubs.OcspResponder;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.io.FileInputStream;
import java.nio.file.Path;

import static com.security.bssp.Pki.*;
import static org.junit.jupiter.api.Assertions.*;

/** OCSP status over HTTP against the responder stand-in, in the client's three forms. */
class OcspTest {

    static OcspResponder responder;

    @BeforeAll
    static void start() throws Exception {
        // Port 0 lets the system pick a free port; USER and LONG_SERIAL are answered as good and
        // REVOKED as revoked, while EXPIRED gets no status of its own.
        responder = OcspResponder.start(0).answerFor(CA, CA_KEYS.getPrivate())
                .good(USER.getSerialNumber()).good(LONG_SERIAL.getSerialNumber()).revoked(REVOKED.getSerialNumber());
    }

    @AfterAll
    static void stop() {
        responder.stop();
    }

    @Test
    void ocspStatus(@TempDir Path dir) throws Exception {
        ClientManager cm = ClientManager.getInstance();
        // The chosen port is read back here, since it is unknown until the responder has started.
        int port = responder.port();
        String ca = write(dir, "ca.cer", CA.getEncoded()).toString();
        String user = write(dir, "user.cer", USER.getEncoded()).toString();
        String userPem = write(dir, "user.pem", pem("CERTIFICATE", USER.getEncoded())).toString();
        String expired = write(dir, "expired.cer", EXPIRED.getEncoded()).toString();

        assertEquals("GOOD", cm.getStatus("127.0.0.1", port, user, ca));
        assertEquals("GOOD", cm.getStatus("127.0.0.1", port, userPem, ca));
        // In this form the user certificate is passed as Base64 text and the CA as the string from
        // getCertificateToString, with the flag set to true.
        assertEquals("REVOKED", cm.getStatus("127.0.0.1", port, new String(b64(REVOKED.getEncoded())),
                cm.getCertificateToString(ca), true));
        // EXPIRED was given no status, and "UNKNOW" is the exact string expected for it.
        assertEquals("UNKNOW", cm.getStatus("127.0.0.1", port, new FileInputStream(expired), new FileInputStream(ca)));
        // a serial whose length byte the old table of lengths did not hold
        String longSerial = write(dir, "long.cer", LONG_SERIAL.getEncoded()).toString();
        assertEquals("GOOD", cm.getStatus("127.0.0.1", port, longSerial, ca));
        assertEquals("GOOD", cm.getStatus("127.0.0.1", port, new String(b64(LONG_SERIAL.getEncoded())),
                cm.getCertificateToString(ca), true));
        // an answer not signed by the named issuer is not believed
        String otherCa = write(dir, "other.cer", OTHER_CA.getEncoded()).toString();
        // OTHER_CA did not sign the responder's answers, so the result is "NULL" instead of
        // "GOOD".
        assertEquals("NULL", cm.getStatus("127.0.0.1", port, user, otherCa));
    }
}
