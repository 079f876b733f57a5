/*
 * Parses DER bytes into JCA certificate, CRL and private-key objects, and reports every failure as
 * this package's SecurityException, so callers handle a single exception type.
 */
package com.security.bssp.util;

import com.security.bssp.ex.CrypException;
import com.security.bssp.ex.SecurityException;

import java.io.ByteArrayInputStream;
import java.security.PrivateKey;
import java.security.cert.CertificateFactory;
import java.security.cert.X509CRL;
import java.security.cert.X509Certificate;

/**
 * DER编码的数据转为证书、CRL、私钥对象.
 */
public class DERToObj {

	public static X509Certificate getX509CertificateFromDer(byte[] der) throws SecurityException {
		try {
			// A fresh CertificateFactory per call; any exception during parsing is wrapped with a
			// certificate-specific message.
			return (X509Certificate) CertificateFactory.getInstance("X.509").generateCertificate(new ByteArrayInputStream(der));
		} catch (Exception e) {
			throw new SecurityException("Certificate parse failed! " + e.getMessage());
		}
	}

	public static X509CRL getX509CrlFromDer(byte[] der) throws SecurityException {
		try {
			// Same pattern as the certificate parser, but the message names the CRL.
			return (X509CRL) CertificateFactory.getInstance("X.509").generateCRL(new ByteArrayInputStream(der));
		} catch (Exception e) {
			throw new SecurityException("CRL parse failed! " + e.getMessage());
		}
	}

	/**
	 * @param der DER编码的私钥(PKCS#1或PKCS#8), 见{@link PrivateKeyFromDER#getRPKS(byte[])}
	 */
	public static PrivateKey getPrivateKeyFromDer(byte[] der) throws SecurityException {
		try {
			// The CrypException's error code is dropped; only its message survives.
			return PrivateKeyFromDER.getRPKS(der);
		} catch (CrypException e) {
			throw new SecurityException(e.getMessage());
		}
	}
}
