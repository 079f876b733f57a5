package com.security.bssp.base;

import com.security.bssp.ex.CrypException;

import java.security.SecureRandom;
import java.util.Random;

import org.bouncycastle.util.encoders.Base64;

public class RandomBase {
	/**
	 * Random
	 */
	private Random random;

	public RandomBase() {
		random = new SecureRandom();
	}
	
	/**
	 * Random 产生随机数
	 * @param size
	 * @return byte[] 随机字节
	 */
	private byte[] generateRandom(int size) {
		byte[] bytes = new byte[size];
		random.nextBytes(bytes);
		return bytes;
	}
	
	/**
	 * 产生指定长度的随机数，随机数值不同
	 * @param size 指定随机数  长度
	 * @return 随机字节Base64编码后截取的前size个字符
	 * @throws CrypException
	 */
	public String getRandomString(int size) throws CrypException {
		if (size <= 0){
			throw new CrypException(-2147450876, "The length can't be 0 or negative! ");		
		}
		byte[] buffer = generateRandom(size);
            
		buffer = Base64.encode(buffer);
		return new String(buffer).substring(0, size);
	}
}
