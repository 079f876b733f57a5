/*
 * Mutable holder for a certificate, public key, private key and signature bytes, with no checks or
 * copying; CAP12CertTool fills the first three and reads them back through its getters.
 */
package com.security.bssp.ext;

import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.cert.X509Certificate;

/**
 * 签名包: 证书、公钥、私钥与签名数据.
 */
public class SignedPack {
	private X509Certificate cert;
	private PublicKey pubKey;
	private PrivateKey priKey;
	private byte[] signData;

	public X509Certificate getCert() {
		return cert;
	}
	public void setCert(X509Certificate cert) {
		this.cert = cert;
	}
	public PublicKey getPubKey() {
		return pubKey;
	}
	public void setPubKey(PublicKey pubKey) {
		this.pubKey = pubKey;
	}
	public PrivateKey getPriKey() {
		return priKey;
	}
	public void setPriKey(PrivateKey priKey) {
		this.priKey = priKey;
	}
	public byte[] getSignData() {
		return signData;
	}
	public void setSignData(byte[] signData) {
		this.signData = signData;
	}
}
