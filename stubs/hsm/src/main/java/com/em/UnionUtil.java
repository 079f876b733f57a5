package com.em;

/**
 * Stand-in for the HSM client SDK's hex helpers: upper-case hex out, either case in.
 */
public class UnionUtil {

	public static String Bytes2HexString(byte[] b) {
		StringBuilder sb = new StringBuilder();
		for (byte x : b) {
			sb.append(String.format("%02X", x & 0xff));
		}
		return sb.toString();
	}

	public static byte[] HexString2Bytes(String hex) {
		byte[] res = new byte[hex.length() / 2];
		for (int i = 0; i < res.length; i++) {
			res[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
		}
		return res;
	}
}
