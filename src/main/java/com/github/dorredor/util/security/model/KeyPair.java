package com.github.dorredor.util.security.model;

public class KeyPair {

	private String publicKey;

	private String privateKey;

	public KeyPair(String publicKey, String privateKey) {
		this.publicKey = publicKey;
		this.privateKey = privateKey;
	}

	public String getPublicKey() {
		return publicKey;
	}

	public String getPrivateKey() {
		return privateKey;
	}

}
