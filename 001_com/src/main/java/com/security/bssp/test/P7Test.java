/*
 * Runs sample encode and decode calls against CAUtility and P7Tool using one embedded Base64
 * certificate and one embedded Base64 private key, printing each result. testEncodeEnvelopedData
 * wraps a fixed eight-byte payload for the certificate, and testDecodeEnvelopedData takes the byte
 * array that call returns and opens it with the embedded private key, so the decode test must be
 * fed the encode test's output. testEncodeSign signs the same payload, while testDecodeSign parses
 * its own fixed Base64 message rather than anything testEncodeSign produced. main runs only the
 * two signing tests.
 */
package com.security.bssp.test;

import com.security.bssp.CAUtility;
import com.security.bssp.bean.DecP7SignOutInfo;
import com.security.bssp.ex.CrypException;
import com.security.bssp.util.DERToObj;
import com.security.bssp.util.P7Tool;

public class P7Test {
	
	/**
	 * Returns the raw encoded bytes so a caller can pass them straight to testDecodeEnvelopedData.
	 */
	public byte[] testEncodeEnvelopedData() throws com.security.bssp.ex.SecurityException, CrypException{
		String cert = "MIIC8jCCAdqgAwIBAgIRALZLvODWoQycH8NgkbmPVXMwDQYJKoZIhvcNAQEFBQAwaDELMAkGA1UEBhMCQ04xDTALBgNVBAoMBGNjaXQxEDAOBgNVBAMMB2NhZ3JvdXAxFDASBgNVBAsMC2RldmVsb3BtZW50MRAwDgYDVQQHDAdoYWlkaWFuMRAwDgYDVQQIDAdiZWlqaW5nMB4XDTA2MTEyODAxNTI0OVoXDTA3MTEyODAxNTI0OVowaTELMAkGA1UEBhMCQ04xFjAUBgkqhkiG9w0BCQEWB2NAYy5jb20xCzAJBgNVBAgMAkJKMQswCQYDVQQHDAJCSjENMAsGA1UECgwEQ0NJVDELMAkGA1UECwwCQ0ExDDAKBgNVBAMMA1lCSDCBnzANBgkqhkiG9w0BAQEFAAOBjQAwgYkCgYEAwcnKnuYH8yB2sdak9cgA0hV4D4ouVmxiGdqEO237VcLrNwyaYNrdj6QwF2fAku1SKvfba87VYM/G6jBXOe4Tu8iaa9ne2/kA5FndcSW6L6oYslOPQLibfba3W/asIreO3mfuuWCLhv6hTEsu0cm2FeOI2kMH0M1NyJiMGE42HGMCAwEAAaMaMBgwCwYDVR0PBAQDAgEGMAkGA1UdEwQCMAAwDQYJKoZIhvcNAQEFBQADggEBABEHhtznc0FPTR8pzcT/MijSMWQqz+pxFGsInT3P6HF5VuJ7JWZy3bnEggQLshVsHUAN1Ww5Z/Dh26neZeGZQ5mZ5bY7f4cWDFIK8PSM9AQj8OgG/I7JYpgh4lXb9B3V+hbAfFyRL02uARs4426etqVjnR1SnULtasYHc6XMV6Y+kTP9CGUSXpfg1jqzyrzcwp9Dm/pb96Cyi1Wpp15n8r0NEmU+1TNApbG5p2ZtDTJRqkF+X1zQu7yXn4vCu9Gb2XiLY2fCnWU4NcXxCb4/IR1HWyo3bPoaURncENTJ8aSyF/jDJbSZaKezZL5A8nPKRkguk3ntfNN4+GbdKls6RuA=";
		// The certificate goes to encodeEnvelopedData as its Base64 text bytes, whereas
		// testDecodeEnvelopedData and testEncodeSign Base64-decode the same string first.
		byte[] ret = CAUtility.encodeEnvelopedData(cert.getBytes(), 1282, "12345678".getBytes());
		// The result is binary, so it is Base64-encoded before being turned into a String for
		// printing.
		System.out.println("testEncodeEnvelopedData ret :" + new String(CAUtility.base64Encode(ret)));
		return ret;
	}
	
