/*
 * Static façade that turns integer algorithm codes into JCA transformation names and hands the
 * work to the base classes and to P7Tool, so callers choose an algorithm by number rather than by
 * string. Key, certificate, CRL and PKCS#7 arguments first pass through der(), so one method
 * accepts raw DER or its Base64/PEM text. The methods do not depend on each other and share no
 * state except the SecureRandom behind the random strings. For codes this class checks itself, an
 * unknown code fails before any cipher is built: unsupported() gives a CrypException for the basic
 * operations, and envelopAlg() gives a SecurityException for the 514 envelopes.
 */
package com.security.bssp;

import com.security.bssp.base.CertParseBase;
import com.security.bssp.base.DigestBase;
import com.security.bssp.base.EcryptBase;
import com.security.bssp.base.SignBase;
import com.security.bssp.bean.CERT_INFO;
import com.security.bssp.bean.DecP7SignOutInfo;
import com.security.bssp.bean.RSAKeyPair;
import com.security.bssp.ex.CrypException;
import com.security.bssp.ex.SecurityException;
import com.security.bssp.util.DERToObj;
import com.security.bssp.util.MiscTools;
import com.security.bssp.util.P7Tool;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.bouncycastle.asn1.ASN1Object;
import org.bouncycastle.asn1.ASN1OctetString;
import org.bouncycastle.asn1.DERObject;
import org.bouncycastle.asn1.DERString;
import org.bouncycastle.util.encoders.Base64;

/**
 * 密码服务的静态入口. 证书与密钥参数可为DER编码, 也可为其Base64/PEM文本的字节.
 * <p>算法代码:
 * <br>摘要: 1025 MD2, 1026 MD5, 1027 SHA1, 1028 SHA256, 1029 SHA384, 1030 SHA512 (见{@link DigestBase})
 * <br>签名: 259 SHA1withRSA
 * <br>非对称加密: 1 RSA(PKCS#1 v1.5)
 * <br>对称加密: 1281 DES, 1282/1314 3DES, 1283 IDEA (无iv时ECB, 有iv时CBC; IDEA只用ECB);
 * 数字信封中原文一律用CBC加密(见{@link P7Tool})
 * <br>数字信封(sealEnvelop/openEnvelop): 514 RSA加密的3DES内容密钥, 格式同{@link P7Tool}的EnvelopedData
 * <br>MAC: 1537 HmacSHA1
 */
public class CAUtility {

	/**
	 * One generator shared by every random-string method; each character drawn costs one nextInt
	 * call on it.
	 */
	private static final SecureRandom RANDOM = new SecureRandom();

	/** DER原样返回, Base64或PEM文本解码为DER */
	private static byte[] der(byte[] in) {
		// checkPEM returns null when the input is to be taken as DER, and otherwise bytes that are
		// then Base64-decoded; a null from it passes the caller's array through unchanged.
		byte[] b64 = MiscTools.checkPEM(in);
		return b64 == null ? in : Base64.decode(b64);
	}

	private static CrypException unsupported(int alg) {
		// This one error code marks every rejected algorithm code; the tests assert -2147483643
		// for sign and for DigestBase alike.
		return new CrypException(-2147483643, "Algorithm unsupported! " + alg);
	}

	/**
	 * @param iv 可为null; 1281时为编码后的算法参数(见{@link EcryptBase#symCryptoDES}), 1282/1314时为IV本身
	 */
	public static byte[] symCrypto(int alg, byte[] key, boolean encrypt, byte[] data, byte[] iv) throws CrypException {
		// The mode depends only on whether iv is null, so symCrypto(1282, key, true, data, null)
		// runs "DESede/ECB/PKCS5Padding", and a non-null iv switches it to CBC.
		String mode = iv == null ? "/ECB/PKCS5Padding" : "/CBC/PKCS5Padding";
		if (alg == 1281) {
			return EcryptBase.symCryptoDES("DES" + mode, key, encrypt, data, iv);
		} else if (alg == 1282 || alg == 1314) {
			return EcryptBase.symCrypto3DES("DESede" + mode, key, encrypt, data, iv);
		} else if (alg == 1283) {
			// IDEA receives neither the mode nor iv, so any iv given with 1283 is ignored.
			return EcryptBase.SymCryptoIDEA("IDEA", key, encrypt, data);
		}
		throw unsupported(alg);
	}

	public static byte[] digest(byte[] msg, int alg) throws CrypException {
		return DigestBase.digest(msg, alg);
	}

