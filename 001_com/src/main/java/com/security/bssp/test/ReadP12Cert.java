/*
 * Loads a PKCS#12 keystore from a fixed file path, takes its first alias, and prints the private
 * key and the certificate's public key for that alias. It then passes an embedded Base64 text
 * through MiscTools.checkPEM, decodes the result, and hands it to PrivateKeyFromDER.getRPKS. Next
 * it prints that key's encoded length and format and rebuilds an RSA private key from those
 * encoded bytes with a KeyFactory. A single catch prints the stack trace of any exception.
 */
package com.security.bssp.test;

import com.security.bssp.util.MiscTools;
import com.security.bssp.util.PrivateKeyFromDER;

import java.io.FileInputStream;
import java.security.KeyFactory;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.Enumeration;

import org.bouncycastle.util.encoders.Base64;

public class ReadP12Cert {
	
	public static void main(String[] args) {
		KeyStore keyStore = null;
		FileInputStream fis;
		char[] nPassword;
		try {
		keyStore = KeyStore.getInstance("PKCS12");
		fis = new FileInputStream("c:/Sign.p12");
		nPassword = null;
		if ("11111111" == null || "11111111".trim().equals("")) {
			nPassword = null;
		} else {
			nPassword = "11111111".toCharArray();
		}
		// The same password array is passed to getKey below, so reading the key entry only
		// succeeds if its password matches the store's.
		keyStore.load(fis, nPassword);
		fis.close();
		System.out.println("keystore type=" + keyStore.getType());
		// We need the alias to get keys.
		Enumeration enumas = keyStore.aliases();
		String keyAlias = null;
		// Only the first alias is used, and with no aliases main ends without further output.
		if (enumas.hasMoreElements())// we are readin just one certificate.
		{
			keyAlias = (String) enumas.nextElement();
			System.out.println("alias=[" + keyAlias + "]");
			System.out.println("is key entry=" + keyStore.isKeyEntry(keyAlias));
			// now once we know the alias, we could get the keys.
			PrivateKey prikey = (PrivateKey) keyStore.getKey(keyAlias, nPassword);
			// getCertificate returns null for an alias without a certificate, which makes this
			// line throw a NullPointerException that the catch reports.
			PublicKey pubkey = keyStore.getCertificate(keyAlias).getPublicKey();

			System.out.println("public key = " + pubkey);
			System.out.println("private key = " + prikey);
			
			String rsa1024 = "MIICXAIBAAKBgQDL9GejxNKMwF7ErrcCLHCgRkUS8JaPb6YxdnbKkXPiwpaKZNnMv5MATN+Z3nzVMsQJ/+pZO9lcJD3Y8wunwTLCdN2dxg5Uwf4zu5U3fbPS0sWMC+ZfLUiCquQ9mgI0n6iCEc28tS5uF8x8qupoLZeHfF2qkFmDVvZJGc9Z7iFwdbEAHDLIYmMOR3LwG8Z2jmTkHdj0UkKdWQItRB2h6Fx2aaprpj9EMbZMT/SBFOGbfJZVhQMxaHRymcN4QSuqTPTYNQy3KQBqScfZoEcr4LoVA9sQ0BsrUIm7wH2hvEYWW2P59r2mpjPj6eZEXSkHsMHun36v5/jfvde5Ernsq4LfaYJOQwlKmmnYNAX4++i4hyikE+RS/8xW822xlsZsYSQ+lOyLsqwYO2HduPJPwoDdf5+ihLRlohc3x0DKvSb3cKul209gk3VWeiR/TtFV3Krk4i3TG7dpHn5I1n/6AIxd1Yo8kqR+rjGA+9GHpA684y3FFERLGl64V4q+yZPHYNJH5SUAE1HFDeOa/bEfHQTUNyqtVbtBZ7u0wKdKe8NmZNwrHelLRXZsgTamMPUJjKbF9PYh+XDI+AkEEENH/SIl+l0RiuQlqW/a9MGdMlHmRZBPALpKN2beqfoZpfvcGnHJKTivlz4s3eDMHeTXrShfpoDcbITtZ4+YckFoxIIRn3xHzpNdkoQv39hghjwVqcw1EwYVEVOmRvUYWbSnGxxG55zoNUKNLUhVqF06uUddPQkVEvTQKX54vOLfOkFr4H0C5loPcCsrvISiC2EEfU4Y96F4WS0=";
			
			byte[] dRsa = MiscTools.checkPEM(rsa1024.getBytes());
			System.out.println(dRsa.length);
			PrivateKey k3 = PrivateKeyFromDER.getRPKS(Base64.decode(dRsa));
			System.out.println("private key 3= "  + k3);
			byte[] kBA = k3.getEncoded();
			System.out.println(kBA.length);
			System.out.println(k3.getFormat());
			System.out.println();
			
			byte[] toBase = new String(Base64.encode(kBA)).getBytes();
			
			// getEncoded was reported in k3.getFormat(); generatePrivate throws
			// InvalidKeySpecException if these bytes are not a PKCS#8 encoding.
			PKCS8EncodedKeySpec kSpec = new PKCS8EncodedKeySpec(kBA);

			KeyFactory kf = KeyFactory.getInstance("RSA");
			kf.generatePrivate(kSpec);
			System.out.println("private key 3= "  + k3);
		}
		
	} catch (Exception e1) {
		e1.printStackTrace();
	}
}
}