	/**
	 * The encoded argument is expected to be the output of testEncodeEnvelopedData.
	 */
	public byte[] testDecodeEnvelopedData(byte[] encoded) throws com.security.bssp.ex.SecurityException, CrypException{
		byte[] cert = "MIIC8jCCAdqgAwIBAgIRALZLvODWoQycH8NgkbmPVXMwDQYJKoZIhvcNAQEFBQAwaDELMAkGA1UEBhMCQ04xDTALBgNVBAoMBGNjaXQxEDAOBgNVBAMMB2NhZ3JvdXAxFDASBgNVBAsMC2RldmVsb3BtZW50MRAwDgYDVQQHDAdoYWlkaWFuMRAwDgYDVQQIDAdiZWlqaW5nMB4XDTA2MTEyODAxNTI0OVoXDTA3MTEyODAxNTI0OVowaTELMAkGA1UEBhMCQ04xFjAUBgkqhkiG9w0BCQEWB2NAYy5jb20xCzAJBgNVBAgMAkJKMQswCQYDVQQHDAJCSjENMAsGA1UECgwEQ0NJVDELMAkGA1UECwwCQ0ExDDAKBgNVBAMMA1lCSDCBnzANBgkqhkiG9w0BAQEFAAOBjQAwgYkCgYEAwcnKnuYH8yB2sdak9cgA0hV4D4ouVmxiGdqEO237VcLrNwyaYNrdj6QwF2fAku1SKvfba87VYM/G6jBXOe4Tu8iaa9ne2/kA5FndcSW6L6oYslOPQLibfba3W/asIreO3mfuuWCLhv6hTEsu0cm2FeOI2kMH0M1NyJiMGE42HGMCAwEAAaMaMBgwCwYDVR0PBAQDAgEGMAkGA1UdEwQCMAAwDQYJKoZIhvcNAQEFBQADggEBABEHhtznc0FPTR8pzcT/MijSMWQqz+pxFGsInT3P6HF5VuJ7JWZy3bnEggQLshVsHUAN1Ww5Z/Dh26neZeGZQ5mZ5bY7f4cWDFIK8PSM9AQj8OgG/I7JYpgh4lXb9B3V+hbAfFyRL02uARs4426etqVjnR1SnULtasYHc6XMV6Y+kTP9CGUSXpfg1jqzyrzcwp9Dm/pb96Cyi1Wpp15n8r0NEmU+1TNApbG5p2ZtDTJRqkF+X1zQu7yXn4vCu9Gb2XiLY2fCnWU4NcXxCb4/IR1HWyo3bPoaURncENTJ8aSyF/jDJbSZaKezZL5A8nPKRkguk3ntfNN4+GbdKls6RuA=".getBytes();
		int alg = 1282;
		String prvK = "MIICXQIBAAKBgQDBycqe5gfzIHax1qT1yADSFXgPdn3RlNHL0vX5bqtUflx2AXyp6y1CgHHER4AW0SYz48oivbDew4wrBHj80yW6tAsc7x6z+JEvMb5oIzlnflvvW32HlFr7kout9pnvv02qM+62EJqA/uPIWz9AwpTZ70amGvuHoO8VkKmWPfEsDmTQMFVMHgRXTfF4GYeWG+GYdlvDmxUCuEuGpL51l29tby0ySKJVZWzKDGF8sQN+PqLuZwL1BEeIc2CTKNGZIIXR4a5U94MX7jB4+P4TBDBN+ykfZXm+2LaPzYevBYDMRHugIukxczQam1SZy6OYBzOrkSukDmQH3VU+ptZVsClHgZM3lQ/242aDPGWzRJLJoPNtSozcfn24nz6GKlK48/ywYEK0OaouxTmABnAUaGoGOUNrlFxs40+NV/bkYg2YiUrbHOU+UiV6W3DaGvJZ5lwOKhYace6eTckM4+/3jYSr1tpi9aIDVDdCICtth7m9o0yZxAEi5177cFsGjluqq8LZoz2NNFTsys+e2PQcjqRGChslUCKWlI0O38eW646tk9xPUvBIVIFjmeEu29wVdqyR+q9o7IHxfKqjkpYFiOWKC8SgdY07BBx+wxiTGRrWLNVTZEAIcJaJQGySUQSGkxrYGcl/E0RY2IelFUZHB03lkFBJEYRqXyxH0vHz316d6Z6aHKvXBfiPj4Y8RaEMNAehBJwBHNKgz7h2SGwrptxV9oMyQhDxLQYvDSxMt3H5hB8GAu2MkmBdImlGr8AVs4Shkh0l2VND3o+Mjl9U7d4IX87DDfMc";
		// The key string goes through base64Decode and then DERToObj.getPrivateKeyFromDer to
		// become a key object, and the certificate is Base64-decoded to DER bytes before both are
		// handed to P7Tool.decodeEnvelope.
		byte[] ret = P7Tool.decodeEnvelope(encoded, DERToObj.getPrivateKeyFromDer(CAUtility.base64Decode(prvK.getBytes())), CAUtility.base64Decode(cert));
		// The decoded bytes are printed with the platform charset, which reads correctly here
		// because the payload was plain ASCII digits.
		System.out.println("testDecodeEnvelopedData ret :" + new String(ret));
		return ret;
	}
	
