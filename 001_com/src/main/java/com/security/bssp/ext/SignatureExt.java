/*
 * Groups SHA1withRSA signing and verification on the standard java.security API with helpers that
 * check certificates and load keys and certificates from text. Input that MiscTools.checkPEM
 * recognises as PEM is Base64-decoded first. Other signature bytes are used as given, while key
 * and certificate strings are treated as bare Base64. Checked exceptions are rethrown as the
 * package's SecurityException, carrying only the original message. The class keeps no state, so
 * every call builds its own Signature, KeyFactory or CertificateFactory.
 */
package com.security.bssp.ext;

import com.security.bssp.ex.SecurityException;
import com.security.bssp.util.MiscTools;

import java.io.ByteArrayInputStream;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Signature;
import java.security.SignatureException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateExpiredException;
import java.security.cert.CertificateFactory;
import java.security.cert.CertificateNotYetValidException;
import java.security.cert.X509CRL;
import java.security.cert.X509Certificate;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;

import org.bouncycastle.asn1.ASN1InputStream;
import org.bouncycastle.util.encoders.Base64;

public class SignatureExt {
	
	/**
	 * 生成原文数据签名.
	 *
	 * @param indata 原文数据(byte[])
	 * @param priKey 私钥 (PrivateKey)
	 * @return 签名数据（byte[]）
	 * @throws SecurityException 
	 */
	public byte[] signature(byte[] indata,PrivateKey priKey) throws SecurityException{
		// Returns the raw signature; for an RSA key its length equals the modulus size, for
		// example 128 bytes for a 1024-bit key.
		byte[] res=null;
		try {
			Signature signet = Signature.getInstance("SHA1WITHRSA");
			signet.initSign(priKey);
			signet.update(indata);
			res=signet.sign();
		
		}catch(InvalidKeyException e){
			throw new SecurityException(e.getMessage());
		}catch(NoSuchAlgorithmException e){
			throw new SecurityException(e.getMessage());
		} catch (SignatureException e) {
			throw new SecurityException(e.getMessage());
		}
		return res;
	}

	
	/**
	 * 生成原文数据签名(同时包含公钥信息的数据).
	 * @param indata 原文(byte[])
	 * @param priKey 私钥(PrivateKey)
	 * @param pubKey 公钥(PublicKey)
	 * @return 签名包(SignedPack)
	 * @throws SecurityException e
	 */
	public SignedPack singnatureWithPublicKey(byte[] indata,PrivateKey priKey,PublicKey pubKey) throws SecurityException{
		// Only the signature and the caller's public key are set, so the pack holds no
		// certificate, and pubKey is not checked against priKey.
		SignedPack bag= null;
		try {
			Signature signet = Signature.getInstance("SHA1WITHRSA");
			signet.initSign(priKey);
			signet.update(indata);
			byte[] signData = signet.sign();
			
			bag = new SignedPack();
			bag.setPubKey(pubKey);
			bag.setSignData(signData);
		}catch(InvalidKeyException e){
			throw new SecurityException(e.getMessage());
		}catch(NoSuchAlgorithmException e){
			throw new SecurityException(e.getMessage());
		} catch (SignatureException e) {
			throw new SecurityException(e.getMessage());
		}
		return bag;
	}
	
	
	/**生成原文数据签名(同时包含证书信息)
	 * 
	 * @param indata 原文(byte[])
	 * @param priKey 私钥(PrivateKey)
	 * @param cert 证书(X509Certificate)
	 * @return 签名包(SignedPack)
	 * @throws SecurityException e
	 */
	public SignedPack singnatureWithCert(byte[] indata,PrivateKey priKey,X509Certificate cert) throws SecurityException{
		// The public key is taken from cert, so cert must be non-null; a null cert fails after
		// signing with a NullPointerException, which none of the catch blocks handles.
		SignedPack bag= null;
		try {
			Signature signet = Signature.getInstance("SHA1WITHRSA");
			signet.initSign(priKey);
			signet.update(indata);
			byte[] signData = signet.sign();
			
			bag = new SignedPack();
			bag.setSignData(signData);
			bag.setCert(cert);
			bag.setPubKey(cert.getPublicKey());
		}catch(InvalidKeyException e){
			throw new SecurityException(e.getMessage());
		}catch(NoSuchAlgorithmException e){
			throw new SecurityException(e.getMessage());
		} catch (SignatureException e) {
			throw new SecurityException(e.getMessage());
		}
		return bag;
	}
	
	
	/**使用公钥方式验证签名
	 * 
	 * @param pubKey 公钥(PublicKey)
	 * @param signData 签名(byte[])
	 * @param indata 原文()
	 * @return boolean :true or false
	 * @throws SecurityException
	 */
	public  boolean verifySignature( PublicKey pubKey, byte[] signData, byte[] indata)
			throws SecurityException{
		// A false result means the signature did not match. Malformed signature bytes and key or
		// algorithm errors throw instead, since every exception is rethrown.
		boolean res=false;
		try {
			//自动识别pem数据。获取base64转码后的原始数据
			byte[] signaturepem = MiscTools.checkPEM(signData);
			// A null from checkPEM means the input is not PEM, so the bytes pass through
			// unchanged.
			if(signaturepem!=null){
				signData =Base64.decode(signaturepem);
			}
			// SHA1withRSA is fixed here and in every other method, so signatures made with another
			// digest will not verify.
			Signature signet = Signature.getInstance("SHA1WITHRSA");
			signet.initVerify(pubKey);
			signet.update(indata);
			res=signet.verify(signData);
		} catch (InvalidKeyException e) {
			throw new SecurityException(e.getMessage());
		} catch (NoSuchAlgorithmException e) {
			throw new SecurityException(e.getMessage());
		} catch (SignatureException e) {
			throw new SecurityException(e.getMessage());
		} catch (Exception e) {
			throw new SecurityException(e.getMessage());
		}
		return res;
	}
	
