/*
 * Loads a PKCS#12 key store from a stream or a file path, takes the first alias that holds a
 * private key, and keeps that key, its certificate and the certificate's public key in a
 * SignedPack. The signing and verifying methods read those values back and delegate to
 * SignatureExt. All loading happens in the constructor, which closes the stream in every case, so
 * an instance is either fully loaded or never created.
 */
package com.security.bssp.ext;

import com.security.bssp.ex.SecurityException;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.cert.X509Certificate;
import java.util.Enumeration;

/**
 * PKCS#12证书库(库与私钥同一密码)中第一个私钥及其证书的签名与验签(SHA1withRSA).
 */
public class CAP12CertTool {
	private SignedPack signedPack;

	public CAP12CertTool(InputStream fileInputStream, String keyPass) throws SecurityException {
		this.signedPack = new SignedPack();
		try {
			KeyStore keyStore = KeyStore.getInstance("PKCS12");
			// The same password unlocks the store here and the key entry below.
			keyStore.load(fileInputStream, keyPass.toCharArray());
			Enumeration<String> aliases = keyStore.aliases();
			// Alias order comes from the KeyStore implementation, so with several key entries
			// "first" means first in this enumeration.
			while (aliases.hasMoreElements()) {
				String alias = aliases.nextElement();
				if (keyStore.isKeyEntry(alias)) {
					signedPack.setPriKey((PrivateKey) keyStore.getKey(alias, keyPass.toCharArray()));
					signedPack.setCert((X509Certificate) keyStore.getCertificate(alias));
					// The public key is taken from the certificate, so the stored public key
					// always belongs to the stored certificate.
					signedPack.setPubKey(signedPack.getCert().getPublicKey());
					return;
				}
			}
			// Reached when the store holds only certificate entries or none at all.
			throw new SecurityException("no private key in the PKCS#12 store");
		} catch (SecurityException e) {
			// Rethrown unchanged so the no-key message is not rewrapped by the generic handler
			// below.
			throw e;
		} catch (Exception e) {
			throw new SecurityException(e.getMessage());
		} finally {
			try {
				// The caller's stream is closed even on success and cannot be reused; an error
				// while closing is ignored.
				fileInputStream.close();
			} catch (IOException e) {
			}
		}
	}

	public CAP12CertTool(String path, String keyPass) throws SecurityException, FileNotFoundException {
		// A missing file throws FileNotFoundException before the delegated constructor runs, so it
		// is not wrapped in SecurityException.
		this(new FileInputStream(path), keyPass);
	}

	public X509Certificate getCert() {
		return this.signedPack.getCert();
	}

	public PublicKey getPublicKey() {
		return this.signedPack.getPubKey();
	}

	public PrivateKey getPrivateKey() {
		return this.signedPack.getPriKey();
	}

	public byte[] getSignData(byte[] indata) throws SecurityException {
		return new SignatureExt().signature(indata, getPrivateKey());
	}

	public boolean verifySignature(byte[] signData, byte[] indata) throws SecurityException {
		return new SignatureExt().verifySignature(getPublicKey(), signData, indata);
	}

	public boolean verifySignatureWithCert(byte[] signData, byte[] indata) throws SecurityException {
		return new SignatureExt().verifySignatureWithCert(getCert(), signData, indata);
	}
}
