/*
 * Reads certificates and their serial numbers for callers. The login methods parse X.509 through
 * the platform CertificateFactory. The serial methods use CertStringUtil's byte-position parsing,
 * print the hex serial and turn it into a BigInteger.
 */
package com.bratalia.client;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

/**
 * 本类可以获取证书，获取证书序列号
 */
public class ClientCertificate {
	public static X509Certificate login(String certPath) throws CertificateException, IOException{
		// The finally block closes the file whether parsing succeeds or throws.
		InputStream fis = new FileInputStream(certPath);
		try {
			CertificateFactory cf = CertificateFactory.getInstance("X.509");
			X509Certificate cer = (X509Certificate) cf.generateCertificate(fis);
			return cer;
		} finally {
			fis.close();
		}
	}
	
	public static X509Certificate login(FileInputStream fis) throws CertificateException, IOException{
		CertificateFactory cf = CertificateFactory.getInstance("X.509");
		X509Certificate cer = (X509Certificate) cf.generateCertificate(fis);
		// The caller's stream is closed here, so it cannot be read again afterward.
		fis.close();
		return cer;
	}
	/**
	 * 获取证书序列号
	 * @param fis
	 * @return
	 * @throws IOException
	 */
	public static BigInteger getSerialNumber(FileInputStream fis) throws IOException{
		String serialNumber = CertStringUtil.getSerialNumberStream_(fis);
		System.out.println("证书序列号："+serialNumber);
		// The hex string is read in base 16; an empty result from short input makes the
		// constructor throw NumberFormatException.
		return new BigInteger(serialNumber, 16);
	}
	/**
	 * 获取证书序列号
	 * @param path
	 * @return
	 * @throws IOException
	 */
	public static BigInteger getSerialNumber(String path) throws IOException{
		String serialNumber = CertStringUtil.getSerialNumber_(path);
		System.out.println("证书序列号："+serialNumber);
		return new BigInteger(serialNumber, 16);
	}
	
	/**
	 * 获取证书序列号
	 * @param certString
	 * @return
	 * @throws IOException
	 */
	public static BigInteger getSerialNumberFromString(String certString) throws IOException{
		String[] value = CertStringUtil.gerCodes(certString);
		String res = "";
		// Same rule as CertStringUtil.getSerialNumber_: entry 14 gives the byte count, and the
		// entries after it give the serial digits.
		if(value.length > 14){
			String content = value[14];
			if(content != null){
				int cId = Integer.parseInt(content, 16);
				res = CertStringUtil.getResStringByLength(value, cId);
				System.out.println("证书序列号："+res);
			}
		}
		return new BigInteger(res, 16);
	}

}
