/*
 * Converts between binary data and text for the ciphers' keys and outputs.
 */
package com.github.dorredor.util.security;

public interface Dekoder {

	byte[] decode(String text);
	String encode(byte[] encodedBytes);

}
