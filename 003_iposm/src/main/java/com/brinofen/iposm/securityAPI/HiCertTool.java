/*
 * Loads RSA key material for signing and verifying: an X.509 certificate from a file, and a
 * private key from a JKS key store file, a Base64 PKCS#8 string or a hex PKCS#8 string. The
 * certificate constructors parse the certificate into a SignedPack holding it and its public key,
 * then attach the private key to that pack and keep it in the privateKey field. The hex-only
 * constructor sets just privateKey and leaves the pack null. getSignData uses privateKey, while
 * getCert, getPublicKey and both verify methods dereference the pack, so they need an instance
 * built with a certificate file.
 */
package com.brinofen.iposm.securityAPI;

import com.security.bssp.ex.SecurityException;
import com.security.bssp.ext.HexStringByte;
import com.security.bssp.ext.SignatureExt;
import com.security.bssp.ext.SignedPack;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyStore;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.Provider;
import java.security.PublicKey;
import java.security.Security;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.KeySpec;
import java.security.spec.PKCS8EncodedKeySpec;

import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.bouncycastle.openssl.PEMReader;
import org.bouncycastle.openssl.PasswordFinder;

public class HiCertTool {
	
	/**
	 * Holds the certificate, its public key and the private key for the certificate constructors;
	 * null after the hex-only constructor.
	 */
	private SignedPack signedPack;
	
	/**
	 * Key used by getSignData; every constructor sets it, and the certificate constructors also
	 * copy it into signedPack.
	 */
	private PrivateKey privateKey;

	/**
	 * 构造函数
	 * @param certFile , 证书文件路径(需要包括证书文件名)
	 * @param privateKeyFile , JKS格式私钥文件路径(需要包括私钥文件名)
	 * @param keyPass , JKS私钥密码
	 * @param alias , JKS私钥KEY别名
	 * @throws IOException
	 * @throws GeneralSecurityException
	 */
	public HiCertTool(String certFile, String privateKeyFile, String keyPass, String alias)
			throws IOException, GeneralSecurityException {
		// load certificate
		FileInputStream certFis = new FileInputStream(new File(certFile));
		// load private key
		FileInputStream priFis = new FileInputStream(new File(privateKeyFile));
		// The certificate is parsed first and its stream is closed by the helper; the JKS stream
		// is then read and closed by addPrivateKeyWithJKS.
		this.signedPack = generateSignedPackWithCert(certFis);
		this.addPrivateKeyWithJKS(signedPack, priFis, keyPass, alias);
	}

	/**
	 * 构造函数
	 * @param certFile , 证书文件路径(需要包括证书文件名)
	 * @param privateKeyString , BASE64编码的PKCS8格式私钥字符串
	 * @param keyPass , 未使用
	 * @throws IOException
	 * @throws GeneralSecurityException
	 */
	public HiCertTool(String certFile, String privateKeyString, String keyPass)
			throws IOException, GeneralSecurityException {
		// load certificate
		FileInputStream certFis = new FileInputStream(new File(certFile));
		this.signedPack = generateSignedPackWithCert(certFis);
		this.addPrivateKeyWithPEM(signedPack, privateKeyString);
	}

	/**
	 * 构造函数, 只加载私钥
	 * @param privateKeyString , 16进制编码的PKCS8格式私钥字符串
	 * @throws IOException
	 * @throws GeneralSecurityException
	 */
	public HiCertTool(String privateKeyString) throws IOException, GeneralSecurityException {

		// The hex text becomes the raw PKCS#8 DER bytes that KeyFactory parses below.
		byte[] b = HexStringByte.hexToByte(privateKeyString.getBytes());

		KeyFactory kf = KeyFactory.getInstance("RSA");

		PKCS8EncodedKeySpec keySpec = new PKCS8EncodedKeySpec(b);

		// Bytes that are not a valid PKCS#8 RSA key make this throw InvalidKeySpecException.
		PrivateKey privateKey = kf.generatePrivate(keySpec);

		this.privateKey = privateKey;
	}

	private SignedPack generateSignedPackWithCert(InputStream certFis)
			throws IOException, GeneralSecurityException {
		SignedPack sp = new SignedPack();
		try {
			CertificateFactory certificatefactory = CertificateFactory
					.getInstance("X.509");
			// A factory for X.509 yields X509Certificate objects, so this cast holds; only the
			// first certificate in the stream is read.
			X509Certificate cert = (X509Certificate) certificatefactory
					.generateCertificate(certFis);
			PublicKey pubKey = cert.getPublicKey();
			sp.setCert(cert);
			sp.setPubKey(pubKey);
		} finally {
			try {
				if (certFis != null) {
					certFis.close();
				}
			} catch (IOException ioexception) {/* ignore */
			}
		}
		return sp;
	}

