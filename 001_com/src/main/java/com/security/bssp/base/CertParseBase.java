/*
 * Checks an X.509 certificate against a CA certificate and checks a certificate against a CRL,
 * using the JDK CertificateFactory and BouncyCastle ASN.1 parsing. VerifyCert parses the target
 * certificate, then reads the CA bytes in up to three ways: as one certificate, as a PKCS#7
 * ContentInfo holding SignedData certificates, or as a bare ASN.1 sequence of certificates. From a
 * chain it takes a certificate that issued none of the others. It then checks the target's
 * validity dates, its issuer name and its signature under that CA key, turning failures into
 * CrypException -2147450875.
 */
package com.security.bssp.base;

import com.security.bssp.ex.CrypException;
import com.security.bssp.util.DERToObj;

import java.io.ByteArrayInputStream;
import java.security.PublicKey;
import java.security.SignatureException;
import java.security.cert.CertificateExpiredException;
import java.security.cert.CertificateFactory;
import java.security.cert.CertificateNotYetValidException;
import java.security.cert.X509CRL;
import java.security.cert.X509Certificate;

import org.bouncycastle.asn1.ASN1InputStream;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.ASN1Set;
import org.bouncycastle.asn1.DERBitString;
import org.bouncycastle.asn1.pkcs.ContentInfo;
import org.bouncycastle.asn1.pkcs.SignedData;

/**
 * 证书解析基类，供java和其他子类使用</br>
 */
public class CertParseBase {

