/*
 * Adds checks on the CAP12CertTool certificate. It checks the certificate against an issuer
 * certificate and checks revocation against a CRL file. It also builds SignedPacks that pair a
 * signature over given data with either the certificate or the public key.
 */
package com.security.bssp.ext;

import com.security.bssp.ex.SecurityException;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.security.cert.CRL;
import java.security.cert.CRLException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509CRL;
import java.security.cert.X509Certificate;

public class CAP12ToolExt extends CAP12CertTool{

	public CAP12ToolExt(InputStream fileInputStream, String keyPass)throws SecurityException {
		super(fileInputStream,keyPass);
	}
	
	public CAP12ToolExt(String path,String keyPass) throws SecurityException,FileNotFoundException {
		super(path,keyPass);
	}

	/**
	 * SignatureExt.verifyCert throws for an expired, not yet valid or wrongly signed certificate,
	 * and returns false only when the issuer and subject names differ.
	 */
	public boolean verifyCert(X509Certificate rootCert) throws SecurityException{
		X509Certificate userCert = getCert();
		return new SignatureExt().verifyCert(userCert, rootCert);
	}

	/**
	 * Parses the first CRL in the file. Missing-file, certificate and CRL errors become
	 * SecurityException, and a failure on close is ignored.
	 */
	private X509CRL getX509crl(String path) throws SecurityException{
		X509CRL x509crl = null;
		FileInputStream in = null;
		try{
			in = new FileInputStream(new File(path));
			CertificateFactory cf = CertificateFactory.getInstance("X.509");
			CRL crl = cf.generateCRL(in);
			x509crl = (X509CRL)crl;
		}catch(CertificateException e){
			throw new SecurityException(e.getMessage());
		} catch (FileNotFoundException e) {
			throw new SecurityException(e.getMessage());
		} catch (CRLException e) {
			throw new SecurityException(e.getMessage());
		}finally{
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					in = null;
				}
			}
		}
		return x509crl;
	}
	
	/**
	 * Reads the CRL file on every call and returns true only when the CRL does not list this
	 * tool's certificate.
	 */
	public boolean verifyCRL(String crlPath) throws SecurityException{
		X509CRL x509crl = getX509crl(crlPath);
		return new SignatureExt().verifyCRL(getCert(), x509crl);
	}
	
	/**
	 * Only the certificate and the signature are set; the public and private key fields of the
	 * pack stay empty.
	 */
	public SignedPack getSignedPackWithCert(byte[] indata)throws SecurityException{
		SignedPack sp = new SignedPack();
		sp.setCert(getCert());
		sp.setSignData(getSignData(indata));
		return sp;
	}
	
	/**
	 * Only the public key and the signature are set, so the receiver must already trust that key.
	 */
	public SignedPack getSignedPackWithPublicKey(byte[] indata)throws SecurityException{
		SignedPack sp = new SignedPack();
		sp.setPubKey(getPublicKey());
		sp.setSignData(getSignData(indata));
		return sp;
	}
}
