/*
 * Builds and parses PKCS#7 signed data, enveloped data and signed-and-enveloped data with Bouncy
 * Castle ASN.1 classes and JCA ciphers. Every public method wraps its work in run(), so each
 * failure reaches the caller as SecurityException. Signing goes through signerInfo() and checking
 * through verified(); sealing goes through envelope() and opening through open(), and the
 * signed-envelope methods combine both pairs. content() lets every decoder accept input with or
 * without the ContentInfo wrapper.
 */
package com.security.bssp.util;

import com.security.bssp.bean.DecP7SignOutInfo;
import com.security.bssp.ex.SecurityException;

import java.security.GeneralSecurityException;
import java.security.Key;
import java.security.MessageDigest;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Signature;
import java.security.SignatureException;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;

import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1Object;
import org.bouncycastle.asn1.ASN1OctetString;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.ASN1Set;
import org.bouncycastle.asn1.DERInteger;
import org.bouncycastle.asn1.DERNull;
import org.bouncycastle.asn1.DERObjectIdentifier;
import org.bouncycastle.asn1.DEROctetString;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.DERSet;
import org.bouncycastle.asn1.DERTaggedObject;
import org.bouncycastle.asn1.cms.CMSObjectIdentifiers;
import org.bouncycastle.asn1.cms.ContentInfo;
import org.bouncycastle.asn1.cms.EncryptedContentInfo;
import org.bouncycastle.asn1.cms.EnvelopedData;
import org.bouncycastle.asn1.cms.IssuerAndSerialNumber;
import org.bouncycastle.asn1.cms.KeyTransRecipientInfo;
import org.bouncycastle.asn1.cms.RecipientIdentifier;
import org.bouncycastle.asn1.cms.RecipientInfo;
import org.bouncycastle.asn1.cms.SignedData;
import org.bouncycastle.asn1.cms.SignerIdentifier;
import org.bouncycastle.asn1.cms.SignerInfo;
import org.bouncycastle.asn1.oiw.OIWObjectIdentifiers;
import org.bouncycastle.asn1.pkcs.PKCSObjectIdentifiers;
import org.bouncycastle.asn1.x509.AlgorithmIdentifier;
import org.bouncycastle.asn1.x509.X509CertificateStructure;

/**
 * PKCS#7: 带原文的签名包(SignedData), 数字信封(EnvelopedData), 带签名的数字信封(SignedAndEnvelopedData).
 * <br>生成的是不带ContentInfo外层的DER结构; 解析时带或不带外层均可.
 * <br>签名算法259: SHA1withRSA, 签名者信息不带签名属性, 签名证书随包携带.
 * <br>信封: 内容密钥用接收者RSA公钥加密(PKCS#1 v1.5), 原文用CBC模式(随机IV)加密, 算法1281: DES, 1282与1314: 3DES.
 * 接收者可由证书(按颁发者与序列号标识)或DER公钥(按公钥SHA-1标识)给出.
 * 带签名的信封中签名值不再用内容密钥加密.
 */
public class P7Tool {

	/**
	 * Digest identifier with explicit NULL parameters, used in the digest algorithm set and in
	 * each SignerInfo.
	 */
	private static final AlgorithmIdentifier SHA1 = new AlgorithmIdentifier(OIWObjectIdentifiers.idSHA1, DERNull.INSTANCE);
	/**
	 * rsaEncryption identifier, used as the SignerInfo signature algorithm and as each recipient's
	 * key-encryption algorithm.
	 */
	private static final AlgorithmIdentifier RSA = new AlgorithmIdentifier(PKCSObjectIdentifiers.rsaEncryption, DERNull.INSTANCE);

	/**
	 * Body that may throw any exception, so run() can give every public method the same error
	 * handling.
	 */
	private interface Job<T> {
		T run() throws Exception;
	}

	private static <T> T run(String what, Job<T> job) throws SecurityException {
		try {
			return job.run();
		} catch (SecurityException e) {
			throw e;
		} catch (Exception e) {
			throw new SecurityException(what + " failed! " + e);
		}
	}

	/**
	 * 签名, 生成带原文的签名包.
	 * @param key 签名私钥
	 * @param signerCert DER编码的签名证书
	 * @param alg 签名算法, 259: SHA1withRSA
	 * @param data 原文
	 */
	public static byte[] encodeSign(final PrivateKey key, final byte[] signerCert, final int alg, final byte[] data)
			throws SecurityException {
		return run("PKCS#7 sign", new Job<byte[]>() {
			public byte[] run() throws Exception {
				X509CertificateStructure cert = cert(signerCert);
				// The data is embedded as an OCTET STRING of type data, so the package carries its
				// own content.
				ContentInfo content = new ContentInfo(CMSObjectIdentifiers.data, new DEROctetString(data));
				// The certificate set holds only the signer certificate, CRLs are left out, and
				// exactly one SignerInfo is added.
				return new SignedData(new DERSet(SHA1), content, new DERSet(cert), null,
						new DERSet(signerInfo(key, cert, alg, data))).getDEREncoded();
			}
		});
	}