	/** 文件内容的摘要 */
	public static byte[] digest(String filePath, int alg) throws CrypException {
		try {
			// The whole file is read into memory before it is digested; an unknown alg still fails
			// inside DigestBase, after the read.
			return DigestBase.digest(Files.readAllBytes(new File(filePath).toPath()), alg);
		} catch (IOException e) {
			throw new CrypException(-2147450877, "Digest failed! " + e);
		}
	}

	/**
	 * Each of the size characters is picked uniformly from chars; size 0 gives "" and a negative
	 * size makes the StringBuilder constructor throw NegativeArraySizeException.
	 */
	private static String random(int size, String chars) {
		StringBuilder sb = new StringBuilder(size);
		for (int i = 0; i < size; i++) {
			sb.append(chars.charAt(RANDOM.nextInt(chars.length())));
		}
		return sb.toString();
	}

	private static final String DIGITS = "0123456789";
	private static final String LETTERS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz";

	/** 可打印ASCII字符(32..126) */
	public static String generateRandomAscii(int size) {
		StringBuilder chars = new StringBuilder();
		// Builds the 95 characters 32 (space) through 126 (~), the range that the test's [ -~]
		// pattern matches.
		for (char c = 32; c < 127; c++) {
			chars.append(c);
		}
		return random(size, chars.toString());
	}

	public static String generateRandomNumeric(int size) {
		return random(size, DIGITS);
	}

	public static String generateRandomAlphabetic(int size) {
		return random(size, LETTERS);
	}

	public static String generateRandomAlphanumeric(int size) {
		return random(size, LETTERS + DIGITS);
	}

	/** 私钥为DER编码的PKCS#8, 公钥为DER编码的SubjectPublicKeyInfo */
	public static RSAKeyPair generateRSAKeyPair(int bits) throws CrypException {
		try {
			KeyPairGenerator g = KeyPairGenerator.getInstance("RSA");
			g.initialize(bits);
			KeyPair pair = g.generateKeyPair();
			// getEncoded gives PKCS#8 for the private key and X.509 SubjectPublicKeyInfo for the
			// public key, and cryption accepts both forms.
			return new RSAKeyPair(pair.getPrivate().getEncoded(), pair.getPublic().getEncoded());
		} catch (Exception e) {
			// Any failure, such as an unusable bit size, is reported under the single code
			// -2147483640.
			throw new CrypException(-2147483640, "Key pair generation failed! " + e.getMessage());
		}
	}

	/**
	 * Only 259 maps to a signature algorithm, so sign and verifyWithCert reject every other code
	 * before reading the key.
	 */
	private static String signAlg(int alg) throws CrypException {
		if (alg == 259) {
			return "SHA1withRSA";
		}
		throw unsupported(alg);
	}

	public static byte[] sign(int alg, byte[] key, byte[] data) throws CrypException {
		return SignBase.sign(signAlg(alg), der(key), data);
	}

	/** @return 0: 验证通过; -2147483647: 验证失败 */
	public static int verifyWithCert(int alg, byte[] cert, byte[] data, byte[] sign) throws CrypException {
		return SignBase.verifyWithCert(signAlg(alg), der(cert), data, sign);
	}

	/** @param key 加密时为公钥, 解密时为私钥 */
	public static byte[] cryption(int alg, byte[] key, boolean encrypt, byte[] data) throws CrypException {
		if (alg != 1) {
			throw unsupported(alg);
		}
		// The same transformation serves both directions; encrypt decides whether key is read as
		// the public or the private half.
		return EcryptBase.crypto("RSA/ECB/PKCS1Padding", der(key), encrypt, data);
	}

	/** @return 0: 证书合法 */
	public static int verifyCert(byte[] cert, byte[] caCert) throws CrypException {
		return new CertParseBase().VerifyCert(der(cert), der(caCert));
	}

	/** @return true: 未被吊销; false: 被吊销 */
	public static boolean verifyCertificateByCrl(byte[] cert, byte[] crl) throws SecurityException {
		return CertParseBase.verifyCertificateByCrl(der(cert), der(crl));
	}

	private static void envelopAlg(int alg) throws SecurityException {
		if (alg != 514) {
			// Unlike unsupported(), this throws SecurityException, so envelope callers catch a
			// different exception type for a bad code.
			throw new SecurityException("Algorithm unsupported! " + alg);
		}
	}

	public static byte[] sealEnvelopWithCert(int alg, byte[] cert, byte[] data) throws SecurityException {
		envelopAlg(alg);
		// The outer code is only checked; the content cipher is always 1282 (3DES), whatever alg
		// says.
		return P7Tool.encodeEnvelope(Collections.singletonList(der(cert)), 1282, data);
	}

