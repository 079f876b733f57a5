package com.brinofen.iposm;

import com.brinofen.iposm.securityAPI.HiSystemOperation;
import com.security.bssp.ex.SecurityException;
import com.security.bssp.ext.MobileData;
import com.security.bssp.ext.SystemOperation;

/**
 * com.brinofen.iposm.HiCASignUtil2.java
 * 使用证书文件和私钥进行签名，使用服务器端证书验签
 */
public class HiCASignUtil2 implements HiSignUtil {
	private String serverCert = null;
	/**
	 * Signing and getCertInfo need so, which only the constructors taking key material set. The
	 * constructor taking only serverCert leaves it null.
	 */
	private HiSystemOperation so = null;

	/**
	 * <p>
	 * Description : 构造方法
	 * </p>
	 * 
	 * @param certFile
	 *            证书文件路径
	 * @param privateKeyFile
	 *            JKS格式私钥文件路径
	 * @param password
	 *            私钥密码
	 * @param alias
	 *            JKS私钥别名
	 * @param serverCert
	 *            服务器端公钥hex值
	 * @throws Exception 
	 */
	public HiCASignUtil2(String certFile, String privateKeyFile, String password, String alias, String serverCert) throws Exception {
		so = new HiSystemOperation(certFile, privateKeyFile, password,alias);
		this.serverCert = serverCert;
	}

	/**
	 * <p>
	 * Description : 构造方法
	 * </p>
	 * 
	 * @param certFile
	 *            证书文件路径
	 * @param privateKeyFile
	 *            JKS格式私钥文件路径
	 * @param password
	 *            私钥密码
	 * @param alias
	 *            JKS私钥别名
	 * @throws Exception 
	 */
	public HiCASignUtil2(String certFile, String privateKeyFile, String password, String alias) throws Exception {
		so = new HiSystemOperation(certFile, privateKeyFile, password,alias);
	}

	/**
	 * <p>
	 * Description : 构造方法
	 * </p>
	 * 
	 * @param privateKeyString
	 *            16进制编码的私钥字符串
	 * @param password
	 *            未使用
	 * @throws Exception 
	 */
	public HiCASignUtil2(String privateKeyString, String password) throws Exception {
		// Only a private key is loaded here, so no certificate data exists and getCertInfo cannot
		// be used with this instance.
		so = new HiSystemOperation(privateKeyString);
	}
	/**
	 * <p>
	 * Description : 构造方法
	 * </p>
	 * 
	 * @param certFile
	 *            证书文件路径
	 * @param privateKeyString
	 *            BASE64编码的私钥字符串
	 * @param password
	 *            私钥密码
	 * @throws Exception 
	 */
	public HiCASignUtil2(String certFile,String privateKeyString, String password) throws Exception {
		so = new HiSystemOperation(certFile,privateKeyString,password); 
	}

	/**
	 * <p>
	 * Description : 构造方法
	 * </p>
	 * 
	 * @param serverCert
	 *            服务器端公钥hex值
	 */
	public HiCASignUtil2(String serverCert) {
		this.serverCert = serverCert;
	}

	/**
	 * <p>
	 * Description : 获取证书Hex码
	 * </p>
	 * 
	 * @return
	 */
	public String getCertInfo() {
		// certData is filled only by the constructors that load a certificate file. After the
		// hex-private-key constructor it is null and this call throws.
		return so.getCertData().getHexCert();
	}

	/**
	 * <p>
	 * Description : 获取服务器端公钥hex码
	 * </p>
	 * 
	 * @return
	 */
	public String getServerCert() {
		return serverCert;
	}

	/**
	 * <p>
	 * Description : 设置服务器端公钥hex码
	 * </p>
	 * 
	 * @param serverCert
	 */
	public void setServerCert(String serverCert) {
		this.serverCert = serverCert;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.brinofen.iposm.HiSignUtil#sign(java.lang.String)
	 */
	public String sign(String indata) {
		String singData=null;
		System.out.println("test1:"+indata);
		try {
			// Failures are printed and null is returned rather than thrown, so callers must check
			// for null.
			singData = so.getSignPack(indata);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return singData;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.brinofen.iposm.HiSignUtil#verify(java.lang.String,
	 * java.lang.String)
	 */
	public boolean verify(String oridata, String crypdata) {
		// This local SystemOperation hides the field so. Verification needs no private key, so it
		// works after any constructor.
		SystemOperation so = new SystemOperation();
		try {
			MobileData md = new MobileData();
			md.setIndata(oridata);
			md.setHexSignData(crypdata);
			md.setHexCert(getServerCert());
			// Only a library result of 0 counts as valid. Any other code, or a SecurityException,
			// gives false.
			return so.verify(md) == 0;
		} catch (SecurityException e) {
			e.printStackTrace();
		}
		return false;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.brinofen.iposm.HiSignUtil#verify(java.lang.String,
	 * java.lang.String, java.lang.String)
	 */
	public boolean verify(String oridata, String cryptdata, String serverCert) {
		// The serverCert argument overrides the stored server certificate for this call only.
		SystemOperation so = new SystemOperation();
		MobileData md = new MobileData();
		md.setIndata(oridata);
		md.setHexSignData(cryptdata);
		md.setHexCert(serverCert);
		try {
			return so.verify(md) == 0;
		} catch (SecurityException e) {
			e.printStackTrace();
		}
		return false;
	}

}