	/**
	 * Builds a signature over the fixed payload with the embedded key and certificate and returns
	 * the DER result.
	 */
	public byte[] testEncodeSign() throws com.security.bssp.ex.SecurityException, CrypException{
		String prvK = "MIICXQIBAAKBgQDBycqe5gfzIHax1qT1yADSFXgPdn3RlNHL0vX5bqtUflx2AXyp6y1CgHHER4AW0SYz48oivbDew4wrBHj80yW6tAsc7x6z+JEvMb5oIzlnflvvW32HlFr7kout9pnvv02qM+62EJqA/uPIWz9AwpTZ70amGvuHoO8VkKmWPfEsDmTQMFVMHgRXTfF4GYeWG+GYdlvDmxUCuEuGpL51l29tby0ySKJVZWzKDGF8sQN+PqLuZwL1BEeIc2CTKNGZIIXR4a5U94MX7jB4+P4TBDBN+ykfZXm+2LaPzYevBYDMRHugIukxczQam1SZy6OYBzOrkSukDmQH3VU+ptZVsClHgZM3lQ/242aDPGWzRJLJoPNtSozcfn24nz6GKlK48/ywYEK0OaouxTmABnAUaGoGOUNrlFxs40+NV/bkYg2YiUrbHOU+UiV6W3DaGvJZ5lwOKhYace6eTckM4+/3jYSr1tpi9aIDVDdCICtth7m9o0yZxAEi5177cFsGjluqq8LZoz2NNFTsys+e2PQcjqRGChslUCKWlI0O38eW646tk9xPUvBIVIFjmeEu29wVdqyR+q9o7IHxfKqjkpYFiOWKC8SgdY07BBx+wxiTGRrWLNVTZEAIcJaJQGySUQSGkxrYGcl/E0RY2IelFUZHB03lkFBJEYRqXyxH0vHz316d6Z6aHKvXBfiPj4Y8RaEMNAehBJwBHNKgz7h2SGwrptxV9oMyQhDxLQYvDSxMt3H5hB8GAu2MkmBdImlGr8AVs4Shkh0l2VND3o+Mjl9U7d4IX87DDfMc";
		String cert = "MIIC8jCCAdqgAwIBAgIRALZLvODWoQycH8NgkbmPVXMwDQYJKoZIhvcNAQEFBQAwaDELMAkGA1UEBhMCQ04xDTALBgNVBAoMBGNjaXQxEDAOBgNVBAMMB2NhZ3JvdXAxFDASBgNVBAsMC2RldmVsb3BtZW50MRAwDgYDVQQHDAdoYWlkaWFuMRAwDgYDVQQIDAdiZWlqaW5nMB4XDTA2MTEyODAxNTI0OVoXDTA3MTEyODAxNTI0OVowaTELMAkGA1UEBhMCQ04xFjAUBgkqhkiG9w0BCQEWB2NAYy5jb20xCzAJBgNVBAgMAkJKMQswCQYDVQQHDAJCSjENMAsGA1UECgwEQ0NJVDELMAkGA1UECwwCQ0ExDDAKBgNVBAMMA1lCSDCBnzANBgkqhkiG9w0BAQEFAAOBjQAwgYkCgYEAwcnKnuYH8yB2sdak9cgA0hV4D4ouVmxiGdqEO237VcLrNwyaYNrdj6QwF2fAku1SKvfba87VYM/G6jBXOe4Tu8iaa9ne2/kA5FndcSW6L6oYslOPQLibfba3W/asIreO3mfuuWCLhv6hTEsu0cm2FeOI2kMH0M1NyJiMGE42HGMCAwEAAaMaMBgwCwYDVR0PBAQDAgEGMAkGA1UdEwQCMAAwDQYJKoZIhvcNAQEFBQADggEBABEHhtznc0FPTR8pzcT/MijSMWQqz+pxFGsInT3P6HF5VuJ7JWZy3bnEggQLshVsHUAN1Ww5Z/Dh26neZeGZQ5mZ5bY7f4cWDFIK8PSM9AQj8OgG/I7JYpgh4lXb9B3V+hbAfFyRL02uARs4426etqVjnR1SnULtasYHc6XMV6Y+kTP9CGUSXpfg1jqzyrzcwp9Dm/pb96Cyi1Wpp15n8r0NEmU+1TNApbG5p2ZtDTJRqkF+X1zQu7yXn4vCu9Gb2XiLY2fCnWU4NcXxCb4/IR1HWyo3bPoaURncENTJ8aSyF/jDJbSZaKezZL5A8nPKRkguk3ntfNN4+GbdKls6RuA=";
		// Private key and certificate are both Base64-decoded first; 259 is passed through
		// unchanged as the algorithm argument that P7Tool.encodeSign expects.
		byte[] ret = P7Tool.encodeSign(DERToObj.getPrivateKeyFromDer(CAUtility.base64Decode(prvK.getBytes())), CAUtility.base64Decode(cert.getBytes()), 259, "12345678".getBytes());
		System.out.println("testEncodeSign ret :" + new String(CAUtility.base64Encode(ret)));
		return ret;
	}

