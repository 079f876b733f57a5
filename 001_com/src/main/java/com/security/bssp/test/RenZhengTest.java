/*
 * Exercises CAUtility from the console. The helpers read a whole file and convert between byte
 * arrays and Base64 strings. main runs, in order, digests, random strings, sign and verify,
 * asymmetric and symmetric round trips, certificate checks against a root certificate and a CRL,
 * digital envelopes, certificate fields and extensions, a MAC, Base64, and PKCS#7 signatures and
 * signed envelopes, printing each result. The generated key pair and the digest data1 are reused
 * as keys and plaintext by later steps. Any SecurityException or CrypException not caught at its
 * own step ends main at that step.
 */
package com.security.bssp.test;

import com.security.bssp.CAUtility;
import com.security.bssp.bean.CERT_INFO;
import com.security.bssp.bean.DecP7SignOutInfo;
import com.security.bssp.bean.RSAKeyPair;
import com.security.bssp.ex.CrypException;
import com.security.bssp.util.DERToObj;
import com.security.bssp.util.MiscTools;
import com.security.bssp.util.P7Tool;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.bouncycastle.util.encoders.Base64;

public class RenZhengTest {

	/**
	 * 
	 * <dl>
	 * <dt>getBytesFromFile</dt>
	 * <dd>Description:得到一个文件File的byte[]字节数组形式</dd>
	 * <dd>@param file
	 * <dd>@return
	 * <dd>@throws IOException</dd>
	 * </dl>
	 */
	public static byte[] getBytesFromFile(File file) throws IOException {
		// The array is sized once from file.length(), and read is looped because one call may
		// return fewer bytes than asked; a 0-byte read keeps looping and -1 stops it.
		InputStream is = new FileInputStream(file);
		try {
			byte[] bytes = new byte[(int) file.length()];
			int offset = 0;
			int numRead = 0;
			while (offset < bytes.length
					&& (numRead = is.read(bytes, offset, bytes.length - offset)) >= 0) {
				offset += numRead;
			}
			// A stream that ends before the array is full, such as a file that shrank after its
			// length was taken, is reported as an IOException instead of returning zero-padded
			// data.
			if (offset < bytes.length) {
				throw new IOException("Could not completely read file "
						+ file.getName());
			}
			return bytes;
		}
		finally {
			// Runs on both the return and the throw path, so the stream is closed either way.
			is.close();
		}
	}

	/**
	 * 
	 * <dl>
	 * <dt>byteConvertString</dt>
	 * <dd>Description:将byte[] List转换成String List，即将集合 List 从二进制转换成 Base64 编码</dd>
	 * <dd>@param data
	 * <dd>@return</dd>
	 * </dl>
	 */
	public static List<String> byteConvertString(List<byte[]> data) {
		// Presized to the input size; the output keeps the input order, one string per array.
		List<String> keys = new ArrayList<String>(data.size());
		for (byte[] bt : data) {
			keys.add(Base64Encode(bt));
		}
		return keys;
	}

	/**
	 * 
	 * <dl>
	 * <dt>Base64Decode</dt>
	 * <dd>Description:string转换成byte[]</dd>
	 * <dd>@param value
	 * <dd>@return</dd>
	 * </dl>
	 */
	public static byte[] Base64Decode(String value) {
		return Base64.decode(value);
	}

	/**
	 * 
	 * <dl>
	 * <dt>Base64Encode</dt>
	 * <dd>Description:byte[]转换为String</dd>
	 * <dd>@param value
	 * <dd>@return</dd>
	 * </dl>
	 */
	public static String Base64Encode(byte[] value) {
		// The encoder output is Base64 text, so building the String with the platform charset
		// keeps the characters as they are.
		return new String(Base64.encode(value));
	}

	/**
	 * 
	 * <dl>
	 * <dt>stringConvertByte</dt>
	 * <dd>Description:将String List转换成byte[] List，即将集合 List 从 Base64 编码转换成二进制</dd>
	 * <dd>@param data
	 * <dd>@return</dd>
	 * </dl>
	 */
	public static List<byte[]> stringConvertByte(List<String> data) {
		// The inverse of byteConvertString: each string is decoded in order into one byte array.
		List<byte[]> keys = new ArrayList<byte[]>(data.size());
		for (String str : data) {
			keys.add(Base64Decode(str));
		}
		return keys;
	}