	/**
	 * 解析签名包, 并用包中的签名证书验证签名.
	 */
	public static DecP7SignOutInfo decodeSign(final byte[] p7) throws SecurityException {
		return run("PKCS#7 decode", new Job<DecP7SignOutInfo>() {
			public DecP7SignOutInfo run() throws Exception {
				// content() removes a ContentInfo wrapper if present, so both bare and wrapped
				// SignedData parse.
				SignedData sd = SignedData.getInstance(content(p7));
				// Expects embedded content; a package without it fails here and is reported as a
				// decode failure.
				byte[] data = ((ASN1OctetString) sd.getEncapContentInfo().getContent()).getOctets();
				// Only the first SignerInfo is checked.
				SignerInfo si = SignerInfo.getInstance(sd.getSignerInfos().getObjectAt(0));
				ASN1Set certs = sd.getCertificates();
				// Looks for the embedded certificate whose issuer and serial equal the signer
				// identifier; with no certificate set the loop is skipped.
				for (int i = 0; certs != null && i < certs.size(); i++) {
					X509CertificateStructure cert = X509CertificateStructure.getInstance(certs.getObjectAt(i));
					if (issuerAndSerial(cert).equals(si.getSID().getId())) {
						return verified(si, cert.getDEREncoded(), data);
					}
				}
				// Without a matching certificate there is no key to verify with, so this is an
				// error rather than a false flag.
				throw new SecurityException("signer certificate not found in the PKCS#7 package");
			}
		});
	}

	/**
	 * 生成数字信封.
	 * @param recipients 每个接收者的DER编码证书或DER编码公钥
	 * @param alg 对称算法, 1281: DES, 1282/1314: 3DES
	 */
	public static byte[] encodeEnvelope(final List<byte[]> recipients, final int alg, final byte[] data)
			throws SecurityException {
		return run("PKCS#7 envelope", new Job<byte[]>() {
			public byte[] run() throws Exception {
				// env[0] is the RecipientInfo set and env[1] the EncryptedContentInfo.
				ASN1Encodable[] env = envelope(recipients, alg, data);
				// Originator info and unprotected attributes are both left null.
				return new EnvelopedData(null, (ASN1Set) env[0], (EncryptedContentInfo) env[1], null).getDEREncoded();
			}
		});
	}

	/**
	 * 打开数字信封.
	 * @param recipientCert 接收者DER编码证书; 为null时逐一尝试每个接收者
	 */
	public static byte[] decodeEnvelope(final byte[] enveloped, final PrivateKey key, final byte[] recipientCert)
			throws SecurityException {
		return run("PKCS#7 envelope open", new Job<byte[]>() {
			public byte[] run() throws Exception {
				EnvelopedData ed = EnvelopedData.getInstance(content(enveloped));
				return open(ed.getRecipientInfos(), ed.getEncryptedContentInfo(), key, recipientCert);
			}
		});
	}

	/**
	 * 生成带签名的数字信封.
	 */
	public static byte[] encodeSignedEnvelope(final PrivateKey key, final byte[] signCert, final int signAlg,
			final List<byte[]> recipients, final int encAlg, final byte[] data) throws SecurityException {
		return run("PKCS#7 signed envelope", new Job<byte[]>() {
			public byte[] run() throws Exception {
				X509CertificateStructure cert = cert(signCert);
				// The signature covers the plaintext, so a recipient must open the envelope before
				// it can verify.
				SignerInfo si = signerInfo(key, cert, signAlg, data);
				ASN1Encodable[] env = envelope(recipients, encAlg, data);
				// Fields go in a fixed order that decodeSignedEnvelop relies on: version 1,
				// recipients, digest algorithms, encrypted content, the [0] certificate set,
				// signer infos last.
				ASN1EncodableVector v = new ASN1EncodableVector();
				v.add(new DERInteger(1));
				v.add(env[0]);
				v.add(new DERSet(SHA1));
				v.add(env[1]);
				// Implicit tagging (false) replaces the certificate SET's own tag with context tag
				// [0].
				v.add(new DERTaggedObject(false, 0, new DERSet(cert)));
				v.add(new DERSet(si));
				return new DERSequence(v).getDEREncoded();
			}
		});
	}

