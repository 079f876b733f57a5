/*
 * Holds checkPEM, which CAUtility uses to tell Base64/PEM text apart from binary input.
 */
package com.security.bssp.util;

/**
 * 杂项工具.
 */
public class MiscTools {

	/**
	 * 自动识别pem数据: 若输入是PEM或Base64文本, 返回去掉头尾行与空白后的Base64正文;
	 * 若输入是二进制数据(DER、原始签名), 返回null.
	 */
	public static byte[] checkPEM(byte[] data) {
		if (data == null || data.length == 0) {
			return null;
		}
		StringBuilder body = new StringBuilder();
		// ISO-8859-1 maps each byte to one char, so binary input decodes without error; lines are
		// split on any line-ending style.
		for (String line : new String(data, java.nio.charset.StandardCharsets.ISO_8859_1).split("\r?\n|\r")) {
			// Skips PEM header and footer lines.
			if (line.startsWith("-----")) {
				continue;
			}
			for (char c : line.toCharArray()) {
				if (Character.isWhitespace(c)) {
					continue;
				}
				boolean b64 = (c >= 'A' && c <= 'Z') || (c >= 'a' && c <= 'z') || (c >= '0' && c <= '9')
						|| c == '+' || c == '/' || c == '=';
				if (!b64) {
					// Any non-Base64 character, as found in DER, marks the input as binary.
					return null;
				}
				body.append(c);
			}
		}
		// Input made only of header lines and whitespace also counts as binary.
		return body.length() == 0 ? null : body.toString().getBytes();
	}
}
