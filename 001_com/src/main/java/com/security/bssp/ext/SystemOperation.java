/*
 * Verifies signatures given as MobileData text fields and builds MobileData signature packs from a
 * PKCS#12 store. Text is signed and verified as its UTF-8 bytes, while signatures and certificates
 * travel as hex through HexStringByte. verify decodes the hex, turns the key material into a
 * PublicKey through toPublicKey, and maps SignatureExt's boolean result onto VERIFY_OK or
 * VERIFY_FAILED.
 */
package com.security.bssp.ext;

import com.security.bssp.ex.CrypException;
import com.security.bssp.ex.SecurityException;
import com.security.bssp.util.PrivateKeyFromDER;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.PublicKey;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

/**
 * 签名与验签的系统操作: 证书库签名, 以证书或公钥(hex)验签.
 * 原文按UTF-8编码签名和验签, 签名与证书以hex文本传递.
 */
public class SystemOperation {

	/** 验签通过 */
	public static final int VERIFY_OK = 0;
	/** 签名与原文不符 */
	public static final int VERIFY_FAILED = -2147483647;

	public SystemOperation() {
	}

	/**
	 * 验证签名.
	 * @param md indata(原文), hexSignData(签名hex), hexCert(证书或公钥hex: X.509证书, SubjectPublicKeyInfo或PKCS#1公钥)
	 * @return 0: 验证通过; 其他: 验证不通过
	 * @throws SecurityException 数据无法解析
	 */
	public int verify(MobileData md) throws SecurityException {
		// Checked first so that a missing field is reported as SecurityException rather than a
		// NullPointerException later.
		if (md.getIndata() == null || md.getHexSignData() == null || md.getHexCert() == null) {
			throw new SecurityException("indata, hexSignData and hexCert are required");
		}
		try {
			// Odd-length or non-hex text makes hexToByte throw IllegalArgumentException, which is
			// converted below.
			byte[] sign = HexStringByte.hexToByte(md.getHexSignData().getBytes());
			PublicKey key = toPublicKey(HexStringByte.hexToByte(md.getHexCert().getBytes()));
			boolean ok = new SignatureExt().verifySignature(key, sign, md.getIndata().getBytes(StandardCharsets.UTF_8));
			return ok ? VERIFY_OK : VERIFY_FAILED;
		} catch (IllegalArgumentException e) {
			throw new SecurityException(e.getMessage());
		}
	}

	private static PublicKey toPublicKey(byte[] der) throws SecurityException {
		try {
			// First tries an X.509 certificate; any parse error falls through to the public key
			// forms.
			return CertificateFactory.getInstance("X.509").generateCertificate(new ByteArrayInputStream(der)).getPublicKey();
		} catch (Exception notCert) {
			try {
				// Second attempt reads the bytes as an RSA public key; only when that also fails
				// is the input rejected.
				return PrivateKeyFromDER.getPublicKey(der);
			} catch (CrypException e) {
				throw new SecurityException("neither a certificate nor an RSA public key");
			}
		}
	}

	/**
	 * 用证书库(PKCS#12或JKS, 库与私钥同一密码)中的第一个私钥签名.
	 * @return MobileData: hexSignData, hexCert, issuerDN, serialNumber, subjectDN
	 */
	public MobileData getSignPack(String indata, String keyStorePath, String password) throws SecurityException {
		try {
			// The store is opened on every call, and the tool closes the file before returning.
			CAP12CertTool tool = new CAP12CertTool(keyStorePath, password);
			MobileData md = certData(tool.getCert());
			md.setIndata(indata);
			// The signature covers indata's UTF-8 bytes, the same encoding verify applies to
			// indata.
			md.setHexSignData(HexStringByte.byteToHex(tool.getSignData(indata.getBytes(StandardCharsets.UTF_8))));
			return md;
		} catch (SecurityException e) {
			throw e;
		} catch (Exception e) {
			throw new SecurityException(e.getMessage());
		}
	}

	/**
	 * 证书信息: hex证书, 颁发者DN, 序列号(hex), 主题DN.
	 */
	public static MobileData certData(X509Certificate cert) throws java.security.cert.CertificateEncodingException {
		MobileData md = new MobileData();
		// The full DER certificate as lower-case hex, a form verify accepts back as hexCert.
		md.setHexCert(HexStringByte.byteToHex(cert.getEncoded()));
		md.setIssuerDN(cert.getIssuerDN().getName());
		// Lower-case hex, the same form CERT_INFO uses for serial numbers.
		md.setSerialNumber(cert.getSerialNumber().toString(16));
		md.setSubjectDN(cert.getSubjectDN().getName());
		return md;
	}

	/**
	 * PEM或Base64文本形式的证书.
	 */
	public X509Certificate getBase64Cert(String cert) throws SecurityException {
		return new SignatureExt().getX509Cert(cert);
	}

	public static byte[] getBytesFromFile(File file) throws SecurityException {
		try {
			return Files.readAllBytes(file.toPath());
		} catch (IOException e) {
			throw new SecurityException(e.getMessage());
		}
	}
}
