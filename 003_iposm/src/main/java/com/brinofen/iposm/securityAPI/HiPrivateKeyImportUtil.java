/*
 * Command-line tool that builds a JKS keystore from two files: an RSA private key in PKCS#8 DER
 * form and an X.509 certificate. main checks that there are exactly five arguments and passes them
 * to importPrivateKey. importPrivateKey writes an empty keystore to the target path and reloads
 * it. It then parses the key and certificate, adds one key entry under the alias, and stores the
 * keystore back to the same path.
 */
package com.brinofen.iposm.securityAPI;

import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.security.KeyFactory;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.Collection;
import java.util.Iterator;

public class HiPrivateKeyImportUtil {

		private static void importPrivateKey(String certFile, String privateKeyFile, String keyStoreFile,
				String storePass, String alias) throws Exception {
	        KeyStore ks = KeyStore.getInstance("JKS","SUN");
	        ks.load(null, storePass.toCharArray());
	        // Any existing file at this path is replaced, so entries it held are lost.
	        FileOutputStream emptyOut = new FileOutputStream(keyStoreFile);
	        try {
	        	ks.store(emptyOut, storePass.toCharArray());
	        } finally {
	        	emptyOut.close();
	        }
	        FileInputStream ksIn = new FileInputStream(keyStoreFile);
	        try {
	        	ks.load(ksIn, storePass.toCharArray());
	        } finally {
	        	ksIn.close();
	        }
	        
			DataInputStream dis = new DataInputStream(new FileInputStream(privateKeyFile));
			byte[] bytes;
			try {
				bytes = new byte[dis.available()];
				dis.readFully(bytes);
			} finally {
				dis.close();
			}

			KeyFactory kf = KeyFactory.getInstance("RSA");
			// The bytes must be a DER-encoded PKCS#8 RSA key; other formats make generatePrivate
			// throw.
			PKCS8EncodedKeySpec keysp = new PKCS8EncodedKeySpec(bytes);
			PrivateKey pk = kf.generatePrivate(keysp);

			Collection coll;
			FileInputStream certIn = new FileInputStream(certFile);
			try {
				coll = CertificateFactory.getInstance("X509")
						.generateCertificates(certIn);
			} finally {
				certIn.close();
			}
			Iterator it = coll.iterator();
			
			// Only the first certificate in the file becomes the chain; a file with no
			// certificates makes next() throw.
			Certificate crt1 = (Certificate) it.next();
			Certificate[] chain = {crt1};
			
			// The entry's key password is the same as the store password.
			ks.setKeyEntry(alias, pk, storePass.toCharArray(), chain);
			FileOutputStream ksOut = new FileOutputStream(keyStoreFile);
			try {
				ks.store(ksOut, storePass
						.toCharArray());
			} finally {
				ksOut.close();
			}
		}
		
		public static void main(String[]args)throws Exception{
			// Any other argument count only prints usage and touches no files.
			if(args==null||args.length!=5){
				System.out.println("Usage: java com.brinofen.iposm.securityAPI.HiPrivateKeyImportUtil certFile privateKeyFile keyStoreFile storePass alias");
				System.out.println("ex: java com.brinofen.iposm.securityAPI.HiPrivateKeyImportUtil public.cer private.der keystore.jks changeit privateKey");
			}else{
				importPrivateKey(args[0],args[1],args[2],args[3],args[4]);
			}
		}
}
