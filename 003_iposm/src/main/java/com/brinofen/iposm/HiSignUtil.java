package com.brinofen.iposm;

/**
 * com.brinofen.iposm.HiSignUtil.java
 * 数字签名和验签接口
 */
public interface HiSignUtil {
	
	/**
	 * <p>Description : 证书签名</p>
	 * @param indata  需要签名的字符串
	 * @return
	 */
	public String sign(String indata);
	/**
	 * <p>Description : 验证签名</p>
	 * @param oridata  需要验签的原始明文
	 * @param crypdata  对应的签名数据
	 * @return
	 */
	public boolean verify(String oridata,String crypdata);
	/**
	 * <p>Description : 使用指定的服务器端证书验证签名</p>
	 * @param oridata
	 * @param cryptdata
	 * @param serverCert
	 * @return
	 */
	public boolean verify(String oridata,String cryptdata,String serverCert);

}
