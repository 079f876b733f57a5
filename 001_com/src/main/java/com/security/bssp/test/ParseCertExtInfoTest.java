/*
 * Reads a DER certificate from a fixed local file, asks CAUtility for the extension matching one
 * fixed OID, and prints the returned bytes as text; any failure, including a missing file, is
 * caught and printed.
 */
package com.security.bssp.test;

import com.security.bssp.CAUtility;

import java.io.FileInputStream;

public class ParseCertExtInfoTest {
    public void testGetCertExtInfo() {
        try {
            FileInputStream fis = new FileInputStream("D:/temp/用户.cer");
            byte[] certDer = new byte[fis.available()];
            fis.read(certDer);
            fis.close();
            byte[] content = CAUtility.getCertExtInfoString(certDer, "1.3.6.1.4.1.5315.100.5.1");
            System.out.println(new String(content));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

	public static void main(String[] args) {
		ParseCertExtInfoTest test = new ParseCertExtInfoTest();
		test.testGetCertExtInfo();
	}

}
