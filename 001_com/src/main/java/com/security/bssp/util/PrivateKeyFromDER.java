/*
 * Turns DER bytes into JDK RSA key objects, each method trying the wrapped standard form first and
 * the bare PKCS#1 structure second. Both methods build the final key with the JDK "RSA"
 * KeyFactory. Any failure in either attempt surfaces as one CrypException that carries the same
 * code and the underlying message.
 */
package com.security.bssp.util;

import com.security.bssp.ex.CrypException;

import java.security.KeyFactory;
import java.security.interfaces.RSAPrivateKey;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.RSAPrivateCrtKeySpec;
import java.security.spec.RSAPublicKeySpec;
import java.security.spec.X509EncodedKeySpec;

import org.bouncycastle.asn1.ASN1Object;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.pkcs.RSAPrivateKeyStructure;
import org.bouncycastle.asn1.x509.RSAPublicKeyStructure;

/**
 * DER编码的RSA密钥解析: 私钥为PKCS#8或PKCS#1 RSAPrivateKey, 公钥为X.509 SubjectPublicKeyInfo或PKCS#1 RSAPublicKey.
 */
public class PrivateKeyFromDER {

	/**
	 * @param der DER编码的私钥(PKCS#8或PKCS#1)
	 * @return RSA私钥
	 * @throws CrypException 无法解析
	 */
	public static RSAPrivateKey getRPKS(byte[] der) throws CrypException {
		try {
			KeyFactory kf = KeyFactory.getInstance("RSA");
			try {
				// PKCS#8 PrivateKeyInfo is tried first. Bytes that the KeyFactory rejects as a
				// spec fall through to the PKCS#1 parse below.
				return (RSAPrivateKey) kf.generatePrivate(new PKCS8EncodedKeySpec(der));
			} catch (InvalidKeySpecException notPkcs8) {
				// Input that is not an ASN.1 SEQUENCE fails this cast with ClassCastException. The
				// outer catch turns that into CrypException, like any other parse failure.
				RSAPrivateKeyStructure k = new RSAPrivateKeyStructure((ASN1Sequence) ASN1Object.fromByteArray(der));
				// All eight CRT components are passed on, so the JDK returns a CRT private key
				// rather than one built from modulus and private exponent alone.
				return (RSAPrivateKey) kf.generatePrivate(new RSAPrivateCrtKeySpec(k.getModulus(), k.getPublicExponent(),
						k.getPrivateExponent(), k.getPrime1(), k.getPrime2(), k.getExponent1(), k.getExponent2(),
						k.getCoefficient()));
			}
		} catch (Exception e) {
			// Also catches errors thrown inside the fallback branch, so callers only ever see
			// CrypException.
			throw new CrypException(-2147483640, "A error input key! " + e.getMessage());
		}
	}

	/**
	 * @param der DER编码的公钥(SubjectPublicKeyInfo或PKCS#1)
	 * @return RSA公钥
	 * @throws CrypException 无法解析
	 */
	public static RSAPublicKey getPublicKey(byte[] der) throws CrypException {
		try {
			KeyFactory kf = KeyFactory.getInstance("RSA");
			try {
				// X.509 SubjectPublicKeyInfo, as produced by PublicKey.getEncoded(), is tried
				// first. A bare PKCS#1 RSAPublicKey has no algorithm identifier and is handled
				// below.
				return (RSAPublicKey) kf.generatePublic(new X509EncodedKeySpec(der));
			} catch (InvalidKeySpecException notSpki) {
				RSAPublicKeyStructure k = new RSAPublicKeyStructure((ASN1Sequence) ASN1Object.fromByteArray(der));
				return (RSAPublicKey) kf.generatePublic(new RSAPublicKeySpec(k.getModulus(), k.getPublicExponent()));
			}
		} catch (Exception e) {
			throw new CrypException(-2147483640, "A error input key! " + e.getMessage());
		}
	}
}
