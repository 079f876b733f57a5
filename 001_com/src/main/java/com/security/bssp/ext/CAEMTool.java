/*
 * Wraps EMClient's getHsm calls for RSA signing, signature checks and key-pair generation, plus
 * helpers that turn public keys into hex and back. Data goes to EMClient as bytes, and signatures
 * and keys are exchanged with callers as hex strings through UnionUtil or HexStringByte. Failures
 * in these calls are printed rather than thrown, so callers get null or false instead.
 */
package com.security.bssp.ext;

import com.em.EMClient;
import com.em.EMResult;
import com.em.UnionUtil;
import com.security.bssp.ex.CrypException;
import com.security.bssp.ex.SecurityException;
import com.security.bssp.util.PrivateKeyFromDER;

import java.security.PublicKey;

import org.bouncycastle.asn1.DEROctetString;

public class CAEMTool {
	
	/**
	 * The text is encoded with the platform charset, and dataLen is that byte length, not the
	 * character count. A signature is returned only when getRecode() is 0; otherwise the result is
	 * null.
	 */
	public String getSignData(String priIndex,String indata){
		System.out.println("进入加密机签名方法！");
		System.out.println("私钥索引号="+"："+priIndex);
		int dataLen = indata.getBytes().length;
		System.out.println("明文长度="+"："+dataLen);
		byte[] data =indata.getBytes();
		String sign = null;
		try {
			EMClient ec = EMClient.getInstance();
			EMResult result = ec.getHsmGenSignature("1", priIndex, dataLen, data);
			if (result != null && result.getRecode() == 0) {
				sign = UnionUtil.Bytes2HexString(result.getSignature());
			}
		} catch (Exception e) {
			System.out.println("签名失败="+"："+e);
			e.printStackTrace();
		}
		if (sign != null) {
			System.out.println("签名成功="+"："+sign);
		} else {
			System.out.println("签名失败="+"："+priIndex);
		}
		return sign;
	}
	
	public boolean verfiySignature(String hexPublicKey,String hexSign,String indata){
		int dataLen = indata.getBytes().length;
		byte[] data =indata.getBytes();
		boolean res = false;
		try{
			byte[] signature = UnionUtil.HexString2Bytes(hexSign);
			byte[] pk = UnionUtil.HexString2Bytes(hexPublicKey);
			EMClient ec = EMClient.getInstance();
			// The signature length is passed in bytes, so a 256-character hex signature gives 128.
			EMResult result = ec.getHsmVerifySignature("1", hexSign.length()/2, signature,  dataLen, data, pk);
	    	if(result!=null && result.getRecode()==0){
	    		res = true;
	    	}
		}catch(Exception e){
			e.printStackTrace();
		}
		return res;
	}
	
	public PublicKey getPublicKey(String hexPubKey){
		PublicKey publicKey = null;
		try {
			byte[] pky = HexStringByte.hexToByte(hexPubKey.getBytes());
			publicKey = PrivateKeyFromDER.getPublicKey(pky);
		} catch (CrypException e) {
			e.printStackTrace();
		}
		return publicKey;
	}

	 /**
	  * Wraps the encoded key in a DER OCTET STRING and hex-encodes it in upper case. Only when the
	  * result starts with the fixed prefix is the remainder returned; any other key, or a null
	  * one, throws SecurityException.
	  */
	 public String getDerPublicKey(PublicKey pk) throws SecurityException{
	        String res=null;
	        if(pk!=null){
	            DEROctetString d1 = new DEROctetString(pk.getEncoded());
	            String  ss  = HexStringByte.byteToHex(d1.getDEREncoded()).toUpperCase();
	            if(ss.startsWith("0481A230819F300D06092A864886F70D010101050003818D00")){
	                res=ss.substring("0481A230819F300D06092A864886F70D010101050003818D00".length()).toUpperCase();
	            }
	        }
	        if(res==null){
	            throw new SecurityException("can't Convert Der PublicKey! please check PublicKey Object!");
	        }
	        return res;
	    }
	 
	   public void keyPaira(){
            String vkIndex = "11";
            int  lenOfVK =1024;
            try{
                EMClient ec = EMClient.getInstance();
                EMResult er = ec.getHsmGenRSAPair(vkIndex, lenOfVK);
                String pk = UnionUtil.Bytes2HexString(er.getPk());
               System.out.println(pk);
            }catch(Exception e){
                e.printStackTrace();
            }
        }	
	
	
	
}
