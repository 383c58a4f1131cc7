/*
 * AES in CBC mode with PKCS5 padding. All data goes through the single Cipher held in c, which is
 * reinitialised with the fixed IV on every call. Keys are either random 128-bit keys seeded from a
 * SecureRandom of keyAlgorithm, or derived from a passphrase with PBKDF2. convertKey moves a key
 * to and from Dekoder text. Text is encoded as UTF-8 on both sides, so a decrypted string equals
 * the original one.
 */
package com.github.dorredor.util.security;

import java.io.UnsupportedEncodingException;
import java.security.Key;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.KeySpec;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

import org.apache.commons.codec.DecoderException;
import org.apache.commons.codec.binary.Hex;

public class SymCipher extends AbstractCipher {
	
	private String keyAlgorithm = "SHA1PRNG";
	private String cryptAlgorithm = "AES";

	/**
	 * The 32 hex digits decode to the 16 bytes an AES block IV needs; they are decoded again on
	 * every call by hex().
	 */
	private String iv = "F27D5C9927726BCEFE7510B1BDD3D137";
	/**
	 * The 64 hex digits decode to a 32-byte salt, used only in passphrase key derivation.
	 */
	private String salt = "3FF2EC019C627B945225DEBAD71A01B6985FE84C95A70EB132882F88C0A59A55";
	private int iterationCount = 10000;
	/**
	 * Used only by generateKey(String); the random key size is the literal 128 in kg.init.
	 */
	private int keySize = 128;
	
	/**
	 * Shared by encrypt and decrypt; because init and doFinal run as two steps on this one object,
	 * calls on the same instance must not overlap.
	 */
	private Cipher c;	

	public SymCipher(String keyAlgorithm, String cryptAlgorithm, Dekoder dekoder) {
		super(cryptAlgorithm, dekoder);
		this.keyAlgorithm = keyAlgorithm;
		this.cryptAlgorithm = cryptAlgorithm;
		try {
			this.c = Cipher.getInstance(cryptAlgorithm + "/CBC/PKCS5Padding"); 
		} catch (NoSuchAlgorithmException e) {
			 throw new RuntimeException(e);
		} catch (NoSuchPaddingException e) {
			 throw new RuntimeException(e);
		}
	}
	
	public SymCipher(Dekoder dekoder) {
		this("SHA1PRNG", "AES", dekoder);
	}
	
	public String generateStringKey() {
		SecretKeySpec generatedKey = generateKey();
		return convertKey(generatedKey);
	}

	public String encrypt(String text, String key) {
		return encrypt(text, convertKey(key));
	}

	public String decrypt(String text, String key) {
		return decrypt(text, convertKey(key));
	}
	
	/**
	 * The decoded bytes must have a valid AES length (16, 24 or 32), or the failure shows up
	 * later, when c.init rejects the key.
	 */
	public SecretKeySpec convertKey(String key) {
		byte[] decoded = decode(key);
		return new SecretKeySpec(decoded, cryptAlgorithm);
	}

	public String convertKey(SecretKeySpec generatedKey) {
		return encodeToString(generatedKey.getEncoded());
	}

	public SecretKeySpec generateKey() {
		try {
			// left self-seeded so that every generated key is unpredictable
			SecureRandom sr = SecureRandom.getInstance(keyAlgorithm);
			KeyGenerator kg = KeyGenerator.getInstance(cryptAlgorithm);
			kg.init(128, sr);
			return new SecretKeySpec(kg.generateKey().getEncoded(), cryptAlgorithm);
		} catch (NoSuchAlgorithmException e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * The salt and iteration count are fixed, so the same passphrase always gives the same key;
	 * its algorithm is always "AES", whatever cryptAlgorithm is.
	 */
	public SecretKeySpec generateKey(String passphrase) {
		try {
			SecretKeyFactory factory = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1");
			KeySpec spec = new PBEKeySpec(passphrase.toCharArray(), hex(salt), iterationCount, keySize);
			return new SecretKeySpec(factory.generateSecret(spec).getEncoded(), "AES");
		} catch (NoSuchAlgorithmException e) {
			throw new RuntimeException(e);
		} catch (InvalidKeySpecException e) {
			throw new RuntimeException(e);
		}
	}

	@Override
	public String encrypt(String text, Key key) {
		String result = null;
  	try {
    	getAlgorithm();
    	// The cast inside the try means a key that is not a SecretKey comes out as a
    	// RuntimeException, not as a ClassCastException.
    	byte[] encodedBytes = doFinal(Cipher.ENCRYPT_MODE, (SecretKey) key, iv, text.getBytes("UTF-8"));
  		result = encodeToString(encodedBytes);
  	} catch (Exception e) {
  		throw new RuntimeException(e);
  	}  	
		return result;
	}
	
	@Override
	public String decrypt(String text, Key key) {		
		// Here the cast is outside any try, so a wrong key type throws ClassCastException
		// directly.
		byte[] bytes = doFinal(Cipher.DECRYPT_MODE, (SecretKey) key, iv, decode(text));
    try {
      return new String(bytes, "UTF-8");
    } catch (UnsupportedEncodingException e) {
    	throw new RuntimeException(e);
    }
	}
	
	private byte[] doFinal(int encryptMode, SecretKey key, String iv, byte[] bytes) {
    try {
      c.init(encryptMode, key, new IvParameterSpec(hex(iv)));
      return c.doFinal(bytes);
    } catch (Exception e) {
    	throw new RuntimeException(e);
    }
	}

	/**
	 * Odd-length or non-hex input surfaces as IllegalStateException.
	 */
	private byte[] hex(String hexString) {		
		try {
			return Hex.decodeHex(hexString.toCharArray());
		} catch (DecoderException e) {
			throw new IllegalStateException(e);
		}
	}
}
