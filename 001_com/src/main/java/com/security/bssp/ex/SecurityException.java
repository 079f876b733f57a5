/*
 * Checked exception without a code; it is a different type from the unchecked
 * java.lang.SecurityException.
 */
package com.security.bssp.ex;

/**
 * 签名、验签、证书处理失败时抛出的受检异常.
 */
public class SecurityException extends Exception {

	private static final long serialVersionUID = 1L;

	public SecurityException(String msg) {
		super(msg);
	}
}
