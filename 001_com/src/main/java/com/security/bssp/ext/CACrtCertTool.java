/*
 * Loads an X.509 certificate, and optionally a password-protected RSA private key, from files and
 * keeps them in one SignedPack that the public getters read. Both public constructors fill the
 * pack through getSignedPack, which calls the file loaders getCert and getPrivateKey. Signing and
 * verification pass the stored key or certificate to a new SignatureExt.
 */
package com.security.bssp.ext;

import com.security.bssp.CAUtility;
import com.security.bssp.ex.CrypException;
import com.security.bssp.ex.SecurityException;
import com.security.bssp.util.PrivateKeyFromDER;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.cert.X509Certificate;
import java.security.interfaces.RSAPrivateKey;

public class CACrtCertTool{
	/**
	 * Set by both public constructors and read by every getter; the private constructor leaves it
	 * null.
	 */
	private SignedPack signedPack;
	private CACrtCertTool(){}
	
	/**
	 * Certificate-only form: the pack gets a certificate and public key, but no private key is
	 * set, so signing needs the three-argument form.
	 */
	public CACrtCertTool(String crt_path) throws SecurityException{
		this.signedPack = this.getSignedPack(crt_path);
	}
	
	public CACrtCertTool(String crt_path,String pri_path,String pri_pass) throws SecurityException{
		this.signedPack = this.getSignedPack(crt_path,pri_path,pri_pass);
	}
	
	private X509Certificate getCert(String crt_path) throws SecurityException{
		X509Certificate cert = null;
		InputStream inStream = null;
		SystemOperation so = new SystemOperation();
		// The whole file is turned into a String with the platform charset and passed to
		// SystemOperation.getBase64Cert for parsing.
		byte[] certbyte = SystemOperation.getBytesFromFile(new File(crt_path));
		cert = so.getBase64Cert(new String(certbyte));
		return cert;
	}
	
	
	private PrivateKey getPrivateKey(String pri_path,String pri_pass) throws SecurityException{
		PrivateKey priKey = null;
		try {
			// pri_pass must be non-null, because getBytes is called on it; a CrypException from
			// decryption or parsing comes back as a SecurityException.
			byte[] pri = readCrtAndKey(pri_path);
			if(pri!=null){
				// decrypt the stored key with the password before parsing it
				pri = CAUtility.symCrypto(1283, pri_pass.getBytes(), 
						false, pri, null);
				RSAPrivateKey prk = PrivateKeyFromDER.getRPKS(pri);
				priKey = prk;
			}
		} catch (CrypException e) {
			throw new SecurityException(e.getMessage());
		}
		return priKey;
	}
	
	
	/**
	 * Also assigns the field. Every null check and every setter call reruns its loader, so the
	 * certificate file is parsed up to four times and the key file decrypted twice; the public key
	 * always comes from the certificate.
	 */
	private SignedPack getSignedPack(String crt_path,String pri_path,String pri_pass) throws SecurityException{
		this.signedPack = new SignedPack();
		if(getCert(crt_path)!=null)
			signedPack.setCert(getCert(crt_path));
		if(getPrivateKey(pri_path,pri_pass)!=null)
			signedPack.setPriKey(getPrivateKey(pri_path,pri_pass));
		if(getCert(crt_path)!=null)
			signedPack.setPubKey(getCert(crt_path).getPublicKey());
		return signedPack;
	}
	
	private SignedPack getSignedPack(String crt_path) throws SecurityException{
		this.signedPack = new SignedPack();
		if(getCert(crt_path)!=null)
			signedPack.setCert(getCert(crt_path));
		if(getCert(crt_path)!=null)
			signedPack.setPubKey(getCert(crt_path).getPublicKey());
		return signedPack;
	}
	
	public PublicKey getPublicKey(){
		return this.signedPack.getPubKey();
	}
	
	
	public PrivateKey getPrivateKey(){
		return this.signedPack.getPriKey();
	}
	
	
	public X509Certificate getCert(){
		return this.signedPack.getCert();
	}
	
	public byte[] getSignData(byte[] indata) throws SecurityException {
		byte[] res=null;
		res=new SignatureExt().signature(indata,getPrivateKey());
		return res;
	}

	public boolean verifySignature(byte[] signData, byte[] indata) throws SecurityException {
		return new SignatureExt().verifySignature(getPublicKey(), signData, indata);
	}

	public boolean verifySignatureWithCert(byte[] signData, byte[] indata) throws SecurityException {
		return new SignatureExt().verifySignatureWithCert(getCert(), signData, indata);
	}
	
	

	/**
	 * Sizes the buffer from available() and fills it with a single read call; open and I/O errors
	 * become SecurityException, and a failure on close is ignored.
	 */
	private static byte[] readCrtAndKey(String path) throws SecurityException{
		byte[] res=null;
		FileInputStream fis = null;
		try {
			int fLength = 0;
			fis = new FileInputStream(path);
			fLength = fis.available();
			res=new byte[fLength];
			fis.read(res, 0, fLength);
		} catch (FileNotFoundException e) {
			throw new SecurityException(e.getMessage());
		} catch (IOException e) {
			throw new SecurityException(e.getMessage());
		}finally{
			if (fis != null) {
				try {
					fis.close();
				} catch (IOException e) {
				}
			}
		}
		return res;
	}
	
	
	public SignedPack getSignedPack(){
		return this.signedPack;
	}

	/**
	 * Built with the private constructor, so signedPack stays null; the path-based getCert never
	 * reads that field.
	 */
	public static void main(String[]args){
		CACrtCertTool ca = new CACrtCertTool();
		try {
			ca.getCert("c:/demo_server.cer");
		} catch (SecurityException e) {
			e.printStackTrace();
		}
	}
}