	/**
	 * Works only from its embedded message, so it can run without any earlier test.
	 */
	public void testDecodeSign() throws com.security.bssp.ex.SecurityException{
		String enc = "MIIESgIBATELMAkGBSsOAwIaBQAwFwYJKoZIhvcNAQcBoAoECDEyMzQ1Njc4oIIC9jCCAvIwggHaoAMCAQICEQC2S7zg1qEMnB/DYJG5j1VzMA0GCSqGSIb3DQEBBQUAMGgxCzAJBgNVBAYTAkNOMQ0wCwYDVQQKDARjY2l0MRAwDgYDVQQDDAdjYWdyb3VwMRQwEgYDVQQLDAtkZXZlbG9wbWVudDEQMA4GA1UEBwwHaGFpZGlhbjEQMA4GA1UECAwHYmVpamluZzAeFw0wNjExMjgwMTUyNDlaFw0wNzExMjgwMTUyNDlaMGkxCzAJBgNVBAYTAkNOMRYwFAYJKoZIhvcNAQkBFgdjQGMuY29tMQswCQYDVQQIDAJCSjELMAkGA1UEBwwCQkoxDTALBgNVBAoMBENDSVQxCzAJBgNVBAsMAkNBMQwwCgYDVQQDDANZQkgwgZ8wDQYJKoZIhvcNAQEBBQADgY0AMIGJAoGBAMHJyp7mB/MgdrHWpPXIANIVeA+KLlZsYhnahDtt+1XC6zcMmmDa3Y+kMBdnwJLtUir322vO1WDPxuowVznuE7vImmvZ3tv5AORZ3XElui+qGLJTj0C4m322t1v2rCK3jt5n7rlgi4b+oUxLLtHJthXjiNpDB9DNTciYjBhONhxjAgMBAAGjGjAYMAsGA1UdDwQEAwIBBjAJBgNVHRMEAjAAMA0GCSqGSIb3DQEBBQUAA4IBAQARB4bc53NBT00fKc3E/zIo0jFkKs/qcRRrCJ09z+hxeVbieyVmct25xIIEC7IVbB1ADdVsOWfw4dup3mXhmUOZmeW2O3+HFgxSCvD0jPQEI/DoBvyOyWKYIeJV2/Qd1foWwHxckS9NrgEbOONunralY50dUp1C7WrGB3OlzFemPpEz/QhlEl6X4NY6s8q83MKfQ5v6W/egsotVqadeZ/K9DRJlPtUzQKWxuadmbQ0yUapBfl9c0Lu8l5+LwrvRm9l4i2Nnwp1lODXF8Qm+PyEdR1sqN2z6GlEZ3BDUyfGkshf4wyW0mWins2S+QPJzykZILpN57XzTePhm3SpbOkbgMYIBIzCCAR8CAQEwfTBoMQswCQYDVQQGEwJDTjENMAsGA1UECgwEY2NpdDEQMA4GA1UEAwwHY2Fncm91cDEUMBIGA1UECwwLZGV2ZWxvcG1lbnQxEDAOBgNVBAcMB2hhaWRpYW4xEDAOBgNVBAgMB2JlaWppbmcCEQC2S7zg1qEMnB/DYJG5j1VzMAkGBSsOAwIaBQAwDQYJKoZIhvcNAQEBBQAEgYBb6Uo89/ZtNscPEtZGtLOvAXRzOZZxpkOc2QOAI/URLjNrhjsqjvYifMMq36OFRWdtctet0S7LQy/+4tns28WsA/SnHbtYknAO2YPoYwNfk2GbJ0Cog3X/D7KVbwVqrTg9EhK9ek8qAByYMX0RpigIwbyHqrrfKsNuMM0zWZQq9g==";
		// decodeSign receives the Base64 text bytes directly, with no base64Decode step here.
		DecP7SignOutInfo p7SOInfo = CAUtility.decodeSign(enc.getBytes());
		// Only the flag from the returned info object is reported; no other field is read.
		System.out.println("testDecodeSign flag :" + p7SOInfo.isFlag());
	}

	public static void main(String[] args){
		P7Test p7t = new P7Test();
		try {
			byte[] ret = null;
			ret = p7t.testEncodeSign();
			// Runs after testEncodeSign but does not receive ret, so the two checks are
			// independent of each other.
			p7t.testDecodeSign();

		} catch (com.security.bssp.ex.SecurityException e) {
			e.printStackTrace();
		} catch (CrypException e) {
			e.printStackTrace();
		}
	}
}