	/**
	 * 打开带签名的数字信封, 并用签名证书验证签名.
	 * @param signCert 签名者DER编码证书
	 */
	public static DecP7SignOutInfo decodeSignedEnvelop(final byte[] p7, final PrivateKey key, final byte[] signCert)
			throws SecurityException {
		return run("PKCS#7 signed envelope open", new Job<DecP7SignOutInfo>() {
			public DecP7SignOutInfo run() throws Exception {
				ASN1Sequence seq = content(p7);
				// Positions 1 and 3 hold the recipient set and encrypted content, as written by
				// encodeSignedEnvelope; the null recipient certificate makes open() try every
				// recipient.
				byte[] data = open(ASN1Set.getInstance(seq.getObjectAt(1)), EncryptedContentInfo.getInstance(seq.getObjectAt(3)), key, null);
				// Signer infos are read from the last element, which stays right whether or not
				// the optional certificate field is present.
				ASN1Set signerInfos = ASN1Set.getInstance(seq.getObjectAt(seq.size() - 1));
				// Verifies against the caller's signCert, not against certificates carried in the
				// package.
				return verified(SignerInfo.getInstance(signerInfos.getObjectAt(0)), signCert, data);
			}
		});
	}

	/** 去掉ContentInfo外层(如有) */
	private static ASN1Sequence content(byte[] p7) throws Exception {
		// Input that is not a SEQUENCE throws ClassCastException, which run() turns into
		// SecurityException.
		ASN1Sequence seq = (ASN1Sequence) ASN1Object.fromByteArray(p7);
		// ContentInfo starts with its content-type OID, whereas SignedData and EnvelopedData start
		// with an INTEGER version, so the first element tells them apart.
		if (seq.getObjectAt(0) instanceof DERObjectIdentifier) {
			return ASN1Sequence.getInstance(ContentInfo.getInstance(seq).getContent());
		}
		return seq;
	}

	private static X509CertificateStructure cert(byte[] der) throws Exception {
		return X509CertificateStructure.getInstance(ASN1Object.fromByteArray(der));
	}

	private static IssuerAndSerialNumber issuerAndSerial(X509CertificateStructure cert) {
		// Names a certificate by issuer and serial; decodeSign and open() compare it with equals
		// against identifiers read from a package.
		return new IssuerAndSerialNumber(cert.getIssuer(), cert.getSerialNumber().getValue());
	}

	private static SignerInfo signerInfo(PrivateKey key, X509CertificateStructure cert, int alg, byte[] data)
			throws GeneralSecurityException, SecurityException {
		// Same single-code rule as CAUtility: only 259 is accepted.
		if (alg != 259) {
			throw new SecurityException("Algorithm unsupported! " + alg);
		}
		Signature sig = Signature.getInstance("SHA1withRSA");
		sig.initSign(key);
		sig.update(data);
		// No signed attributes are included, so the signature is made over the raw data itself.
		return new SignerInfo(new SignerIdentifier(issuerAndSerial(cert)), SHA1, null, RSA,
				new DEROctetString(sig.sign()), null);
	}

	private static DecP7SignOutInfo verified(SignerInfo si, byte[] certDer, byte[] data) throws Exception {
		// Anything but a SHA-1 digest without signed attributes is refused, because the check
		// below hashes the raw data directly.
		if (!OIWObjectIdentifiers.idSHA1.equals(si.getDigestAlgorithm().getObjectId()) || si.getAuthenticatedAttributes() != null) {
			throw new SecurityException("Algorithm unsupported! only SHA1withRSA without signed attributes");
		}
		byte[] sig = si.getEncryptedDigest().getOctets();
		Signature s = Signature.getInstance("SHA1withRSA");
		// The certificate is parsed again through the JCA to get a PublicKey that Signature
		// accepts.
		s.initVerify(DERToObj.getX509CertificateFromDer(certDer).getPublicKey());
		s.update(data);
		boolean flag;
		// A malformed signature value counts as a failed verification, not as an error.
		try {
			flag = s.verify(sig);
		} catch (SignatureException e) {
			flag = false;
		}
		return new DecP7SignOutInfo(data, sig, certDer, flag);
	}

	/**
	 * Maps envelope codes to JCA cipher names; 1282 and 1314 both mean 3DES.
	 */
	private static String cipher(int alg) throws SecurityException {
		if (alg == 1281) {
			return "DES";
		} else if (alg == 1282 || alg == 1314) {
			return "DESede";
		}
		throw new SecurityException("Algorithm unsupported! " + alg);
	}

