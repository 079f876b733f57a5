package com.branotia.stubs;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.math.BigInteger;
import java.security.PrivateKey;
import java.security.Security;
import java.security.cert.X509Certificate;
import java.util.Date;
import java.util.Map;
import java.util.Set;
import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;

import org.bouncycastle.asn1.ocsp.OCSPObjectIdentifiers;
import org.bouncycastle.asn1.x509.CRLReason;
import org.bouncycastle.asn1.x509.X509Extension;
import org.bouncycastle.asn1.x509.X509Extensions;
import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.bouncycastle.ocsp.BasicOCSPResp;
import org.bouncycastle.ocsp.BasicOCSPRespGenerator;
import org.bouncycastle.ocsp.CertificateID;
import org.bouncycastle.ocsp.CertificateStatus;
import org.bouncycastle.ocsp.OCSPReq;
import org.bouncycastle.ocsp.OCSPRespGenerator;
import org.bouncycastle.ocsp.Req;
import org.bouncycastle.ocsp.RevokedStatus;
import org.bouncycastle.ocsp.UnknownStatus;

/**
 * Stand-in for an OCSP responder (requests POSTed to any path, as 001_com's OCSP client sends them).
 * It answers for one CA, whose certificate and key it is given: "good" or "revoked" for the serial
 * numbers it was told about, "unknown" for any other certificate, the request's nonce echoed, the answer
 * signed with the CA's key. Until it has a CA it answers "unauthorized".
 */
public final class OcspResponder extends HttpStub {

    private volatile X509Certificate caCert;
    private volatile PrivateKey caKey;
    private final Set<BigInteger> good = ConcurrentHashMap.newKeySet();
    private final Map<BigInteger, Date> revoked = new ConcurrentHashMap<>();

    private OcspResponder(int port) throws IOException {
        super(port);
        Security.addProvider(new BouncyCastleProvider());
        route("/", this::answer);
    }

    public static OcspResponder start(int port) throws IOException {
        return (OcspResponder) new OcspResponder(port).begin();
    }

    /** The CA it answers for; answers are signed with its key. */
    public OcspResponder answerFor(X509Certificate cert, PrivateKey key) {
        caCert = cert;
        caKey = key;
        return this;
    }

    public OcspResponder good(BigInteger serial) {
        revoked.remove(serial);
        good.add(serial);
        return this;
    }

    public OcspResponder revoked(BigInteger serial) {
        good.remove(serial);
        revoked.put(serial, new Date());
        return this;
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    private Reply answer(HttpExchange exchange, byte[] body) throws Exception {
        OCSPRespGenerator outer = new OCSPRespGenerator();
        if (caKey == null) {
            return ocsp(outer.generate(OCSPRespGenerator.UNAUTHORIZED, null).getEncoded());
        }
        // A body that is not a DER-encoded OCSP request throws here, so the client gets HTTP 500
        // with the exception text as its body. An OCSP responder under RFC 6960 would instead
        // answer with a malformedRequest OCSP response.
        OCSPReq req = new OCSPReq(body);
        BasicOCSPRespGenerator gen = new BasicOCSPRespGenerator(caCert.getPublicKey());
        for (Req one : req.getRequestList()) {
            CertificateID id = one.getCertID();
            BigInteger serial = id.getSerialNumber();
            boolean ours = id.matchesIssuer(caCert, "BC");
            if (ours && good.contains(serial)) {
                gen.addResponse(id, CertificateStatus.GOOD);
            } else if (ours && revoked.containsKey(serial)) {
                // Every revoked serial is reported with reason keyCompromise, and its revocation
                // time is when revoked() was called, not a reason or time recorded by a real CA.
                gen.addResponse(id, new RevokedStatus(revoked.get(serial), CRLReason.keyCompromise));
            } else {
                gen.addResponse(id, new UnknownStatus());
            }
        }
        X509Extensions ext = req.getRequestExtensions();
        X509Extension nonce = ext == null ? null : ext.getExtension(OCSPObjectIdentifiers.id_pkix_ocsp_nonce);
        if (nonce != null) {
            Vector oids = new Vector();
            Vector values = new Vector();
            oids.add(OCSPObjectIdentifiers.id_pkix_ocsp_nonce);
            values.add(nonce);
            gen.setResponseExtensions(new X509Extensions(oids, values));
        }
        BasicOCSPResp basic = gen.generate("SHA1withRSA", caKey, null, new Date(), "BC");
        return ocsp(outer.generate(OCSPRespGenerator.SUCCESSFUL, basic).getEncoded());
    }

    private static Reply ocsp(byte[] der) {
        return new Reply(200, "application/ocsp-response", der);
    }
}
