package com.em;

/**
 * Stand-in for the HSM client SDK's result: return code (0 = success), signature, public key.
 */
public class EMResult {
	private final int recode;
	private final byte[] signature;
	private final byte[] pk;

	public EMResult(int recode, byte[] signature, byte[] pk) {
		this.recode = recode;
		this.signature = signature;
		this.pk = pk;
	}

	public int getRecode() {
		return recode;
	}

	public byte[] getSignature() {
		return signature;
	}

	public byte[] getPk() {
		return pk;
	}
}
