/*
 * Gives AbstractRingerCallback the RINGER_MODE_NORMAL mode under the normalRinger command id.
 */
package com.ixlador.callback.implemantantions;

import android.media.AudioManager;

public class NormalRingerCallback extends AbstractRingerCallback {

	public NormalRingerCallback() {
		super(AudioManager.RINGER_MODE_NORMAL);
	}

	@Override
	public String getId() {
		return "normalRinger";
	}

}