	private void addPrivateKeyWithJKS(SignedPack signedPack, InputStream priFis, String keyPass, String alias)
			throws IOException, GeneralSecurityException {
		try {
			PrivateKey priKey = loadPrivateKeyFromJKS(priFis, keyPass, alias);
			privateKey = priKey;
			signedPack.setPriKey(priKey);
		} finally {
			try {
				if (priFis != null)
					priFis.close();
			} catch (IOException ioexception) {/* ignore */
			}
		}
	}

	private PrivateKey loadPrivateKeyFromJKS(InputStream priFis, String keyPass, String alias)
			throws IOException, GeneralSecurityException {
		// One password both opens the store and unlocks the key entry, so the two must match.
		KeyStore keyStore = KeyStore.getInstance("JKS","SUN");
		keyStore.load(priFis, keyPass.toCharArray());
		// KeyStore.getKey returns null when the alias names no key entry, and that null then
		// becomes the private key.
		PrivateKey key = (PrivateKey) keyStore.getKey(alias,
				keyPass.toCharArray());
		return key;
	}
	
	private void addPrivateKeyWithPEM(SignedPack signedPack, Reader priReader, final String keyPass)
			throws IOException, GeneralSecurityException {
		try {
			PrivateKey priKey = loadPrivateKeyFromPEM(priReader, keyPass);
			privateKey = priKey;
			signedPack.setPriKey(priKey);
		} finally {
			try {
				if (priReader != null)
					priReader.close();
			} catch (IOException ioexception) {/* ignore */
			}
		}
	}
	
	private void addPrivateKeyWithPEM(SignedPack signedPack, String privateKeyBase64)
			throws IOException, NoSuchAlgorithmException, InvalidKeySpecException {
		
		// The MIME decoder skips line separators, so a Base64 key wrapped over several lines still
		// decodes.
		byte[] b = java.util.Base64.getMimeDecoder().decode(privateKeyBase64);
		KeyFactory kf = KeyFactory.getInstance("RSA");
		PKCS8EncodedKeySpec keySpec = new PKCS8EncodedKeySpec(b);
		PrivateKey privateKey = kf.generatePrivate(keySpec);
		this.privateKey = privateKey;
		signedPack.setPriKey(privateKey);
	}

	private PrivateKey loadPrivateKeyFromPEM(Reader priReader, final String keyPass)
			throws IOException, GeneralSecurityException {
		// load private key
		KeyPair keyPair;
		Provider provider = new BouncyCastleProvider();

		// Security.addProvider returns -1 and changes nothing when a provider of that name is
		// already installed, so repeated loads do not stack Bouncy Castle entries.
		Security.addProvider(provider);

		// The callback supplies keyPass when the PEM block is encrypted.
		PEMReader reader = new PEMReader(priReader, new PasswordFinder() {
			@Override
			public char[] getPassword() {
				return keyPass.toCharArray();
			}
		});
		// The cast expects a PEM that holds a key pair, and any other object type fails with
		// ClassCastException.
		keyPair = (KeyPair) reader.readObject();
		reader.close();
		PrivateKey prik = (PrivateKey) keyPair.getPrivate();
		KeyFactory keyFactory = KeyFactory.getInstance("RSA");
		// Re-encoding through the default RSA KeyFactory returns a JDK key object built from the
		// Bouncy Castle key's PKCS#8 bytes.
		KeySpec keySpec2 = new PKCS8EncodedKeySpec(prik.getEncoded());
		return keyFactory.generatePrivate(keySpec2);
	}

	public X509Certificate getCert() {
		return signedPack.getCert();
	}

	public PublicKey getPublicKey() {
		return signedPack.getPubKey();
	}

	public PrivateKey getPrivateKey() {
		return privateKey;
	}

	public byte[] getSignData(byte[] indata) throws SecurityException {
		SignatureExt signatureExt = new SignatureExt();
		byte[] res = signatureExt.signature(indata, this.getPrivateKey());
		return res;
	}

	public boolean verifySignature(byte[] signData, byte[] indata) throws SecurityException {
		// Checks against the public key stored from the certificate.
		return new SignatureExt().verifySignature(this.getPublicKey(), signData, indata);
	}

	public boolean verifySignatureWithCert(byte[] signData, byte[] indata) throws SecurityException {
		// Passes the whole certificate instead of only its public key.
		return new SignatureExt().verifySignatureWithCert(this.getCert(), signData, indata);
	}

}
