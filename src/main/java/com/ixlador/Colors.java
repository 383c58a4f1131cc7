package com.ixlador;

public final class Colors {

	public static final int GREEN = 0xff2ecc71;
	public static final int RED = 0xffe74c3c;
	public static final int BLUE = 0xff3498db;
}
