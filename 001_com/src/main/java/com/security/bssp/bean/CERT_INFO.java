/*
 * Parses a DER certificate once in the constructor and keeps its names, validity dates, encoded
 * public key, RSA key size and hex serial number for read-only getters.
 */
package com.security.bssp.bean;

import com.security.bssp.ex.CrypException;
import com.security.bssp.ex.SecurityException;
import com.security.bssp.util.DERToObj;

import java.security.cert.X509Certificate;
import java.security.interfaces.RSAPublicKey;
import java.util.Date;

/**
 * 证书信息: 颁发者, 主题, 有效期, 公钥(DER编码的SubjectPublicKeyInfo)及其长度, 序列号(hex).
 */
public class CERT_INFO {
	private final String issuerDN;
	private final String subjectDN;
	private final Date notBefore;
	private final Date notAfter;
	private final byte[] publicKey;
	private final int publicKeyLen;
	private final String serialNumber;

	/**
	 * @param cert DER编码的证书
	 * @throws CrypException 证书无法解析
	 */
	public CERT_INFO(byte[] cert) throws CrypException {
		X509Certificate x509;
		try {
			x509 = DERToObj.getX509CertificateFromDer(cert);
		} catch (SecurityException e) {
			// Rethrown as CrypException with its own code, so callers of getCertInfo handle only
			// CrypException.
			throw new CrypException(-2147450875, e.getMessage());
		}
		issuerDN = x509.getIssuerDN().getName();
		subjectDN = x509.getSubjectDN().getName();
		notBefore = x509.getNotBefore();
		notAfter = x509.getNotAfter();
		// getEncoded gives the SubjectPublicKeyInfo DER of the key.
		publicKey = x509.getPublicKey().getEncoded();
		// Modulus bit length for RSA keys, e.g. 2048; any other key type reports 0.
		publicKeyLen = x509.getPublicKey() instanceof RSAPublicKey
				? ((RSAPublicKey) x509.getPublicKey()).getModulus().bitLength() : 0;
		// Lower-case hex with no leading zeros, e.g. serial 255 becomes "ff".
		serialNumber = x509.getSerialNumber().toString(16);
	}

	public String getIssuerDN() {
		return issuerDN;
	}

	public String getSubjectDN() {
		return subjectDN;
	}

	public Date getNotBefore() {
		return notBefore;
	}

	public Date getNotAfter() {
		return notAfter;
	}

	public byte[] getPublicKey() {
		// Returns the stored array itself, so a caller's changes alter this object.
		return publicKey;
	}

	public int getPublicKeyLen() {
		return publicKeyLen;
	}

	public String getSerialNumber() {
		return serialNumber;
	}
}
