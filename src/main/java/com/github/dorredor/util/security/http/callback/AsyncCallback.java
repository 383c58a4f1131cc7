/*
 * Receives either the parsed result or the failing status line, which may be null.
 */
package com.github.dorredor.util.security.http.callback;

import org.apache.http.StatusLine;

public interface AsyncCallback<T> {

	void onSuccess(T object);

	void onError(StatusLine statusLine);

}