	/**
	 * 验证证书合法性  <br>
	 * 检查证书有效期、颁发者是否与CA证书匹配，并用CA公钥验证证书签名。
   * @param bCert 	待验证的证书内容
   * @param bCA	CA证书内容
   * @throws CrypException 证书无效或验证失败
   * @return 0 	证书合法
   *        	6   无法取得CA证书
	 */
	public  int VerifyCert(byte[] bCert, byte[] bCA) throws CrypException {
		
		// 待验证的证书
		X509Certificate rootCert = null;
		// CA证书
		X509Certificate caCert = null;

		// Stays 0 unless the method returns 6 or throws, so a normal return always means the
		// certificate passed.
		int verify_result = 0;
		// Set to true once the CA bytes parse as a single certificate or as a PKCS#7 chain; while
		// false, the next fallback format is tried.
		boolean f_notca = false;
		ByteArrayInputStream bais =  null;
		try {
			ByteArrayInputStream bSINFO = null;
			CertificateFactory cf = CertificateFactory.getInstance("X.509");
			// 加载待验证的证书
			try {
				bSINFO = new ByteArrayInputStream(bCert);
				rootCert = (X509Certificate) cf.generateCertificate(bSINFO);
				bSINFO.close();
				bSINFO = null;
			} catch (Exception e) {
				if (bSINFO != null) {
					bSINFO.close();
				}
				bSINFO = null;
				// A target certificate that cannot be parsed ends verification at once, with no CA
				// fallback.
				throw new CrypException(-2147450875,
						"Certificate verify failed!" + e.getMessage());
			}

			// 加载CA证书
			try {
				bais = new ByteArrayInputStream(bCA);
				caCert = (X509Certificate) cf.generateCertificate(bais);
				f_notca = true;
				if (bais != null) {
					bais.close();
				}
				bais = null;
			} catch (Exception e) {
				if (bais != null) {
					bais.close();
				}
				bais = null;
				// A failed single-certificate parse is not an error here; it only leaves the flag
				// false so that the PKCS#7 parsing below runs.
				caCert = null;
			}

			// Taken before the fallbacks, so a directly parsed CA skips them and keeps this key.
			PublicKey ckey = caCert != null ? caCert.getPublicKey() : null;
			if (!f_notca) {
				try {
					bSINFO = null;
					bais = new ByteArrayInputStream(bCA); 
					ASN1InputStream asnInputStream = new ASN1InputStream(bais);
					ASN1Sequence asnSeq = (ASN1Sequence) asnInputStream.readObject();
					ContentInfo contentinfo = new ContentInfo(asnSeq);
					SignedData signeddata = SignedData.getInstance(contentinfo.getContent());
					ASN1Set asn1certs = signeddata.getCertificates();
					bais.close();
					bais = null;

					// An empty certificate set makes the later retcerts[i2] access throw, which is
					// caught below and leads to the bare-sequence attempt.
					int n = asn1certs.size();
					X509Certificate retcerts[] = new X509Certificate[n];
					for (int j = 0; j < n; j++) {
						DERBitString derBitstringCert = new DERBitString(asn1certs.getObjectAt(j));
						bais = new ByteArrayInputStream(derBitstringCert.getBytes());

						retcerts[j] = (X509Certificate) cf.generateCertificate(bais);
						if (bais != null) {
							bais.close();
						}
						bais = null;
					}
					// 取未给其他证书颁发过证书的那一张
					int i2 = 0;
					for (int i1 = 0; i1 < n; i1++) {
						for (int k1 = 0; k1 < n; k1++) {
							if (retcerts[i1].getSubjectDN().equals(retcerts[k1].getIssuerDN())) {
								break;
							}
							if (k1 == n - 1) {
								i2 = i1;
							}
						}
					}

					// Replacing caCert and ckey here makes the later issuer check and signature
					// check use the chosen certificate.
					caCert = retcerts[i2];
					ckey = retcerts[i2].getPublicKey();
					f_notca = true;
				} catch (Exception e) {
					if (bais != null) {
						bais.close();
					}
					bais = null;
				}
				// Reached only when the PKCS#7 parsing threw; its failure was swallowed so this
				// second format can be tried.
				if (!f_notca) {
					try {
						bais = new ByteArrayInputStream(bCA); // 未能取到,尝试以另一种格式取p7证书
						ASN1InputStream asn1inputstream = new ASN1InputStream(
								bais);
						ASN1Sequence asn1cert = (ASN1Sequence) asn1inputstream.readObject();
						if (bais != null) {
							bais.close();
						}
						bais = null;
						// Treats the top-level sequence itself as the list of certificates and
						// picks the CA with the same rule as above.
						int n2 = asn1cert.size();
						X509Certificate caCerts[] = new X509Certificate[n2];
						for (int j2 = 0; j2 < n2; j2++) {
							DERBitString derBitstringCA = new DERBitString(asn1cert.getObjectAt(j2));
							bais = new ByteArrayInputStream(derBitstringCA.getBytes());
							caCerts[j2] = (X509Certificate) cf.generateCertificate(bais);
							if (bais != null) {
								bais.close();
							}
							bais = null;
						}
						int i3 = 0;
						for (int i4 = 0; i4 < n2; i4++) {
							for (int j4 = 0; j4 < n2; j4++) {
								if (caCerts[i4].getSubjectDN().equals(caCerts[j4].getIssuerDN())) {
									break;
								}
								if (j4 == n2 - 1) {
									i3 = i4;
								}
							}
						}
						caCert = caCerts[i3];
						ckey = caCerts[i3].getPublicKey();

					} catch (Exception e2) {
						if (bais != null) {
							bais.close();
						}
						bais = null;
						// Only this last fallback rethrows, so CA bytes matching none of the three
						// formats fail verification here.
						throw new CrypException(-2147450875,
								"Certificate verify failed!" + e2.getMessage());
					}
				}
			}
			if (caCert == null)
				return 6;
			// 判断证书是否在有效期内
			rootCert.checkValidity();
			// The target's issuer name must equal the CA's subject name, or the signature is not
			// checked at all.
			if (!rootCert.getIssuerDN().equals(caCert.getSubjectDN()))
				throw new CrypException(-2147450875,
						"Certificate verify failed!");
			// 验证证书签名
			rootCert.verify(ckey);
		} catch (CertificateExpiredException ce) {
			throw new CrypException(-2147450875,
					"Certificate verify failed!The certificate are expired!");
		} catch (CertificateNotYetValidException ne) {
			throw new CrypException(-2147450875,
					"Certificate verify failed!The certificate are not yet valid!");
		} catch (SignatureException se) {
			throw new CrypException(-2147450875, "Certificate verify failed!" + se.getMessage());
		} catch (CrypException key) {
			// Rethrown as is, so the issuer-mismatch error keeps its message instead of being
			// wrapped by the generic handler below.
			throw key;
		} catch (Exception e) {
			throw new CrypException(-2147450875, "Certificate verify failed!" + e.getMessage());
		}
		return verify_result;
	}
	
	
	/**
	 * 通过证书和CRL验证 </br>
	 * 该用户是否被吊销。
	 * @param cert DER编码的证书
	 * @param crl DER编码的crl
	 * @return true:未被吊销</br>
	 * 		false：被吊销
	 * @throws com.security.bssp.ex.SecurityException 
	 */
	public static boolean verifyCertificateByCrl(byte[] cert, byte[] crl)
			throws com.security.bssp.ex.SecurityException {
		
		boolean retValue = true;
		X509Certificate x509Cer = DERToObj
				.getX509CertificateFromDer(cert);
		X509CRL x509Crl = DERToObj.getX509CrlFromDer(crl);
		// Returns false only when the CRL lists this certificate as revoked.
		if (x509Crl.isRevoked(x509Cer))
			retValue = false;

		return retValue;
	}
}
