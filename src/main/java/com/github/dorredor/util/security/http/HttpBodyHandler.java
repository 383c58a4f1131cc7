/*
 * Converts message bodies to and from their string form.
 */
package com.github.dorredor.util.security.http;

public interface HttpBodyHandler {

	<T> T stringToObject(String text, Class<T> clazz);

	String objectToString(Object body);

}
