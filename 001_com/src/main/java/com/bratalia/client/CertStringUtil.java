/*
 * Turns certificate data (a Base64 string, a file or a file stream) into an array of two-digit
 * lowercase hex strings, one per byte, and reads a serial number from fixed positions in that
 * array. The readers decode to bytes, hex-encode each byte with a ";" separator and split on ";".
 * The serial helpers then read entry 14 as a byte count and join that many entries, starting at
 * entry 15. Nothing is stored between calls.
 */
package com.bratalia.client;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

import org.bouncycastle.util.encoders.Base64;

/**
 * 证书数据解析工具类
 */
public class CertStringUtil {
	
	/**
	 * 读取字符串String
	 * @param certString
	 * @return
	 * @throws IOException
	 */
	private static String getStringBuffer(String certString)
			throws IOException {
		ByteArrayInputStream bais = new ByteArrayInputStream(Base64.decode(certString));
		StringBuffer sbf = new StringBuffer();
		// For a ByteArrayInputStream, available() is the full remaining length, so one read fills
		// the array with every decoded byte.
		byte[] cerByte = new byte[bais.available()];
		bais.read(cerByte);
		bais.close();
		// ISO-8859-1 maps each byte to one char from 0 to 255, so each hex string has one or two
		// digits; byte 0x0a gives "a", which is padded below to "0a".
		char[] cerCha = new String(cerByte, StandardCharsets.ISO_8859_1).toCharArray();
		String tem = null;
		for (int j = 0; j < cerCha.length; j++) {
			tem = Integer.toHexString(cerCha[j]);
			if (tem.length() == 1)
				tem = "0" + tem;
			sbf.append(tem);
			sbf.append(";");
		}
		return sbf.toString();
	}
	
	static String[] gerCodes(String certString) throws IOException{
		String ps = getStringBuffer(certString);
		return ps.split(";");
	}

	/**
	 * 通过证书路径获取证书信息
	 * 
	 * @param path
	 *            路径
	 * @return
	 * @throws IOException
	 */
	private static String getEncodes(String path) throws IOException {
		StringBuffer sbf = new StringBuffer();
		FileInputStream fis = new FileInputStream(new File(path));
		byte[] str = new byte[fis.available()];
		fis.read(str);
		fis.close();
		try {
			// If the file holds Base64 text this yields the decoded bytes; either way the next
			// step re-encodes to Base64, so the marker search below always runs on text.
			str = Base64.decode(str);
		}catch(ArrayIndexOutOfBoundsException e){
			// 无法解码时保留原始字节
		}
		String certEncString = new String(Base64.encode(str));
		String start = "AAAAABEGINCERTIFICATEAAAAA";
		try {
			// When both marker strings occur, only the Base64 text between them is kept and
			// decoded; any exception here is swallowed, and the bytes from the first step are
			// used.
			int startIndex = certEncString.indexOf(start);
			if (startIndex != -1) {
				String end = "AAAAAENDCERTIFICATEAAAAA";
				int endIndex = certEncString.indexOf(end);
				if (endIndex != -1) {
					certEncString = certEncString.substring(start.length()
							+ startIndex, endIndex);
				}
			}
			str = Base64.decode(certEncString);
		} catch (Exception e) {
		}
		char[] cerCha = new String(str, StandardCharsets.ISO_8859_1).toCharArray();
		String tem = null;
		for (int j = 0; j < cerCha.length; j++) {
			tem = Integer.toHexString(cerCha[j]);
			if (tem.length() == 1)
				tem = "0" + tem;
			sbf.append(tem);
			sbf.append(";");
		}
		return sbf.toString();
	}
	
	
	/**
	 * 通过证书输入流获取证书信息
	 * 
	 * @param fis
	 *            证书输入流
	 * @return
	 * @throws IOException
	 */
	private static String getEncodeStream(FileInputStream fis) throws IOException {
		// Same steps as getEncodes, but reading from the caller's stream, which is closed here.
		StringBuffer sbf = new StringBuffer();
		byte[] str = new byte[fis.available()];
		fis.read(str);
		fis.close();
		try {
			str = Base64.decode(str);
		}catch(ArrayIndexOutOfBoundsException e){
			// 无法解码时保留原始字节
		}
		String certEncString = new String(Base64.encode(str));
		String start = "AAAAABEGINCERTIFICATEAAAAA";
		try {
			int startIndex = certEncString.indexOf(start);
			if (startIndex != -1) {
				String end = "AAAAAENDCERTIFICATEAAAAA";
				int endIndex = certEncString.indexOf(end);
				if (endIndex != -1) {
					certEncString = certEncString.substring(start.length()
							+ startIndex, endIndex);
				}
			}
			str = Base64.decode(certEncString);
		} catch (Exception e) {
		}
		char[] cerCha = new String(str, StandardCharsets.ISO_8859_1).toCharArray();
		String tem = null;
		for (int j = 0; j < cerCha.length; j++) {
			tem = Integer.toHexString(cerCha[j]);
			if (tem.length() == 1)
				tem = "0" + tem;
			sbf.append(tem);
			sbf.append(";");
		}
		return sbf.toString();
	}
	
