/*
 * Encrypts a string to text and decrypts it back with a javax.crypto Cipher whose transformation
 * is fixed at construction. Conversion between cipher bytes and text goes through the supplied
 * Dekoder. encrypt takes the string's bytes, runs them through the cipher and encodes the result
 * with the Dekoder; decrypt does the reverse. Every checked crypto exception is rethrown wrapped
 * in a RuntimeException.
 */
package com.github.dorredor.util.security;

import java.security.InvalidKeyException;
import java.security.Key;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public class AbstractCipher {
	
	private String algorithmCryptography;
	private Dekoder dekoder;
	
	public AbstractCipher(String algorithmCryptography, Dekoder dekoder) {
		super();
		this.algorithmCryptography = algorithmCryptography;
		this.dekoder = dekoder;
	}

	/**
	 * The returned text is only as portable as Dekoder.encode, so decrypt must use a Dekoder that
	 * decodes the same format.
	 */
	public String encrypt(String text, Key key) {
		String result = null;		
	      	
      try {
      	Cipher cipher  = getAlgorithm();
      	cipher.init(Cipher.ENCRYPT_MODE, key); 
	  		byte[] encodedBytes = cipher.doFinal(text.getBytes());
	  		result = encodeToString(encodedBytes);
	  	} catch (IllegalBlockSizeException e) {
	  		throw new RuntimeException(e);
	  	} catch (BadPaddingException e) {
	  		throw new RuntimeException(e);
	  	} catch (InvalidKeyException e) {
	  		throw new RuntimeException(e);
	  	}
		return result;
	}
	
	/**
	 * Key failures and wrong-key padding errors from doFinal reach the caller as RuntimeException.
	 */
	public String decrypt(String text, Key key) {
		
		Cipher cipher  = getAlgorithm();
    try {
    	cipher.init(Cipher.DECRYPT_MODE, key);
    	byte[] decodedBytes = cipher.doFinal(decode(text));
      return new String(decodedBytes);
    } catch (IllegalBlockSizeException e) {
    	throw new RuntimeException(e);
    } catch (BadPaddingException e) {
    	throw new RuntimeException(e);
    } catch (InvalidKeyException e) {
    	throw new RuntimeException(e);
    }
	}
	
	/**
	 * Builds a new Cipher on every call, so no cipher state carries between calls; an unknown
	 * transformation name is only reported here, on first use.
	 */
	protected Cipher getAlgorithm() {
		try {
			return Cipher.getInstance(algorithmCryptography);
		} catch (NoSuchAlgorithmException e) {
			 throw new RuntimeException(e);
		} catch (NoSuchPaddingException e) {
			 throw new RuntimeException(e);
		} 
	}

	protected byte[] decode(String text) {
  	return dekoder.decode(text);
	}

	protected String encodeToString(byte[] encodedBytes) {
  	return dekoder.encode(encodedBytes);
	}

}
