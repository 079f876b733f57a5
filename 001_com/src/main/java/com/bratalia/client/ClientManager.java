package com.bratalia.client;

import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.security.GeneralSecurityException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.SignatureException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.Arrays;
import java.util.List;

import org.bouncycastle.asn1.ocsp.OCSPObjectIdentifiers;
import org.bouncycastle.asn1.x509.KeyPurposeId;
import org.bouncycastle.ocsp.BasicOCSPResp;
import org.bouncycastle.ocsp.CertificateStatus;
import org.bouncycastle.ocsp.OCSPException;
import org.bouncycastle.ocsp.OCSPReq;
import org.bouncycastle.ocsp.OCSPResp;
import org.bouncycastle.ocsp.RevokedStatus;
import org.bouncycastle.ocsp.SingleResp;
import org.bouncycastle.ocsp.UnknownStatus;
import org.bouncycastle.util.encoders.Base64;

public class ClientManager {
	/**
	 * Holds the shared instance, created on the first getInstance call.
	 */
	public static ClientManager cm = null;
	
	private ClientManager(){}
	
	public static ClientManager getInstance(){
		if(cm == null){
			cm = new ClientManager();
		}
		return cm;
	}
	
	/**
	 * cer is the issuer certificate: it goes into the CertificateID and is the key source for
	 * isSignedByResponder. serialNumberPath names the file that the checked serial number is cut
	 * from.
	 */
	public String getStatus(String host, int port, String serialNumberPath, String certPath) throws CertificateException, IOException, InvalidKeyException, NoSuchAlgorithmException, IllegalStateException, SignatureException, ClientOCSPException{
		// Stays "NULL" unless every check below passes.
		String status = "NULL";
	    X509Certificate cer = ClientCertificate.login(certPath);
	    OCSPReq req = null;
		try {
			req = CreateClientRequst.getOCSPRequest(cer, ClientCertificate.getSerialNumber(serialNumberPath));
		} catch (OCSPException e) {
			throw new ClientOCSPException("OCSPException", e);
		}
	    HttpURLConnection con = ConnectionManager.getConnection(host, port);
	    // setDoOutput makes HttpURLConnection send the body as a POST.
	    con.setDoOutput(true);
	    con.setRequestProperty("Content-Type", "application/ocsp-request");
	    con.setRequestProperty("Accept","application/ocsp-response");
	    OutputStream httpOut;
		try {
			// The connection opens here, so a refused connection shows up at this call and is
			// rethrown with a hint about the server settings.
			httpOut = con.getOutputStream();
		} catch (ConnectException e) {
			throw new ConnectException("Connection refused,please check the server config!");
		}
		DataOutputStream dataOut = new DataOutputStream(new BufferedOutputStream(httpOut));
	    dataOut.write(req.getEncoded());
	    dataOut.flush();
	    // Closing finishes the request body before getContent reads the reply.
	    dataOut.close();    
	    InputStream in = (InputStream)con.getContent();
	    // A reply with an error status code still parses, but it has no response body, so
	    // getResponseObject returns null and the else branch below throws.
	    OCSPResp ocspResponse = new OCSPResp(in);
        System.out.println("服务器状态值==="+ocspResponse.getStatus());
        BasicOCSPResp brep = null;
        try {
			brep = (BasicOCSPResp)ocspResponse.getResponseObject();
		} catch (OCSPException e) {
			throw new ClientOCSPException("OCSPException", e);
		}
	    byte[] resNonceValue = null;
	    byte[] reqNonceValue = null;
	    // Both values are the DER octet string of the nonce extension; they match only when the
	    // responder echoes the nonce from CreateClientRequst.
	    reqNonceValue = req.getExtensionValue(OCSPObjectIdentifiers.id_pkix_ocsp_nonce.getId());
        if(brep != null) {
        	resNonceValue = brep.getExtensionValue(OCSPObjectIdentifiers.id_pkix_ocsp_nonce.getId());
    		if (brep != null && resNonceValue != null && reqNonceValue != null) {
    			// The signature is checked only after the nonces match; a failed check leaves NULL
    			// instead of throwing.
    			if(Arrays.equals(reqNonceValue, resNonceValue) && isSignedByResponder(brep, cer)){
						SingleResp[] responses = brep.getResponses();
						// The request carries one CertificateID, so only a reply with exactly one
						// SingleResp is read; any other count leaves NULL.
						if (responses.length == 1) {
							Object status1 = responses[0].getCertStatus();
							// Bouncy Castle reports a good status as null; CertificateStatus.GOOD
							// is also accepted.
							if (status1 == null) {
								System.out.println("Return the status object for the response - null indicates good.");
								status = "GOOD";
							} else if (status1.equals(CertificateStatus.GOOD)) {
								status = "GOOD";
							} else if (status1 instanceof org.bouncycastle.ocsp.RevokedStatus) {
								status = "REVOKED";
							} else if (status1 instanceof org.bouncycastle.ocsp.UnknownStatus) {
								status = "UNKNOW";
							}
						}
    			}
        	}
        }else{
        	// The message includes the responder's status code for diagnosis.
        	throw new ClientOCSPException("get Response Object is null and the status's value="+ocspResponse.getStatus());
        }
        return status;
	}
	
