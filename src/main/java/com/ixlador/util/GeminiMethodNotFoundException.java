package com.ixlador.util;

class GeminiMethodNotFoundException extends Exception {

	private static final long serialVersionUID = -996812356902545308L;

	public GeminiMethodNotFoundException(String info) {
		super(info);
	}

}
