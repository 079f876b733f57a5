/*
 * Pair of encoded RSA keys as built by CAUtility.generateRSAKeyPair; both arrays are kept by
 * reference, not copied.
 */
package com.security.bssp.bean;

/**
 * RSA密钥对: 私钥为DER编码的PKCS#8, 公钥为DER编码的X.509 SubjectPublicKeyInfo.
 */
public class RSAKeyPair {
	private final byte[] prikeyDERString;
	private final byte[] pubkeyDERString;

	public RSAKeyPair(byte[] prikeyDERString, byte[] pubkeyDERString) {
		this.prikeyDERString = prikeyDERString;
		this.pubkeyDERString = pubkeyDERString;
	}

	public byte[] getPrikeyDERString() {
		return prikeyDERString;
	}

	public byte[] getPubkeyDERString() {
		return pubkeyDERString;
	}
}
