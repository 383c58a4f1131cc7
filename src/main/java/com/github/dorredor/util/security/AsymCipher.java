/*
 * RSA encryption with keys passed around as Dekoder-encoded strings. A generated pair is turned
 * into text with encodeKey; loadPrivateKey and loadPublicKey parse that text back into key
 * objects. The four encrypt and decrypt methods only load the key string and hand the key to the
 * inherited encrypt or decrypt, which use the "RSA/ECB/PKCS1Padding" transformation given to the
 * superclass.
 */
package com.github.dorredor.util.security;

import com.github.dorredor.util.security.model.KeyPair;

import java.security.GeneralSecurityException;
import java.security.Key;
import java.security.KeyFactory;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.Arrays;

public class AsymCipher extends AbstractCipher {
	
	private String algorithmKey; //"RSA"
	private String algorithmCipher = "RSA/ECB/PKCS1Padding";
	
	public AsymCipher(Dekoder dekoder) {
		super( "RSA/ECB/PKCS1Padding", dekoder);
	  this.algorithmKey = "RSA";
	}

	/**
	 * The model KeyPair takes the public key first, then the private key, the same order as
	 * encodeKey(KeyPair).
	 */
	public com.github.dorredor.util.security.model.KeyPair generateStringKey() {
		java.security.KeyPair generatedKeyPair = generateKey();
		String privateKey = encodeKey(generatedKeyPair.getPrivate());
		String publicKey  = encodeKey(generatedKeyPair.getPublic());
		return new com.github.dorredor.util.security.model.KeyPair(publicKey, privateKey);
	}

	/**
	 * Text encrypted with a private key is read back with decryptUsingPublicKey and the matching
	 * public key, and the other way round.
	 */
	public String encryptUsingPrivateKey(String text, String privateKey) {
		return encrypt(text, loadPrivateKey(privateKey));
	}

	public String encryptUsingPublicKey(String text, String publicKey) {
		return encrypt(text, loadPublicKey(publicKey));
	}

	public String decryptUsingPrivateKey(String text, String privateKey) {
		return decrypt(text, loadPrivateKey(privateKey));
	}

	public String decryptUsingPublicKey(String text, String publicKey) {
		return decrypt(text, loadPublicKey(publicKey));
	}

	public java.security.KeyPair generateKey() {
		KeyPairGenerator kpg;
		try {
			kpg = KeyPairGenerator.getInstance(algorithmKey);
		} catch (NoSuchAlgorithmException e) {
			 throw new RuntimeException(e);
		}
		// A 2048-bit modulus gives 256-byte blocks; with PKCS#1 v1.5 padding, one doFinal accepts
		// at most 256 - 11 = 245 plaintext bytes, and longer input fails in encrypt.
		kpg.initialize(2048);
		return kpg.genKeyPair();
	}

	public String encodeKey(Key key) {
		return encodeToString(key.getEncoded());
	}
	
	public KeyPair encodeKey(java.security.KeyPair keyPair) {
		String privateKey = encodeKey(keyPair.getPrivate());
		String publicKey = encodeKey(keyPair.getPublic());
		return new KeyPair(publicKey, privateKey);
	}

	/**
	 * The text must decode to a PKCS#8 encoding, which is what getEncoded returns for the private
	 * key of a generated pair.
	 */
	public PrivateKey loadPrivateKey(String key ) {
	  byte[] clear = decode(key);
	  PKCS8EncodedKeySpec keySpec = new PKCS8EncodedKeySpec(clear);
	  try {
  	  KeyFactory fact = KeyFactory.getInstance(algorithmKey);
      PrivateKey priv = fact.generatePrivate(keySpec);
      // Clears the decoded key bytes once the key object exists, so this array no longer holds
      // them.
      Arrays.fill(clear, (byte) 0);
      return priv;
      
	  } catch (NoSuchAlgorithmException e) {
	  	throw new RuntimeException(e);
		} catch (InvalidKeySpecException e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * The text must decode to an X.509 SubjectPublicKeyInfo encoding, as produced by encodeKey for
	 * a public key.
	 */
	public PublicKey loadPublicKey(String key){
		byte[] data = decode(key);
    X509EncodedKeySpec spec = new X509EncodedKeySpec(data);
    try {
    	KeyFactory fact = KeyFactory.getInstance(algorithmKey);
			return fact.generatePublic(spec);
    } catch (GeneralSecurityException e) {
    	throw new RuntimeException(e);
    }
	}

}
