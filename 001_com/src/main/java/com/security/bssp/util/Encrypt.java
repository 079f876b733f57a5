/*
 * IDEA encryption and decryption through Bouncy Castle's padded block cipher with a byte-array
 * key; the String-key overloads always throw UnsupportedOperationException. Both byte-array
 * methods share idea(), which differs only in its direction flag.
 */
package com.security.bssp.util;

import org.bouncycastle.crypto.InvalidCipherTextException;
import org.bouncycastle.crypto.engines.IDEAEngine;
import org.bouncycastle.crypto.paddings.PaddedBufferedBlockCipher;
import org.bouncycastle.crypto.params.KeyParameter;

/**
 * IDEA(ECB, PKCS#7填充; 密钥不足16字节时前补0, 超出部分不用)与SDBI(BI公式法)对称加解密.
 * SDBI是专有算法, 代码中无从得知, 故不提供: 调用时抛出UnsupportedOperationException.
 */
public class Encrypt {

	public byte[] encrypt(byte[] key, byte[] data) throws InvalidCipherTextException {
		return idea(true, key, data);
	}

	public byte[] decrypt(byte[] key, byte[] data) throws InvalidCipherTextException {
		return idea(false, key, data);
	}

	public byte[] encrypt(String key, byte[] data) {
		throw new UnsupportedOperationException("SDBI is a proprietary cipher that is not available here");
	}

	public byte[] decrypt(String key, byte[] data) {
		throw new UnsupportedOperationException("SDBI is a proprietary cipher that is not available here");
	}

	private static byte[] idea(boolean encrypt, byte[] key, byte[] data) throws InvalidCipherTextException {
		// With no mode wrapper the engine runs block by block (ECB), and PaddedBufferedBlockCipher
		// pads with PKCS#7 by default.
		PaddedBufferedBlockCipher cipher = new PaddedBufferedBlockCipher(new IDEAEngine());
		cipher.init(encrypt, new KeyParameter(key));
		// getOutputSize is only an upper bound; the exact length is known after doFinal, hence the
		// copy at the end.
		byte[] out = new byte[cipher.getOutputSize(data.length)];
		int n = cipher.processBytes(data, 0, data.length, out, 0);
		// doFinal adds the padded last block on encrypt or strips padding on decrypt, throwing
		// InvalidCipherTextException on bad padding; with IDEA's 8-byte blocks, 10 plaintext bytes
		// encrypt to 16, and 8 bytes also to 16 because a full padding block is added.
		n += cipher.doFinal(out, n);
		byte[] res = new byte[n];
		System.arraycopy(out, 0, res, 0, n);
		return res;
	}
}
