package com.em;

import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.RSAPublicKeySpec;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.bouncycastle.asn1.ASN1Object;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.x509.RSAPublicKeyStructure;

/**
 * Stand-in for the HSM (加密机) client SDK: no device is reached. RSA key pairs are made in software
 * and held in this JVM's memory by key index. Algorithm "1" is SHA1withRSA over the first dataLen
 * bytes of data; public keys travel as DER PKCS#1 RSAPublicKey. Return code 0 means success.
 */
public class EMClient {

	/** 无此索引的密钥 */
	public static final int NO_KEY = 1;
	/** 验签失败 */
	public static final int BAD_SIGNATURE = 2;
	/** 不支持的算法 */
	public static final int BAD_ALGORITHM = 3;

	private static final EMClient INSTANCE = new EMClient();

	private final Map<String, KeyPair> keys = new ConcurrentHashMap<String, KeyPair>();

	public static EMClient getInstance() {
		return INSTANCE;
	}

	/** 在索引keyIndex处生成RSA密钥对, 返回PKCS#1公钥 */
	public EMResult getHsmGenRSAPair(String keyIndex, int bits) throws GeneralSecurityException {
		KeyPairGenerator g = KeyPairGenerator.getInstance("RSA");
		g.initialize(bits);
		KeyPair pair = g.generateKeyPair();
		keys.put(keyIndex, pair);
		RSAPublicKey pub = (RSAPublicKey) pair.getPublic();
		return new EMResult(0, null, new RSAPublicKeyStructure(pub.getModulus(), pub.getPublicExponent()).getDEREncoded());
	}

	/** 用索引keyIndex处的私钥签名 */
	public EMResult getHsmGenSignature(String alg, String keyIndex, int dataLen, byte[] data) throws GeneralSecurityException {
		KeyPair pair = keys.get(keyIndex);
		if (!"1".equals(alg)) {
			return new EMResult(BAD_ALGORITHM, null, null);
		}
		if (pair == null) {
			return new EMResult(NO_KEY, null, null);
		}
		Signature sig = Signature.getInstance("SHA1withRSA");
		sig.initSign(pair.getPrivate());
		sig.update(data, 0, dataLen);
		return new EMResult(0, sig.sign(), null);
	}

	/** 用PKCS#1公钥pk验签 */
	public EMResult getHsmVerifySignature(String alg, int sigLen, byte[] signature, int dataLen, byte[] data, byte[] pk)
			throws Exception {
		if (!"1".equals(alg)) {
			return new EMResult(BAD_ALGORITHM, null, null);
		}
		RSAPublicKeyStructure rsa = new RSAPublicKeyStructure((ASN1Sequence) ASN1Object.fromByteArray(pk));
		Signature sig = Signature.getInstance("SHA1withRSA");
		sig.initVerify(KeyFactory.getInstance("RSA").generatePublic(new RSAPublicKeySpec(rsa.getModulus(), rsa.getPublicExponent())));
		sig.update(data, 0, dataLen);
		return new EMResult(sig.verify(signature, 0, sigLen) ? 0 : BAD_SIGNATURE, null, null);
	}
}
