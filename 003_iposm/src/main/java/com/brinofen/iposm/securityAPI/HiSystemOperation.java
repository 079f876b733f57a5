package com.brinofen.iposm.securityAPI;

import com.security.bssp.ex.SecurityException;
import com.security.bssp.ext.HexStringByte;
import com.security.bssp.ext.MobileData;
import com.security.bssp.ext.SystemOperation;

import java.io.IOException;
import java.nio.charset.Charset;
import java.security.GeneralSecurityException;

public class HiSystemOperation {

	private HiCertTool certTool;
	
	private MobileData certData;
	
	/**
	 * 构造函数
	 * @param certFile , 证书文件路径(需要包括证书文件名)
	 * @param privateKeyFile , JKS格式私钥文件路径(需要包括私钥文件名)
	 * @param keyPass , JKS私钥密码
	 * @param alias , JKS私钥KEY别名
	 * @throws IOException
	 * @throws GeneralSecurityException
	 */
	public HiSystemOperation(String certFile, String privateKeyFile, String keyPass, String alias)
			throws IOException, GeneralSecurityException {
		certTool = new HiCertTool(certFile, privateKeyFile, keyPass, alias);
		initCertData();
	}

	/**
	 * 构造函数
	 * @param certFile , 证书文件路径(需要包括证书文件名)
	 * @param privateKeyString , BASE64编码的PKCS8格式私钥字符串
	 * @param keyPass , 未使用
	 * @throws IOException
	 * @throws GeneralSecurityException
	 */
	public HiSystemOperation(String certFile, String privateKeyString, String keyPass)
			throws IOException, GeneralSecurityException {
		certTool = new HiCertTool(certFile, privateKeyString, keyPass);
		initCertData();
	}

	/**
	 * 构造函数
	 * @param privateKeyString,16进制编码的PKCS8格式私钥字符串
	 * @throws IOException
	 * @throws GeneralSecurityException
	 */
	public HiSystemOperation(String privateKeyString) throws IOException, GeneralSecurityException {
		// No certificate is loaded, so certData stays null and getCertData returns null.
		certTool = new HiCertTool(privateKeyString);
	}
	
	/**
	 * This requires a certificate, so only the constructors that load a certificate file call it.
	 */
	private void initCertData() throws GeneralSecurityException{
		// hex证书, 颁发者DN, 序列号(小写hex, 无前导0, 如255为"ff"), 主题DN
		this.certData = SystemOperation.certData(certTool.getCert());
	}
	
	public MobileData getCertData(){
		return certData;
	}
	

	/**
	 * 对原文进行签名
	 * @param indata , 原文
	 * @return 签名数据
	 * @throws SecurityException
	 */
	public String getSignPack(String indata) throws SecurityException {
		try {
			System.out.println("indata1:"+indata);
			// The UTF-8 bytes of the text are signed, so verifiers must encode the text the same
			// way. The signature is returned as hex text.
			byte[] si=certTool.getSignData(indata.getBytes(Charset.forName("UTF-8")));
			System.out.println("test3:"+si);
			return HexStringByte.byteToHex(si);
		} catch ( Exception e) {
			e.printStackTrace();
			// Any failure, including a null indata, is rethrown as a SecurityException carrying
			// only the original message.
			throw new SecurityException(e.getMessage());
		} 
	}
	

}
