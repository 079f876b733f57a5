/*
 * Result holder filled by P7Tool's decode methods; the arrays are stored and returned by
 * reference, not copied.
 */
package com.security.bssp.bean;

/**
 * PKCS#7签名包的解析结果: 原文, 签名值, 签名证书(DER), 签名是否验证通过.
 */
public class DecP7SignOutInfo {
	private final byte[] data;
	private final byte[] signData;
	private final byte[] signCertificate;
	private final boolean flag;

	public DecP7SignOutInfo(byte[] data, byte[] signData, byte[] signCertificate, boolean flag) {
		this.data = data;
		this.signData = signData;
		this.signCertificate = signCertificate;
		this.flag = flag;
	}

	public byte[] getData() {
		return data;
	}

	public byte[] getSignData() {
		return signData;
	}

	public byte[] getSignCertificate() {
		return signCertificate;
	}

	/**
	 * False when the signature does not match the certificate; P7Tool reports that here rather
	 * than by throwing.
	 */
	public boolean isFlag() {
		return flag;
	}
}