	/** 接收者信息集合与加密内容 */
	private static ASN1Encodable[] envelope(List<byte[]> recipients, int alg, byte[] data) throws Exception {
		String name = cipher(alg);
		// A fresh content key for every envelope, from the provider's default key generator.
		SecretKey cek = KeyGenerator.getInstance(name).generateKey();
		Cipher c = Cipher.getInstance(name + "/CBC/PKCS5Padding");
		// No IV is supplied, so the cipher makes a random one; getIV reads it back below to store
		// in the algorithm parameters.
		c.init(Cipher.ENCRYPT_MODE, cek);
		// The data is encrypted once, and the same key is then wrapped for each recipient.
		byte[] encrypted = c.doFinal(data);
		// The OID follows the cipher name so open() can map it back: desCBC for DES, des-EDE3-CBC
		// for DESede.
		DERObjectIdentifier oid = "DES".equals(name) ? OIWObjectIdentifiers.desCBC : PKCSObjectIdentifiers.des_EDE3_CBC;
		ASN1EncodableVector infos = new ASN1EncodableVector();
		for (byte[] r : recipients) {
			RecipientIdentifier rid;
			PublicKey pub;
			// Each entry is tried as a certificate first; a parse failure treats it as a DER RSA
			// public key.
			try {
				pub = DERToObj.getX509CertificateFromDer(r).getPublicKey();
				// cert(r) parses the same bytes with Bouncy Castle to get the issuer and serial
				// for the identifier.
				rid = new RecipientIdentifier(issuerAndSerial(cert(r)));
			} catch (SecurityException notCert) {
				pub = PrivateKeyFromDER.getPublicKey(r);
				// Without a certificate the recipient is named by a key identifier: the SHA-1 of
				// the encoded public key bytes.
				rid = new RecipientIdentifier(new DEROctetString(MessageDigest.getInstance("SHA-1").digest(r)));
			}
			// A new RSA cipher per recipient wraps the content key with PKCS#1 v1.5 padding.
			Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
			rsa.init(Cipher.WRAP_MODE, pub);
			// An empty recipient list gives an empty set: the content is still encrypted, but no
			// entry holds the key.
			infos.add(new RecipientInfo(new KeyTransRecipientInfo(rid, RSA, new DEROctetString(rsa.wrap(cek)))));
		}
		return new ASN1Encodable[] { new DERSet(infos), new EncryptedContentInfo(CMSObjectIdentifiers.data,
				new AlgorithmIdentifier(oid, new DEROctetString(c.getIV())), new DEROctetString(encrypted)) };
	}

	private static byte[] open(ASN1Set recipientInfos, EncryptedContentInfo eci, PrivateKey key, byte[] recipientCert)
			throws Exception {
		// With a recipient certificate, only entries whose identifier equals its issuer and serial
		// are tried; with null, every entry is.
		IssuerAndSerialNumber wanted = recipientCert == null ? null : issuerAndSerial(cert(recipientCert));
		AlgorithmIdentifier alg = eci.getContentEncryptionAlgorithm();
		// Only the two OIDs written by envelope() are recognised.
		String name = OIWObjectIdentifiers.desCBC.equals(alg.getObjectId()) ? "DES"
				: PKCSObjectIdentifiers.des_EDE3_CBC.equals(alg.getObjectId()) ? "DESede" : null;
		if (name == null) {
			throw new SecurityException("Algorithm unsupported! " + alg.getObjectId());
		}
		for (int i = 0; i < recipientInfos.size(); i++) {
			// Expects key-transport recipients; another RecipientInfo type throws here, outside
			// the per-recipient try, and aborts the whole open.
			KeyTransRecipientInfo ri = KeyTransRecipientInfo.getInstance(RecipientInfo.getInstance(recipientInfos.getObjectAt(i)).getInfo());
			if (wanted != null && !wanted.equals(ri.getRecipientIdentifier().getId())) {
				continue;
			}
			try {
				Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
				rsa.init(Cipher.UNWRAP_MODE, key);
				// Unwrapping with a key that does not belong to this recipient throws a
				// GeneralSecurityException, so the loop goes on to the next entry.
				Key cek = rsa.unwrap(ri.getEncryptedKey().getOctets(), name, Cipher.SECRET_KEY);
				Cipher c = Cipher.getInstance(name + "/CBC/PKCS5Padding");
				c.init(Cipher.DECRYPT_MODE, cek, new IvParameterSpec(ASN1OctetString.getInstance(alg.getParameters()).getOctets()));
				// Returns for the first entry that both unwraps and decrypts; a wrong key that
				// still unwraps usually fails on padding here and also moves on.
				return c.doFinal(eci.getEncryptedContent().getOctets());
			} catch (GeneralSecurityException notThisRecipient) {
				// 下一个接收者
			}
		}
		// Reached when no entry matched the certificate, every attempt failed, or the recipient
		// set was empty.
		throw new SecurityException("the private key opens none of the envelope's recipients");
	}
}
