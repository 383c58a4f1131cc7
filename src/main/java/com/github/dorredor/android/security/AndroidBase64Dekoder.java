package com.github.dorredor.android.security;

import android.util.Base64;

import com.github.dorredor.util.security.Dekoder;

public class AndroidBase64Dekoder implements Dekoder {

	@Override
	public byte[] decode(final String str) {
		return Base64.decode(str, Base64.NO_WRAP);
	}
	
	/**
	 * Encode input to Base64 without line wrapping.
	 * 
	 * @param input
	 * @return
	 */
	@Override
	public String encode(final byte[] input) {
		return Base64.encodeToString(input, Base64.NO_WRAP);
	}

}
