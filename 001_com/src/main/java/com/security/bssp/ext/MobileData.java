/*
 * Plain mutable holder for one certificate check or signature request. It carries certificate
 * identifiers, hex forms of the certificate, CRL, root, signature and public key, file paths, a
 * key index, the source data and a flag for module verification. Only the three name and serial
 * setters change their input; every other setter stores its value as given.
 */
package com.security.bssp.ext;

public class MobileData {
	private String serialNumber;  //证书序列号
	private String subjectDN;     //用户唯一标识
	private String issuerDN;      //根证书唯一标识
	private String crlPath;       //吊销证书列表文件路径
	private String rootPath;      //根证书文件路径
	private String hexCert;       //证书hex形式
	private String hexCRL;        //吊销证书hex形式
	private String hexRoot;       //根证书hex形式
	private String hexSignData;   //原文签名hex形式
	private String hexPublicKey;  //公钥hex形式
	private String priIndex;      //私钥索引号
	private String indata;        //原文
	private boolean isEMVerify;   //是否做加密机验证
	
	/**
	 * The flag follows the isX/setX bean pattern, so frameworks see the property as "EMVerify".
	 */
	public boolean isEMVerify() {
		return isEMVerify;
	}
	public void setEMVerify(boolean isEMVerify) {
		this.isEMVerify = isEMVerify;
	}
	public String getIndata() {
		return indata;
	}
	public void setIndata(String indata) {
		this.indata = indata;
	}
	public String getIssuerDN() {
		return issuerDN;
	}
	/**
	 * Removes every space before storing, for example "CN=A, O=B" becomes "CN=A,O=B"; a null
	 * argument throws NullPointerException.
	 */
	public void setIssuerDN(String issuerDN) {
		this.issuerDN = issuerDN.replace(" ", "");
	}
	public String getSerialNumber() {
		return serialNumber;
	}
	/**
	 * Removes every space, so "1A 2B 3C" is stored as "1A2B3C"; null throws NullPointerException.
	 */
	public void setSerialNumber(String serialNumber) {
		this.serialNumber = serialNumber.replace(" ", "");
	}
	public String getSubjectDN() {
		return subjectDN;
	}
	/**
	 * Removes every space as setIssuerDN does, so later comparisons must use the same space-free
	 * form.
	 */
	public void setSubjectDN(String subjectDN) {
		this.subjectDN = subjectDN.replace(" ", "");
	}
	public String getCrlPath() {
		return crlPath;
	}
	public void setCrlPath(String crlPath) {
		this.crlPath = crlPath;
	}
	public String getHexCert() {
		return hexCert;
	}
	public void setHexCert(String hexCert) {
		this.hexCert = hexCert;
	}
	public String getHexCRL() {
		return hexCRL;
	}
	public void setHexCRL(String hexCRL) {
		this.hexCRL = hexCRL;
	}
	public String getHexPublicKey() {
		return hexPublicKey;
	}
	public void setHexPublicKey(String hexPublicKey) {
		this.hexPublicKey = hexPublicKey;
	}
	public String getHexRoot() {
		return hexRoot;
	}
	public void setHexRoot(String hexRoot) {
		this.hexRoot = hexRoot;
	}
	public String getHexSignData() {
		return hexSignData;
	}
	public void setHexSignData(String hexSignData) {
		this.hexSignData = hexSignData;
	}
	public String getPriIndex() {
		return priIndex;
	}
	public void setPriIndex(String priIndex) {
		this.priIndex = priIndex;
	}
	public String getRootPath() {
		return rootPath;
	}
	public void setRootPath(String rootPath) {
		this.rootPath = rootPath;
	}
	
	
}
