package com.github.dorredor.util.security.pairing;

public class PairCode {

	private String code;

	private String publicKey;

	public PairCode() {

	}

	public PairCode(String code, String publicKey) {
		this.code = code;
		this.publicKey = publicKey;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getPublicKey() {
		return publicKey;
	}

	public void setPublicKey(String publicKey) {
		this.publicKey = publicKey;
	}

}
