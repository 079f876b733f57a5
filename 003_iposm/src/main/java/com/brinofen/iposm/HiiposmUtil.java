package com.brinofen.iposm;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

/**
 * com.brinofen.iposm.HiiposmUtil.java
 * 解析和包支付应答报文(k1=v1&k2=v2...)
 */
public class HiiposmUtil {

	/**
	 * <p>Description : 取应答报文中某个字段的原始值(未做URL解码)</p>
	 * @param response 应答报文 k1=v1&k2=v2...
	 * @param key 字段名
	 * @return 字段值, 报文中没有该字段时返回""
	 */
	public String getValue(String response, String key) {
		if (response == null || key == null) {
			return "";
		}
		for (String pair : response.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0 && pair.substring(0, eq).trim().equals(key)) {
				return pair.substring(eq + 1);
			}
		}
		return "";
	}

	/**
	 * <p>Description : 由应答中的payUrl(URL编码)得到浏览器跳转地址</p>
	 * @param payUrl 应答报文中的payUrl字段
	 * @return 跳转地址, payUrl为空时返回""
	 */
	public static String getRedirectUrl(String payUrl) {
		if (payUrl == null || payUrl.trim().length() == 0) {
			return "";
		}
		try {
			return URLDecoder.decode(payUrl.trim(), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return payUrl;
		}
	}
}
