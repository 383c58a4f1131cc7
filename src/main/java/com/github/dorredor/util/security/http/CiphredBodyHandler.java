/*
 * Wraps another HttpBodyHandler with hybrid encryption. Outgoing text is encrypted with a fresh
 * symmetric key, and that key is encrypted with the pair's public key. Incoming text is decrypted
 * the reverse way with the private key before the delegate parses it.
 */
package com.github.dorredor.util.security.http;

import com.github.dorredor.util.security.AsymCipher;
import com.github.dorredor.util.security.Dekoder;
import com.github.dorredor.util.security.SymCipher;
import com.github.dorredor.util.security.model.KeyPair;

public class CiphredBodyHandler implements HttpBodyHandler {

	private static final String SEPARATOR = "\n";
	
	private HttpBodyHandler toDelegate;


	private KeyPair keyPair;

	private AsymCipher asymCipher;

	private SymCipher symCipher;

	public CiphredBodyHandler(
			HttpBodyHandler toDelegate,
			KeyPair keyPair,
			Dekoder dekoder) {

		this.toDelegate = toDelegate;
		this.keyPair = keyPair;

		this.asymCipher = new AsymCipher(dekoder);

		this.symCipher = new SymCipher(dekoder);
	}

	@Override
	public <T> T stringToObject(String text, Class<T> clazz) {

		String result;

		// Plain JSON, or any text without a separator, passes through; the rest is "encryptedKey\nencryptedText"
		if (!StringUtils.hasText(text) || text.startsWith("{") || text.startsWith("[") || !text.contains(SEPARATOR)) {

			result = text;
			
		}else {
			// Only the first two newline-separated parts are used: for "K\nC\nX", K is decrypted
			// into the key, C into the text, and X is ignored.
			String[] splitted = text.split(SEPARATOR);

			String encryptedKey = splitted[0];

			String encryptedText = splitted[1];

			String key = asymCipher.decryptUsingPrivateKey(encryptedKey, keyPair.getPrivateKey());

			result = (symCipher.decrypt(encryptedText, key));

		}

		// Both branches end here, so plain text and decrypted text are parsed the same way.
		return toDelegate.stringToObject(result, clazz);

	}

	/**
	 * Returns null when the delegate yields null or an empty string, and otherwise
	 * "encryptedKey\nencryptedBody", the format that stringToObject splits. A new key is generated
	 * on each call, and calls on one instance run one at a time.
	 */
	@Override
	public synchronized String objectToString(Object body) {

		String result = null;


		String text = toDelegate.objectToString(body);

		if (text != null && !text.isEmpty()) {

			String generatedStringKey = symCipher.generateStringKey();	

			String encrypted = symCipher.encrypt(text, generatedStringKey);

			String encryptedKey = asymCipher.encryptUsingPublicKey(generatedStringKey, keyPair.getPublicKey());

			result = new StringBuilder(encryptedKey).append(SEPARATOR).append(encrypted).toString();


		}
		return result;
	}

}