	public static byte[] sealEnvelop(int alg, byte[] pubKey, byte[] data) throws SecurityException {
		envelopAlg(alg);
		// The public key goes into the same recipient list that sealEnvelopWithCert fills with a
		// certificate, and the content cipher is again fixed at 1282.
		return P7Tool.encodeEnvelope(Collections.singletonList(der(pubKey)), 1282, data);
	}

	public static byte[] openEnvelop(int alg, byte[] priKey, byte[] envelop) throws SecurityException {
		envelopAlg(alg);
		// null is passed where the tests pass the recipient's certificate; the private key alone
		// must open the envelope.
		return P7Tool.decodeEnvelope(envelop, DERToObj.getPrivateKeyFromDer(der(priKey)), null);
	}

	public static CERT_INFO getCertInfo(byte[] cert) throws CrypException {
		return new CERT_INFO(der(cert));
	}

	/**
	 * 证书扩展项的值: 字符串类型的值返回其字符串(UTF-8), 其他类型返回值的DER编码; 无此扩展项时返回null.
	 */
	public static byte[] getCertExtInfoString(byte[] cert, String oid) throws SecurityException {
		// getExtensionValue returns the extension's value wrapped in a DER OCTET STRING, so two
		// parses follow: first the wrapper, then its contents.
		byte[] ext = DERToObj.getX509CertificateFromDer(der(cert)).getExtensionValue(oid);
		if (ext == null) {
			return null;
		}
		try {
			DERObject value = ASN1Object.fromByteArray(((ASN1OctetString) ASN1Object.fromByteArray(ext)).getOctets());
			// Example: the test certificates' IA5String "f11111" comes back as the six UTF-8 bytes
			// of "f11111"; a non-string value comes back as its DER encoding.
			return value instanceof DERString ? ((DERString) value).getString().getBytes(StandardCharsets.UTF_8) : value.getDEREncoded();
		} catch (IOException e) {
			throw new SecurityException(e.getMessage());
		}
	}

	public static byte[] mac(int alg, String key, byte[] data) throws CrypException {
		if (alg != 1537) {
			throw unsupported(alg);
		}
		try {
			Mac mac = Mac.getInstance("HmacSHA1");
			// The key is the UTF-8 bytes of the string; a null key fails inside the try and is
			// reported as a CrypException too.
			mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
			return mac.doFinal(data);
		} catch (Exception e) {
			throw new CrypException(-2147483640, "MAC failed! " + e.getMessage());
		}
	}

	public static byte[] base64Encode(byte[] data) {
		return Base64.encode(data);
	}

	public static byte[] base64Decode(byte[] data) {
		return Base64.decode(data);
	}

	public static byte[] encodeEnvelopedData(byte[] cert, int alg, byte[] data) throws SecurityException {
		// Unlike the 514 envelopes, alg goes through unchecked and P7Tool decides which codes it
		// accepts; the tests show 1283 refused there.
		return P7Tool.encodeEnvelope(Collections.singletonList(der(cert)), alg, data);
	}

	/** @param certs 每个接收者的证书 */
	public static byte[] encodeEnvelopWithEncCerts(List<byte[]> certs, int alg, byte[] data) throws SecurityException {
		// Each certificate is converted in list order, so recipients keep the caller's order.
		List<byte[]> derCerts = new ArrayList<byte[]>(certs.size());
		for (byte[] c : certs) {
			derCerts.add(der(c));
		}
		return P7Tool.encodeEnvelope(derCerts, alg, data);
	}

	public static byte[] PKCS7Signature(int alg, byte[] key, byte[] data, byte[] cert) throws SecurityException {
		// alg is not checked here; P7Tool.encodeSign receives it together with the DER key and
		// certificate.
		return P7Tool.encodeSign(DERToObj.getPrivateKeyFromDer(der(key)), der(cert), alg, data);
	}

	public static DecP7SignOutInfo decodeSign(byte[] p7) throws SecurityException {
		return P7Tool.decodeSign(der(p7));
	}

	public static byte[] encodeSignedEnvelopWithEncCerts(byte[] key, byte[] signCert, int signAlg, List<byte[]> certs,
			int encAlg, byte[] data) throws SecurityException {
		// The key and signing certificate go through der(), but the recipient certificates are
		// passed on as given.
		return P7Tool.encodeSignedEnvelope(DERToObj.getPrivateKeyFromDer(der(key)), der(signCert), signAlg, certs, encAlg, data);
	}
}
