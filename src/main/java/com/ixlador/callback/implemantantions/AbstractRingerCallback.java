package com.ixlador.callback.implemantantions;

import android.content.Context;
import android.media.AudioManager;

import com.ixlador.callback.Callback;

import java.util.Map;

public abstract class AbstractRingerCallback implements Callback {

	private final int ringerMode;

	public AbstractRingerCallback(int ringerMode) {
		this.ringerMode = ringerMode;
	}

	@Override
	public void execute(Map<String, Object> payload, Context context) {
		AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
		audioManager.setRingerMode(ringerMode);
	}

}
