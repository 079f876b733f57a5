package com.security.bssp.base;

import com.security.bssp.ex.CrypException;

import java.security.MessageDigest;

/**
 * 摘要基类，供java和其他子类使用
 */
public class DigestBase {

	/**
	 * 摘要
	 * @param msg
	 *				代摘要的消息 
	 * @param algorithm
	 *				摘要算法，取值如下：
	 *<br>MD2        0x00000401 
	 *<br>MD5        0x00000402 
	 *<br>SHA1       0x00000403
	 *<br>SHA256     0x00000404
	 *<br>SHA384     0x00000405
	 *<br>SHA512     0x00000406
	 * @return 摘要值
	 * @throws com.security.bssp.ex.CrypException
	 */
	public static byte[] digest(byte[] msg, int algorithm)
			throws CrypException {
		if (algorithm == 1025) {
			return digestGeneral("MD2", msg);
		} else if (algorithm == 1026) {
			return digestGeneral("MD5", msg);
		} else if (algorithm == 1027) {
			return digestGeneral("SHA-1", msg);
		} else if (algorithm == 1028) {
			return digestGeneral("SHA-256", msg);
		} else if (algorithm == 1029) {
			return digestGeneral("SHA-384", msg);
		} else if (algorithm == 1030) {
			return digestGeneral("SHA-512", msg);
		} else {
			throw new CrypException(-2147483643,
					"Algorithm unsupported!");
		}
	}

    /**
	 * SHA1摘要
	 * @param msg
	 *            代摘要的消息
	 * @return 摘要值
	 * @throws CrypException
	 */
	public static byte[] digestWithSHA1(byte[] msg) throws CrypException {
		return digestGeneral("SHA-1", msg);

	}

	/**
	 * SHA1摘要
	 * @param msg 代摘要的消息
	 * @return 摘要值
	 * @throws CrypException
	 */
	public static byte[] digestWithSHA1(String msg) throws CrypException {
		return digestGeneral("SHA-1", msg.getBytes());

	}

	/**
	 * MD2摘要
	 * @param msg
	 *            代摘要的消息
	 * @return 摘要值
	 * @throws CrypException
	 */
	public static byte[] digestWithMD2(byte[] msg) throws CrypException {
		return digestGeneral("MD2", msg);
	}

	/**
	 * MD2摘要
	 * @param msg 代摘要的消息
	 * @return 摘要值
	 * @throws CrypException
	 */
	public static byte[] digestWithMD2(String msg) throws CrypException {
		return digestGeneral("MD2", msg.getBytes());
	}

	/**
	 * MD5摘要
	 * @param msg
	 *            代摘要的消息
	 * @return 摘要值
	 * @throws CrypException
	 */
	public static byte[] digestWithMD5(byte[] msg) throws CrypException {
		return digestGeneral("MD5", msg);
	}

	/**
	 * MD5摘要
	 *
	 * @param msg 代摘要的消息
	 * @return 摘要值
	 * @throws CrypException
	 */
	public static byte[] digestWithMD5(String msg) throws CrypException {
		return digestGeneral("MD5", msg.getBytes());
	}

	/**
	 * 摘要基类包含各种摘要算法和摘要体
	 *
	 * @param algorithm 摘要算法
	 * @param msg       摘要体
	 * @return 摘要值
	 * @throws CrypException
	 */
	private static byte[] digestGeneral(String algorithm, byte[] msg)
			throws CrypException {
		try {
			MessageDigest sig = MessageDigest.getInstance(algorithm);
			return sig.digest(msg);
		} catch (Exception e) {
			throw new CrypException(-2147450877, "Digest failed! "
					+ e.getMessage());
		}

	}
}
