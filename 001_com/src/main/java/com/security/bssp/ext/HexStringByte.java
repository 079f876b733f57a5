/*
 * Converts between hex text bytes and raw bytes: decoding accepts either letter case and rejects
 * odd lengths or non-hex characters, encoding always writes lower case.
 */
package com.security.bssp.ext;

/**
 * 十六进制文本与字节数组的相互转换.
 */
public class HexStringByte {

	private static final char[] DIGITS = "0123456789abcdef".toCharArray();

	/**
	 * @param hex 十六进制文本的字节(大小写均可)
	 * @return 原始字节
	 */
	public static byte[] hexToByte(byte[] hex) {
		if (hex.length % 2 != 0) {
			throw new IllegalArgumentException("hex length must be even");
		}
		byte[] res = new byte[hex.length / 2];
		for (int i = 0; i < res.length; i++) {
			// Character.digit returns -1 for a non-hex character, which the check below catches.
			int hi = Character.digit(hex[2 * i], 16);
			int lo = Character.digit(hex[2 * i + 1], 16);
			if (hi < 0 || lo < 0) {
				throw new IllegalArgumentException("not a hex digit at " + 2 * i);
			}
			// Example: the bytes '7' and 'F' give hi 7 and lo 15, so the output byte is 0x7F.
			res[i] = (byte) ((hi << 4) | lo);
		}
		return res;
	}

	/**
	 * @param b 原始字节
	 * @return 小写十六进制文本
	 */
	public static String byteToHex(byte[] b) {
		char[] res = new char[b.length * 2];
		for (int i = 0; i < b.length; i++) {
			// The mask after the shift removes sign extension: byte -1 (0xFF) gives 'f','f'
			// instead of a negative index.
			res[2 * i] = DIGITS[(b[i] >> 4) & 0xf];
			res[2 * i + 1] = DIGITS[b[i] & 0xf];
		}
		return new String(res);
	}
}