	/**
	 * certBase64 is decoded and parsed as the issuer certificate; serialNumberText is a Base64
	 * certificate from which the serial is cut at fixed offsets.
	 */
	public String getStatus(String host, int port, String serialNumberText, String certBase64, boolean isPlainText) throws CertificateException, IOException, InvalidKeyException, NoSuchAlgorithmException, IllegalStateException, SignatureException, ClientOCSPException{
		byte[] certByte = Base64.decode(certBase64);
		String status = "NULL";
		CertificateFactory factory = CertificateFactory.getInstance("X.509"); 
		// The serial is parsed before the certificate, so a bad serialNumberText fails first.
		BigInteger serialNumber = ClientCertificate.getSerialNumberFromString(serialNumberText);
	    X509Certificate cer = (X509Certificate)factory.generateCertificate(new ByteArrayInputStream(certByte));
	    OCSPReq req = null;
		try {
			req = CreateClientRequst.getOCSPRequest(cer, serialNumber);
		} catch (OCSPException e) {
			throw new ClientOCSPException("OCSPException", e);
		}
	    HttpURLConnection con = ConnectionManager.getConnection(host, port);
	    con.setDoOutput(true);
	    con.setRequestProperty("Content-Type", "application/ocsp-request");
	    con.setRequestProperty("Accept","application/ocsp-response");
	    OutputStream httpOut;
		try {
			httpOut = con.getOutputStream();
		} catch (ConnectException e) {
			throw new ConnectException("Connection refused,please check the server config!");
		}
		DataOutputStream dataOut = new DataOutputStream(new BufferedOutputStream(httpOut));
	    dataOut.write(req.getEncoded());
	    dataOut.flush();
	    dataOut.close();    
	    InputStream in = (InputStream)con.getContent();
	    OCSPResp ocspResponse = new OCSPResp(in);
        System.out.println("服务器状态值==="+ocspResponse.getStatus());
        BasicOCSPResp brep = null;
        try {
			brep = (BasicOCSPResp)ocspResponse.getResponseObject();
		} catch (OCSPException e) {
			throw new ClientOCSPException("OCSPException", e);
		}
	    byte[] resNonceValue = null;
	    byte[] reqNonceValue = null;
	    reqNonceValue = req.getExtensionValue(OCSPObjectIdentifiers.id_pkix_ocsp_nonce.getId());
        if(brep != null) {
        	resNonceValue = brep.getExtensionValue(OCSPObjectIdentifiers.id_pkix_ocsp_nonce.getId());
    		if (brep != null && resNonceValue != null && reqNonceValue != null) {
    			// Same nonce, signature and single-response rules as the path overload.
    			if(Arrays.equals(reqNonceValue, resNonceValue) && isSignedByResponder(brep, cer)){
						SingleResp[] responses = brep.getResponses();
						if (responses.length == 1) {
							Object status1 = responses[0].getCertStatus();
							if (status1 == null) {
								System.out.println("Return the status object for the response - null indicates good.");
								status = "GOOD";
							} else if (status1.equals(CertificateStatus.GOOD)) {
								status = "GOOD";
							} else if (status1 instanceof org.bouncycastle.ocsp.RevokedStatus) {
								status = "REVOKED";
							} else if (status1 instanceof org.bouncycastle.ocsp.UnknownStatus) {
								status = "UNKNOW";
							}
						}
    			}
        	}
        }else{
        	throw new ClientOCSPException("get Response Object is null and the status's value="+ocspResponse.getStatus());
        }
        return status;
	}
	
	
	/**
	 * Both streams are closed by the loaders they are passed to, so neither can be reused
	 * afterwards.
	 */
	public String getStatus(String host, int port, FileInputStream serialNumberStream, FileInputStream certStream) throws CertificateException, IOException, InvalidKeyException, NoSuchAlgorithmException, IllegalStateException, SignatureException, ClientOCSPException{
		String status = "NULL";
	    X509Certificate cer = ClientCertificate.login(certStream);
	    OCSPReq req = null;
		try {
			req = CreateClientRequst.getOCSPRequest(cer, ClientCertificate.getSerialNumber(serialNumberStream));
		} catch (OCSPException e) {
			throw new ClientOCSPException("OCSPException", e);
		}
	    HttpURLConnection con = ConnectionManager.getConnection(host, port);
	    con.setDoOutput(true);
	    con.setRequestProperty("Content-Type", "application/ocsp-request");
	    con.setRequestProperty("Accept","application/ocsp-response");
	    OutputStream httpOut;
		try {
			httpOut = con.getOutputStream();
		} catch (ConnectException e) {
			throw new ConnectException("Connection refused,please check the server config!");
		}
		DataOutputStream dataOut = new DataOutputStream(new BufferedOutputStream(httpOut));
	    dataOut.write(req.getEncoded());
	    dataOut.flush();
	    dataOut.close();    
	    InputStream in = (InputStream)con.getContent();
	    OCSPResp ocspResponse = new OCSPResp(in);
        System.out.println("服务器状态值==="+ocspResponse.getStatus());
        BasicOCSPResp brep = null;
        try {
			brep = (BasicOCSPResp)ocspResponse.getResponseObject();
		} catch (OCSPException e) {
			throw new ClientOCSPException("OCSPException", e);
		}
	    byte[] resNonceValue = null;
	    byte[] reqNonceValue = null;
	    reqNonceValue = req.getExtensionValue(OCSPObjectIdentifiers.id_pkix_ocsp_nonce.getId());
        if(brep != null) {
        	resNonceValue = brep.getExtensionValue(OCSPObjectIdentifiers.id_pkix_ocsp_nonce.getId());
    		if (brep != null && resNonceValue != null && reqNonceValue != null) {
    			// Same nonce, signature and single-response rules as the path overload.
    			if(Arrays.equals(reqNonceValue, resNonceValue) && isSignedByResponder(brep, cer)){
						SingleResp[] responses = brep.getResponses();
						if (responses.length == 1) {
							Object status1 = responses[0].getCertStatus();
							if (status1 == null) {
								System.out.println("Return the status object for the response - null indicates good.");
								status = "GOOD";
							} else if (status1.equals(CertificateStatus.GOOD)) {
								status = "GOOD";
							} else if (status1 instanceof org.bouncycastle.ocsp.RevokedStatus) {
								status = "REVOKED";
							} else if (status1 instanceof org.bouncycastle.ocsp.UnknownStatus) {
								status = "UNKNOW";
							}
						}
    			}
        	}
        }else{
        	throw new ClientOCSPException("get Response Object is null and the status's value="+ocspResponse.getStatus());
        }
        return status;
	}
	
