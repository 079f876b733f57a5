/*
 * Reads a key file into memory in chunks, joins the chunks into one byte array and hands it to
 * PrivateKeyFromDER.getRPKS, then prints the resulting RSA private key. An I/O error prints a
 * stack trace and ends main before parsing. A CrypException from parsing leaves the key null, so
 * "null" is printed.
 */
package com.security.bssp.test;

import com.security.bssp.ex.CrypException;
import com.security.bssp.util.PrivateKeyFromDER;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.security.interfaces.RSAPrivateKey;
import java.util.ArrayList;
import java.util.Collection;

public class ReadPrivteKey {

	public static void main(String args[]) {

		@SuppressWarnings("unused")
		ReadPrivteKey readPrivteKey = new ReadPrivteKey();
		InputStream in = null;
		byte[] data = null;
		try {
			in = new FileInputStream("C:/5a7053a3/key.db");
			// 读取数据流并用Collection存储
			Collection<byte[]> keys = new ArrayList<byte[]>();
			// One buffer is reused for every read, so each chunk is copied out before the next
			// read overwrites it; reads of 1,024,000 and 452,000 bytes give two chunks and
			// totalsize 1,476,000.
			byte[] bt = new byte[1024000];
			int size = 0;
			int totalsize = 0;
			while ((size = in.read(bt)) != -1) {
				if (size > 0) {
					byte[] kb = new byte[size];
					System.arraycopy(bt, 0, kb, 0, size);
					keys.add(kb);
					totalsize += kb.length;
				}
			}
			// 转换成byte[]
			if (totalsize > 0) {
				ByteArrayOutputStream outputStream = null;
				try {
					// Presized to the summed chunk lengths so the joined copy needs no regrowth.
					outputStream = new ByteArrayOutputStream(totalsize);
					for (byte[] bs : keys) {
						outputStream.write(bs);
					}
					data = outputStream.toByteArray();
				} finally {
					if (outputStream != null) {
						outputStream.close();
					}
				}
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return;
		} catch (IOException e) {
			e.printStackTrace();
			return;
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		RSAPrivateKey rsaPrivateKey = null;
		try {
			// data is still null here if the file was empty.
			rsaPrivateKey = PrivateKeyFromDER.getRPKS(data);
		}
		catch (CrypException e) {
			e.printStackTrace();
		}
		System.out.println(rsaPrivateKey);
	}
}
