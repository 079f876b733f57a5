/*
 * Checked OCSP exception that getStatus throws, carrying the underlying Bouncy Castle
 * OCSPException as its cause.
 */
package com.bratalia.client;

import org.bouncycastle.ocsp.OCSPException;

public class ClientOCSPException extends OCSPException {

	private static final long serialVersionUID = 1L;

	public ClientOCSPException(String name) {
		super(name);
	}
	
	public ClientOCSPException(String name, Exception e) {
		super(name, e);
	}
	
}