	/**
	 * Any exception, including an unknown provider, counts as not verified. The "BC" provider is
	 * registered in CreateClientRequst.getOCSPRequest, which every getStatus calls before
	 * verifying.
	 */
	private static boolean verifies(BasicOCSPResp brep, PublicKey key) {
		try {
			return brep.verify(key, "BC");
		} catch (Exception e) {
			return false;
		}
	}
	
	/**
	 * Accepts a response signed directly with the issuer key. Otherwise it accepts one signed by
	 * an embedded certificate that the issuer signed, that is within its validity period and that
	 * carries the OCSP-signing extended key usage, and whose key verifies the response. Candidates
	 * failing any check are skipped; if none passes, false is returned.
	 */
	private static boolean isSignedByResponder(BasicOCSPResp brep, X509Certificate issuer) {
		if (verifies(brep, issuer.getPublicKey())) {
			return true;
		}
		X509Certificate[] certs;
		try {
			certs = brep.getCerts("BC");
		} catch (Exception e) {
			return false;
		}
		if (certs == null) {
			return false;
		}
		for (X509Certificate responder : certs) {
			try {
				// verify and checkValidity throw on failure, so the catch below moves on to the
				// next certificate.
				responder.verify(issuer.getPublicKey());
				responder.checkValidity();
				// getExtendedKeyUsage returns null when the extension is absent, and such a
				// certificate is rejected.
				List<String> usage = responder.getExtendedKeyUsage();
				if (usage != null && usage.contains(KeyPurposeId.id_kp_OCSPSigning.getId())
						&& verifies(brep, responder.getPublicKey())) {
					return true;
				}
			} catch (GeneralSecurityException e) {
				// 该证书不能作为响应签名证书
			}
		}
		return false;
	}
	
	public String getCertificateToString(String path) throws CertificateException, FileNotFoundException{
		CertificateFactory cff = CertificateFactory.getInstance("X.509");
		X509Certificate cf = (X509Certificate) cff.generateCertificate(new FileInputStream(new File(path)));
		byte[] data = cf.getEncoded();
		// Returns the DER encoding as MIME Base64 with 76-character lines separated by '\n' only,
		// and no separator after the last line.
		return java.util.Base64.getMimeEncoder(76, new byte[] {'\n'}).encodeToString(data);
	}
	
}