	/**使用证书验证签名
	 * 
	 * @param cert 证书(X509Certificate)
	 * @param signData 签名(byte[])
	 * @param indata 原文(byte[])
	 * @return 验证通过:true,验证不通过:false
	 * @throws SecurityException e
	 */
	public  boolean verifySignatureWithCert( 
			X509Certificate cert, byte[] signData, byte[] indata ) throws SecurityException{
		boolean res=false;
		try {
			//自动识别pem数据。获取base64转码后的原始数据
			byte[] signaturepem = MiscTools.checkPEM(signData);
			if(signaturepem!=null){
				signData =Base64.decode(signaturepem);
			}
			// Only the certificate's public key is used; its validity period and chain are not
			// checked here (see verifyCert).
			PublicKey pubKey = cert.getPublicKey();
			Signature signet = Signature.getInstance("SHA1WITHRSA");
			signet.initVerify(pubKey);
			signet.update(indata);
			res=signet.verify(signData);
		} catch (InvalidKeyException e) {
			throw new SecurityException(e.getMessage());
		} catch (NoSuchAlgorithmException e) {
			throw new SecurityException(e.getMessage());
		} catch (SignatureException e) {
			throw new SecurityException(e.getMessage());
		} catch (Exception e) {
			throw new SecurityException(e.getMessage());
		}
		return res;
	}
	
