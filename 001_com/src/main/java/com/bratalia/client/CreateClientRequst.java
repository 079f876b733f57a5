/*
 * Builds an OCSP request for one certificate, identified by issuer certificate and serial number.
 * The request carries a non-critical nonce extension that ClientManager later compares with the
 * reply.
 */
package com.bratalia.client;

import java.math.BigInteger;
import java.security.Security;
import java.security.cert.X509Certificate;
import java.util.Vector;

import org.bouncycastle.asn1.DEROctetString;
import org.bouncycastle.asn1.ocsp.OCSPObjectIdentifiers;
import org.bouncycastle.asn1.x509.X509Extension;
import org.bouncycastle.asn1.x509.X509Extensions;
import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.bouncycastle.ocsp.CertificateID;
import org.bouncycastle.ocsp.OCSPException;
import org.bouncycastle.ocsp.OCSPReq;
import org.bouncycastle.ocsp.OCSPReqGenerator;

public class CreateClientRequst {
	/**
	 * 创建ocsp请求
	 * @param cf
	 * @param sn
	 * @return
	 * @throws OCSPException 
	 */
	@SuppressWarnings({ "deprecation", "rawtypes", "unchecked" })
	public static OCSPReq getOCSPRequest(X509Certificate cf, BigInteger sn) throws OCSPException{
		// Registers Bouncy Castle for later "BC" lookups; Security.addProvider returns -1 and
		// changes nothing if the provider is already installed, so repeated calls add nothing.
		Security.addProvider(new BouncyCastleProvider());
		CertificateID id = new CertificateID("1.3.14.3.2.26", cf, sn);
		OCSPReqGenerator generator = new OCSPReqGenerator();
		generator.addRequest(id);
		// The nonce is the current time in milliseconds; toByteArray gives its minimal
		// two's-complement bytes, e.g. 6 bytes for a value needing 41 bits.
		BigInteger nonce = BigInteger.valueOf(System.currentTimeMillis());
	    Vector oids = new Vector();
	    Vector values = new Vector();
	    oids.add(OCSPObjectIdentifiers.id_pkix_ocsp_nonce);
	    values.add(new X509Extension(false, new DEROctetString(nonce.toByteArray())));
	    generator.setRequestExtensions(new X509Extensions(oids, values));
	    return generator.generate();
	}
}
