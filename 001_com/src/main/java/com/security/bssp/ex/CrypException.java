/*
 * Checked exception that carries an integer error code next to its message, so callers can tell
 * failure kinds apart without parsing the text.
 */
package com.security.bssp.ex;

/**
 * 加解密、摘要、签名、证书验证失败时抛出的受检异常, 带错误码(如0x80008005: 证书验证失败).
 */
public class CrypException extends Exception {

	private static final long serialVersionUID = 1L;

	private final int errorCode;

	public CrypException(int errorCode, String msg) {
		super(msg);
		this.errorCode = errorCode;
	}

	public int getErrorCode() {
		return errorCode;
	}
}