	/**证书链验证(当前实现需要用户自行在上一层提供)
	 * 
	 * @param userCert 用户证书(X509Certificate)
	 * @param rootCert 上一级证书(X509Certificate)
	 * @return 验证通过:true,验证不通过:false
	 * @throws SecurityException  e
	 */
	public  boolean verifyCert(
			X509Certificate userCert, X509Certificate rootCert) throws SecurityException{
		// Returns true only when the signature verifies under rootKey and the issuer DN equals the
		// root's subject DN. A DN mismatch gives false, while an expired, not yet valid or wrongly
		// signed certificate throws.
		boolean res = false;
		try{
			PublicKey rootKey = rootCert.getPublicKey();
			// Validity is checked against the current time before the signature, so an expired
			// certificate throws even if its signature is good.
			userCert.checkValidity();
			userCert.verify(rootKey);
			res = true;
			// This runs after the signature check, so it decides the result only for a certificate
			// that already verified under rootKey.
			if(!userCert.getIssuerDN().equals(rootCert.getSubjectDN())){
					res = false;
			}
		}catch(java.security.cert.CertificateExpiredException e){
			throw new SecurityException(e.getMessage());
		}catch(java.security.cert.CertificateNotYetValidException e){
			throw new SecurityException(e.getMessage());
		}catch(java.security.InvalidKeyException e){
			throw new SecurityException(e.getMessage());
		}catch(java.security.cert.CertificateException e){
			throw new SecurityException(e.getMessage());
		}catch(java.security.NoSuchAlgorithmException e){
			throw new SecurityException(e.getMessage());
		}catch(java.security.NoSuchProviderException e){
			throw new SecurityException(e.getMessage());
		}catch(java.security.SignatureException e){
			throw new SecurityException(e.getMessage());
		}
		return res;
	}
	
	
	/**用户证书被吊销验证
	 * 
	 * @param userCert 用户证书(X509Certificate)
	 * @param x509crl 吊销证书表(X509CRL)
	 * @return 验证通过:true,验证不通过:false
	 */
	public boolean verifyCRL(X509Certificate userCert, X509CRL x509crl) {
		// True means userCert is absent from the CRL; the CRL's own signature and dates are not
		// checked.
		boolean res = false;
		boolean s = x509crl.isRevoked(userCert);
		if(!s){
			//验证通过.不存在
			res = true;
		}
		return res;
	}

	
	/**DER编码效验
	 * 
	 * @param pubkey 公钥(String)
	 * @return PublicKey
	 * @throws SecurityException 
	 */
	public PublicKey getPubKey(String pubkey) throws SecurityException {
		// Accepts PEM text or bare Base64 of an X.509 SubjectPublicKeyInfo and builds an RSA key
		// from it; a non-RSA or malformed key throws.
		PublicKey pk = null;
		byte[] pky = null;
		try {
			//自动识别pem数据。获取base64转码后的原始数据
			byte[] signaturepem = MiscTools.checkPEM(pubkey.getBytes());
			if(signaturepem!=null){
				pky = Base64.decode(signaturepem);
			}else{
				pky = Base64.decode(pubkey);
			}
			X509EncodedKeySpec x = new X509EncodedKeySpec(pky);
			KeyFactory kf = KeyFactory.getInstance("RSA");
			pk = kf.generatePublic(x);
		} catch (NoSuchAlgorithmException e) {
			throw new SecurityException(e.getMessage());
		} catch (InvalidKeySpecException e) {
			throw new SecurityException(e.getMessage());
		}catch (Exception e) {
			throw new SecurityException(e.getMessage());
		}
		
		return pk;
	}
	
	/**DER-->X509Certificate
	 * 
	 * @param cer(String)
	 * @return X509Certificate
	 * @throws SecurityException
	 */
	public X509Certificate getX509Cert(String cer) throws SecurityException {
		// Accepts PEM text or bare Base64 of a DER certificate; the ASN1InputStream over the
		// decoded bytes goes to CertificateFactory, which reads one certificate from it.
		X509Certificate x509cert = null;
		ByteArrayInputStream bIn = null;
		byte[] cert = null;
		try{
			//自动识别pem数据。获取base64转码后的原始数据
			byte[] signaturepem = MiscTools.checkPEM(cer.getBytes());
			if(signaturepem!=null){
				cert = Base64.decode(signaturepem);
			}else{
				cert = Base64.decode(cer);
			}
			bIn = new ByteArrayInputStream(cert);
			ASN1InputStream dIn = new ASN1InputStream(bIn);
			// The cast that follows holds because a factory of type X.509 produces X509Certificate
			// objects.
			CertificateFactory cf = CertificateFactory.getInstance("X.509");
			Certificate ccert = cf.generateCertificate(dIn);
			x509cert = (X509Certificate)ccert;
		}catch(CertificateException e){
			throw new SecurityException(e.getMessage());
		}catch(Exception e){
			throw new SecurityException(e.getMessage());
		}
		return x509cert;
	}

}