	public static void main(String[] args) {
		try {
			/* 生成 rsa 公私钥对儿 */
			RSAKeyPair keyPair = CAUtility.generateRSAKeyPair(1024);
			// 专用密钥DER编码
			byte[] prikey = keyPair.getPrikeyDERString();
			// 公共密钥DER编码
			byte[] pubkey = keyPair.getPubkeyDERString();
			/* 摘要测试 */
			String testdigestdata1 = "待摘要的数据1";
			String testdigestdata2 = "待摘要的数据2";
			// Both texts are digested with the same algorithm code, so their digests are
			// comparable; data1 is also the plaintext for the later round trips.
			byte[] data1 = CAUtility.digest(testdigestdata1.getBytes(),
					1027);
			byte[] data2 = CAUtility.digest(testdigestdata2.getBytes(),
					1027);
			// 两个摘要比较
			boolean compareResult = Arrays.equals(data1, data2);
			System.out.println("两个摘要比较:" + compareResult);
			// 文件摘要
			byte[] md5FileData = CAUtility.digest("C:\\a.txt",
					1027);
			/* 生成随机字符序列接口 */
			// ascii
			String randomData1 = CAUtility.generateRandomAscii(10);
			System.out.println("随机ascii字符序列:" + randomData1);
			// 数字
			String randomData2 = CAUtility.generateRandomNumeric(10);
			System.out.println("随机数字字符序列:" + randomData2);
			// 字母
			String randomData3 = CAUtility.generateRandomAlphabetic(10);
			System.out.println("随机字母字符序列:" + randomData3);
			// 数字字母
			String randomData4 = CAUtility.generateRandomAlphanumeric(10);
			System.out.println("随机字母与数字混合字符序列:" + randomData4);
			/* 签名测试 */
			// 签名证书
			String signCert = "MIIDBzCCAe+gAwIBAgIRAIbc1QEr6yXTkwR2dLiGQ+YwDQYJKoZIhvcNAQEFBQAwaDELMAkGA1UEBhMCQ04xDTALBgNVBAoMBGNjaXQxEDAOBgNVBAMMB2NhZ3JvdXAxFDASBgNVBAsMC2RldmVsb3BtZW50MRAwDgYDVQQHDAdoYWlkaWFuMRAwDgYDVQQIDAdiZWlqaW5nMB4XDTA3MTEyMzA1Mzg1MVoXDTA4MTEyMzA1Mzg1MVowfjELMAkGA1UEBhMCQ04xHDAaBgkqhkiG9w0BCQEWDTExMUBnbWFpbC5jb20xCzAJBgNVBAgMAkhCMQ0wCwYDVQQKDARjY2l0MRAwDgYDVQQLDAdkZXZlbG9wMSMwIQYDVQQDDBowNTAwMDAwMDAwMDAwMDAwMDAwMDAwMDEzMzCBnzANBgkqhkiG9w0BAQEFAAOBjQAwgYkCgYEAxbnst1jKUZkhDmi46/wsVrUdjUIcMrrJeO3O8+uT1gWTdffHv3VKweXRgUoAeTHDs546zlNeoT8jEVFPzcsDAInTQhA63WXcK9Z38eu38tABFP5+yB2dlmOxTpoipoQf2JLCgZErfQKG/+UA2+FBcVcQyik4BNI9PFGH8IADyWMCAwEAAaMaMBgwCwYDVR0PBAQDAgEGMAkGA1UdEwQCMAAwDQYJKoZIhvcNAQEFBQADggEBAKo3XXN2eqUDlHoNGgU2W6EvEypnIrU42TMS2QJPXgXqUJIZSbYF1QWyMpBRFrWftk6zBHf+zTCgVfOF1uBL5y3YUT82JCHVe2UxW3v7G34LnX5pzArC1BinlyhGdBzmPMKA8U1C8JP0RXO7kA//NaOmKd4oE+cEPvjO6I01qzmHw0ipsA/pyHhl4Ll+jBW+7LpGx0T34I0JOM8Z8Uvkg7TtLd2VjZvmWeLmS0TAzdk46b1JyzL0WlMGdWf1gFE2zhFm4zqdN+eG6fnDI6XvkdP1qJVzNR7bmk7zWgQF6VsQCOskfuF4UxXJ6D0puDME2T9NjVQZVww9PrLeKs6QYws=";
			// 签名私钥
			String prikeydata = "MIICXAIBAAKBgQDFuey3WMpRmSEOaLjr/CxWtR2NPefxlbj84j9z86JTVME134e/yBiI8iRMYeA6GqOgkmbQU25nAnFHHI/XpcZLysHWUEjdIpsp3uno57hv5YRM/u6HAB1BM6JPlkGvpR/FyiXAdYc9Mkd/3VAu1GZpLzZVGJwO8l40ZHpmuMLGYjNLFELCGzLIZeHb0+kdKFidWBnPx96HnXQNQNs+xjn3apCFtfp9nz+52Iov4IDypeuY/N08qPxBMx0/yHQk9Mid5ENY8+Wpdoqw+SD9VX3XCgHgMIfgpZKW6GzKEi7ERpEqDCQjkzf8llnnknw5ntems4cQY8CRgL72u+ZE9IpcwW4qh9KgSiGHGBW+QcD3FXzmBziu97nxpgiCwBkbhg8kd20M7QEXrKp3QQyHGyip7C3LBHgeuodq6DU7IYfu/gynscup8LKqSoW5TbQLz6AIneiP15Uc/tBjkZezNRc4QCKbCVTNl1F/VZr06BFtuo6gwvp5MG3bpH1SegFPR4gwvT+LGOHYaEsSgmOAfoERUFOUGvEv8pilEBBUrww6K7/ATEBGfJSa5atj81Xj2bJHuYdZaHCDeiZ8C8xyHbWnlLuohIH6jXIhtHKxMxHypYERPGjXTKKq1uZ510FbE5iMAgHzNHvKaU+CTumVDQGU2BnctxH++yWR3Cv/SVT0PX9u+0f0mwg0v0HoppABF4pEWAxLRWzN5MpjvONO++7GWu9ZJKnYsTQHABd7BJqAeJiSS4iN7YlAOQqn31tQI4UJxgX8IvGcvpBEqUXjxwTRJxB/hEN=";
			// 待签名数据
			String signMsg = "明文值";
			// 签名算法
			int algorithm = 259;
			// Starts non-zero so that a CrypException from verification still leads to the failure
			// branch; only a returned 0 prints success.
			int errorCode = 111;
			// Stays null if signing throws, and that null is then passed on to verifyWithCert.
			byte[] sign = null;
			try {
				// The private key is passed as the bytes of its Base64 text, not as decoded DER
				// like prikey.
				sign = CAUtility.sign(algorithm, prikeydata.getBytes(),
						signMsg.getBytes());
			}
			catch (CrypException e) {
				e.printStackTrace();
				System.out.println("签名异常");
			}
			try {
				// Verification uses the certificate instead of a bare public key, with the same
				// algorithm code as signing.
				errorCode = CAUtility.verifyWithCert(algorithm, signCert.getBytes(),
						signMsg.getBytes(), sign);
			}
			catch (CrypException e) {
				e.printStackTrace();
				System.out.println("验证签名异常");
			}
			if (errorCode == 0) {
				System.out.println("验证签名成功");
			}
			else {
				System.out.println("验证签名失败");
			}

			/* 非对称加密测试 */
			// 非对称加密加密
			byte[] encode = CAUtility.cryption(1,
					pubkey, true, data1);
			// 非对称解密
			byte[] decode = CAUtility.cryption(1,
					prikey, false, encode);
			// 比较原值
			int errorCode1 = 0;
			boolean result = Arrays.equals(data1, decode);
			errorCode1 = result ? 0 : 1;
			System.out.println("非对称 加密原文和解密值是否相同:" + result);
			/* 对称加密测试 */
			byte[] key = "12345678".getBytes();
			// 加密
			byte[] encodedata1 = CAUtility.symCrypto(
					1281, key, true, data1, null);
			// 解密
			byte[] decodedata1 = CAUtility.symCrypto(
					1281, key, false, encodedata1,
					null);
			// 结果比较
			errorCode1 = 0;
			result = Arrays.equals(data1, decodedata1);
			errorCode1 = result ? 0 : 1;
			System.out.println("对称 加密原文和解密值是否相同:" + result);
			/* 验证证书有效性 */
			String certData = "MIIDFDCCAn2gAwIBAgIDIDsTMA0GCSqGSIb3DQEBBQUAMHAxCzAJBgNVBAYTAkNOMQ4wDAYDVQQIDAVqaWxpbjESMBAGA1UEBwwJY2hhbmdjaHVuMQwwCgYDVQQKDANDTkMxDjAMBgNVBAsMBUNOQ0NBMR8wHQYDVQQDDBZDSElOQSBORVRDT00gQ0xBU1MxIENBMB4XDTA4MDMwNzA2NDMzN1oXDTA5MDMwNzA2NDMzN1owSDELMAkGA1UEBhMCQ04xEjAQBgNVBAgMCem7kem+meaxnzESMBAGA1UEBwwJ5ZOI5bCU5ruoMREwDwYDVQQDDAh0ZXh0aGxqMTCBnzANBgkqhkiG9w0BAQEFAAOBjQAwgYkCgYEAvhgMGPidb5iBbQnKDNscYUktjVhxP6ZyGldF9E8JV2s0Ob3SMKmhf/xCBBkeamh6OHOqf8pfEEiQVz9+XPa1W2Imuu3y1HmKCsX1AGKIyUpQkKVc4jLEnry8BWnS9TIR3TykBQ/1SD97VwQEDpf60oDjLtgjC8bGMQEVQ7NIUTUCAwEAAaOB4zCB4DAOBgNVHQ8BAf8EBAMCBPAwNAYDVR0fBC0wKzApoCegJYYjaHR0cDovLzYxLjEzOC4xNDIuMjIvZG93bmxvYWQvMS5jcmwwSwYIKwYBBQUHAQEEPzA9MDsGCCsGAQUFBzABhi9odHRwOi8vd3d3LmNjaXQuY29tLmNuL2J1c2luZXNzY2Evb2NzcHJlc3BvbmRlcjBLBgNVHSAERDBCMEAGBCoDBAUwODA2BggrBgEFBQcCARYqaHR0cDovL3d3dy5jY2l0LmNvbS5jbi9idXNpbmVzc2NhL2Nwcy5odG1sMA0GCSqGSIb3DQEBBQUAA4GBAJvwzX7ATMEOmaORFiaUaBuAk45NQ4mEgL2x0/q4EDoUsccivA5cNHkJpl+75tWuy7tpR+6T7E0Fsge/tTvFwd23v5Vq0SF3eTakTEhmI17i2PkrT8IPy/1axw74DboNNBI5dk0wRhhs3gVW3XYs4gIH1q9doQMCdHLewK9sXDo1";
			// 根证书
			String testCaCert = "c:/personalcerti.cer";
			File f = null;
			// If the root certificate file cannot be read, rootcert stays null and verifyCert is
			// still called with it.
			byte[] rootcert = null;
			try {
				f = new File(testCaCert);
				rootcert = getBytesFromFile(f);
			}
			catch (IOException e) {
				e.printStackTrace();
			}
			// Starts at 1 so that an exception during verification is reported as failure.
			int validationResult = 1;
			try {
				validationResult = CAUtility.verifyCert(certData.getBytes(), rootcert);
			}
			catch (CrypException e) {
				e.printStackTrace();
			}
			if (validationResult == 0) {
				System.out.println("使用根证书验证用户证书有效性：成功");
			}
			else {
				System.out.println("使用根证书验证用户证书有效性：失败");
			}
			// CRL证书吊销列表
			byte[] crlData = null;
			// An IOException while reading the CRL file skips the CRL check; a SecurityException
			// from the check is reported with the CRL-expired message.
			try {
				String crl = "c:/1.crl";
				byte[] crlDataStr = null;
				crlDataStr = getBytesFromFile(new File(crl));
				boolean isValidation = CAUtility.verifyCertificateByCrl(
						certData.getBytes(), crlDataStr);
				System.out.println("根据CRL验证证书有效性：" + isValidation);
			}
			catch (IOException ex) {
				ex.printStackTrace();
			}
			catch (com.security.bssp.ex.SecurityException se) {
				se.printStackTrace();
				System.out.println("CRL is not in period of validity!:crl列表过期");
			}
			/* 数字信封加密\解密测试 */
			// 证书方式
			byte[] senddoc = CAUtility.sealEnvelopWithCert(
					514, signCert.getBytes(), data1);
			byte[] resv = CAUtility.openEnvelop(514,
					prikeydata.getBytes(), senddoc);
			int errorCode2 = 0;
			boolean result1 = Arrays.equals(data1, resv);
			errorCode2 = result1 ? 0 : 1;
			System.out.println("数字信封(证书) 原文和解数字信封值是否相同:" + result1);
			// 公私钥方式
			byte[] bODer = CAUtility.sealEnvelop(514,
					pubkey, data1);
			byte[] modatap4oDer = CAUtility.openEnvelop(
					514, prikey, bODer);
			int lt = 0;
			boolean result2 = Arrays.equals(data1, modatap4oDer);
			lt = result2 ? 0 : 1;
			System.out.println("数字信封(公私钥) 原文和解数字信封值是否相同:" + result2);
			/* 获取证书信息 */
			CERT_INFO certInfo = CAUtility.getCertInfo(certData.getBytes());
			System.out
					.println(certInfo.getIssuerDN());
			System.out
					.println(certInfo.getNotAfter());
			System.out
					.println(certInfo.getNotBefore());
			System.out
					.println(certInfo.getPublicKey());
			System.out.println(certInfo.getPublicKeyLen());
			System.out
					.println(certInfo.getSerialNumber());
			System.out
					.println("证书主题:" + certInfo.getSubjectDN());
			/* 获取证书扩展项 */
			String certabc = "MIIDQTCCAqqgAwIBAgIDHNqXMA0GCSqGSIb3DQEBBQUAMHAxCzAJBgNVBAYTAkNOMQ4wDAYDVQQIDAVqaWxpbjESMBAGA1UEBwwJY2hhbmdjaHVuMQwwCgYDVQQKDANDTkMxDjAMBgNVBAsMBUNOQ0NBMR8wHQYDVQQDDBZDSElOQSBORVRDT00gQ0xBU1MyIENBMB4XDTA4MDEwNjA1NTcxMVoXDTEzMDEwNjA1NTcxMVowPTELMAkGA1UEBhMCQ04xDzANBgNVBAgMBuaxn+iLjzENMAsGA1UEBwwEV1VYSTEOMAwGA1UEAwwFVEVTVDMwgZ8wDQYJKoZIhvcNAQEBBQADgY0AMIGJAoGBAMsc5+8ZIQbvBcMR4bfLWkmT009dUHFUPwn1hQZeOeD48ltYpHrg8ogFtWQhVxv/mMvdKT6DPleNppvlAF9g+BtYwRJkFSjJ8uE5SegWw36hiUYfrn/+OEo1YzPSqRnouuopwIoocTgmdLmuwLsZDlKN8BvdY/7UjdypKvJDCGiPAgMBAAGjggEaMIIBFjAOBgNVHQ8BAf8EBAMCBPAwOgYDVR0fBDMwMTAvoC2gK4YpaHR0cDovL3d3dy5jY2l0LmNvbS5jbi9idXNpbmVzc2NhL2NybC5jcmwwSwYIKwYBBQUHAQEEPzA9MDsGCCsGAQUFBzABhi9odHRwOi8vd3d3LmNjaXQuY29tLmNuL2J1c2luZXNzY2Evb2NzcHJlc3BvbmRlcjAWBgorBgEEAalDZAUCBAgWBmYxMTExMTAWBgorBgEEAalDZAUNBAgWBmYxMTExMTBLBgNVHSAERDBCMEAGBCoDBAUwODA2BggrBgEFBQcCARYqaHR0cDovL3d3dy5jY2l0LmNvbS5jbi9idXNpbmVzc2NhL2Nwcy5odG1sMA0GCSqGSIb3DQEBBQUAA4GBABZRcYBBFfj1gqGEIQ5uWUzag95qqT+8i3ycO7vAhNu3OMZppHg5rQxNwKaf5EMbFnlzHduoQn29B8KWqQ78/P7MIQdacfPiNHkEzw0AcpKdCdyz2itHH/pJxhyM8PI1Y3S1PewhIQSv91xWTn1aYLsifHjr2EXbPDfrAVcpQ25V";
			String oidStr = "1.3.6.1.4.1.5315.100.5.2";
			// Returns the raw value of the extension named by the dotted OID string; null means it
			// was not found, which takes the else branch.
			byte[] extdata = CAUtility.getCertExtInfoString(certabc.getBytes(),
					oidStr);
			if (extdata != null) {
				String headInfo = new String(extdata);
				System.out.println("私有扩展项" + oidStr + "的值为:" + headInfo);
			}
			else {
				System.out.println("扩展项没有取到");
			}
			/* MAC */
			byte[] macVal = CAUtility.mac(1537, prikeydata,
					data1);
			String macString = new String(macVal);
			System.out.println("MAC值:" + macString);
			/* base64 */
			// 原数据
			String oldData = "123456abc";
			byte[] tem = oldData.getBytes();
			// 编码
			String encodeData = new String(CAUtility.base64Encode(tem));
			// 解码
			byte[] tem2 = encodeData.getBytes();
			byte[] newData = CAUtility.base64Decode(tem2);
			String newString = new String(newData);
			System.out.println("原数据:" + newString);

			// 单证书数字信封
			byte[] pke = CAUtility.encodeEnvelopedData(
					signCert.getBytes(), 1314, data1);
			String pes = new String(pke);
			System.out.println("不带签名的p7数字信封:" + pes);
			System.out
					.println("------------------------------------------------------------------------------------");

			// 双证书数字信封
			List cer1 = new ArrayList();
			cer1.add(CAUtility.base64Decode(signCert.getBytes()));
			cer1.add(CAUtility.base64Decode(certData.getBytes()));
			byte[] pke2 = CAUtility.encodeEnvelopWithEncCerts(cer1,
					1314, data1);
			String pes2 = new String(pke2);
			System.out.println("不带签名的多人p7数字信封:" + pes2);
			// The signed content is the Base64 of testdigestdata1, so the data taken from
			// decodeSign is Base64-decoded again before printing.
			byte[] s4 = CAUtility.PKCS7Signature(259,
					prikey, CAUtility.base64Encode(testdigestdata1.getBytes()), certData.getBytes());
			DecP7SignOutInfo doInfo = CAUtility.decodeSign(s4);
			byte[] m4 = doInfo.getData();
			System.out.println("解析后签名原文：" + new String(Base64.decode(m4)));
			System.out.println("证书：" + new String(doInfo.getSignCertificate()));
			System.out.println("证书：" + new String(("测试").getBytes()));
			// Signs with prikeydata and signCert, then envelopes the result for both certificates
			// in cer1.
			byte[] p7se = CAUtility.encodeSignedEnvelopWithEncCerts(
					prikeydata.getBytes(), signCert.getBytes(),
					259, cer1, 1314, CAUtility
							.base64Encode(testdigestdata1.getBytes()));
			// 得到pemCode的字节数组
			byte[] p14helpData = null;
			// If checkPEM returns null, p14helpData stays null and getPrivateKeyFromDer receives
			// null; otherwise the decoded Base64 gives the DER key.
			byte[] pemData = MiscTools.checkPEM(prikeydata.getBytes());
			if (pemData != null) {
				p14helpData = Base64.decode(pemData);
			}
			// The envelope is opened with that private key and the DER form of signCert.
			P7Tool.decodeSignedEnvelop(p7se, DERToObj.getPrivateKeyFromDer(p14helpData),
					CAUtility.base64Decode(signCert.getBytes()));

			System.out
					.println("-----------------------------------------------------------------------------------------------------------------------");
			System.out
					.println("-----------------------------------------------------------------------------------------------------------------------");

			// The last step signs the raw message with the key text and the Base64 certificate
			// text.
			byte[] p7ssihh = CAUtility.PKCS7Signature(259,
					prikeydata.getBytes(), signMsg.getBytes(), signCert
							.getBytes());

		}
		catch (com.security.bssp.ex.SecurityException e) {
			// Reached by any exception not caught at its own step; everything after the throwing
			// call is skipped.
			e.printStackTrace();
		}
		catch (CrypException e) {
			e.printStackTrace();
		}
	}
}
