/*
 * Gives AbstractRingerCallback the RINGER_MODE_SILENT mode under the silenceRinger command id.
 */
package com.ixlador.callback.implemantantions;

import android.media.AudioManager;

public class SilenceRingerCallback extends AbstractRingerCallback {

	public SilenceRingerCallback() {
		super(AudioManager.RINGER_MODE_SILENT);
	}

	@Override
	public String getId() {
		return "silenceRinger";
	}

}
