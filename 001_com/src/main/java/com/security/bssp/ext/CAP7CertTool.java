/*
 * Overrides the parent's signing and verification to work on P7 packages that P7Tool builds and
 * reads. The key and certificate still come from what CAP12CertTool loads.
 */
package com.security.bssp.ext;

import com.security.bssp.bean.DecP7SignOutInfo;
import com.security.bssp.ex.SecurityException;
import com.security.bssp.util.DERToObj;
import com.security.bssp.util.P7Tool;

import java.io.FileNotFoundException;
import java.io.InputStream;
import java.security.cert.CertificateEncodingException;

public class CAP7CertTool extends CAP12CertTool{

	public CAP7CertTool(InputStream fileInputStream, String keyPass)throws SecurityException {
		super(fileInputStream, keyPass);
	}
	
	public CAP7CertTool(String path,String keyPass) throws SecurityException,FileNotFoundException {
		super(path,keyPass);
	}
	
	@Override
	public byte[] getSignData(byte[]  indata) throws SecurityException {
		byte[] res = null;
		try{
			// The package carries the DER-encoded certificate next to the signature, so verifiers
			// can take the certificate from it.
			res = P7Tool.encodeSign(getPrivateKey(), getCert().getEncoded(), 259, indata);
			return res;
		}catch(CertificateEncodingException e){
			throw new SecurityException(e.getMessage());
		}	
	}
	
	
	@Override
	public boolean verifySignature(byte[] signData, byte[] indata)throws SecurityException {
		boolean res = false;
		DecP7SignOutInfo di=P7Tool.decodeSign(signData);
		// compares the content carried in the P7 package with the given data and checks its signature
		if(new String(di.getData()).equals(new String(indata))){
             // The check uses the certificate carried inside the package, not this tool's own.
             // When the contents differ, the result stays false and no signature check runs.
             res = new SignatureExt().verifySignatureWithCert(DERToObj.getX509CertificateFromDer(di.getSignCertificate()), di.getSignData(), indata);
		}
		System.out.println(new String(di.getSignData()));
		return res;		
	}
	
	@Override
	public boolean verifySignatureWithCert(byte[] signData,byte[] indata)throws SecurityException {
		boolean res = false;
		DecP7SignOutInfo di=P7Tool.decodeSign(signData);
		// Unlike verifySignature, the content embedded in the package is not compared with indata
		// here.
		res = new SignatureExt().verifySignatureWithCert(DERToObj.getX509CertificateFromDer(di.getSignCertificate()), di.getSignData(), indata);
		return res;
	}
}