	private static String[] getCerCode(String path) throws IOException{
		String ps = getEncodes(path);
		return ps.split(";");
	}
	
	private static String[] getCerCodeStream(FileInputStream fis) throws IOException{
		String ps = getEncodeStream(fis);
		return ps.split(";");
	}
	
	
	/** 按十六进制长度字节解析数据 **/
	static String getResStringByLength(String[] value, int length) {
		StringBuffer sbf = new StringBuffer();
		// Entries 15 to 15+length-1 are joined; with length 16, entries 15 to 30 give a 32-digit
		// hex string. Fewer entries than that throws ArrayIndexOutOfBoundsException.
		for (int i = 15; i < (15 + length); i++) {
			sbf.append(value[i]);
		}
		return sbf.toString();
	}
	
	/** 解析数据 **/
	static String getResString(String[] value, int index) {
		StringBuffer sbf = new StringBuffer();
		int dis = 0;
		// Each listed case gives the same count as the default rule, which reads the decimal
		// digits of index as hex: 0x0a (10) becomes 16, and 0x10 (16) becomes 22.
		switch(index){
		case 0x02:{
			dis = 2;
			break;
		}
		case 0x03:{
			dis = 3;
			break;
		}
		case 0x04:{
			dis = 4;
			break;
		}
		case 0x05:{
			dis = 5;
			break;
		}
		case 0x06:{
			dis = 6;
			break;
		}
		case 0x0a:{
			dis = 16;
			break;
		}
		case 0x0b:{
			dis = 17;
			break;
		}
		case 0x0d:{
			dis = 19;
			break;
		}
		case 0x0e:{
			dis = 20;
			break;
		}
		case 0x10:{
			dis = 22;
			break;
		}
		case 0x11:{
			dis = 23;
			break;
		}
		default:{
			dis = Integer.parseInt(String.valueOf(index), 16);
			break;
		}
		}
		if(dis == 0){
			sbf = null;
		} else {
			for (int i = 15; i < (15 + dis); i++) {
				sbf.append(value[i]);
			}
		}
		
		return sbf.toString();
	}
	
	
	/** 解析证书信息，返回数据为对应到序列号数据 **/
	static String getSerialNumber_(String path) throws IOException{
		String[] value = CertStringUtil.getCerCode(path);
		String res = "";
		// Entry 14 is read as a hex byte count; for "10" it is 16, and the 16 entries after it
		// form the result. Arrays of 15 entries or fewer give "".
		if(value.length > 14){
			String content = value[14];
			if(content != null){
				int cId = Integer.parseInt(content, 16);
				res = CertStringUtil.getResStringByLength(value, cId);
			}
		}
		return res;
	}
	
	/** 解析证书信息，返回数据为对应到序列号数据 **/
	static String getSerialNumberStream_(FileInputStream fis) throws IOException{
		// Same parsing as getSerialNumber_, on bytes read from the stream.
		String[] value = CertStringUtil.getCerCodeStream(fis);
		String res = "";
		if(value.length > 14){
			String content = value[14];
			if(content != null){
				int cId = Integer.parseInt(content, 16);
				res = CertStringUtil.getResStringByLength(value, cId);
			}
		}
		return res;
	}

}
