package com.ixlador.callback.implemantantions;

public class HangoutCallback extends HangupCallback {

	@Override
	public String getId() {
		return "hangout";
	}

}
