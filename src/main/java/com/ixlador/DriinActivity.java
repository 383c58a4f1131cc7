package com.ixlador;

import android.app.Activity;
import android.app.KeyguardManager;
import android.media.AudioManager;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.ixlador.basic.R;

import info.hoang8f.widget.FButton;

import java.util.Timer;
import java.util.TimerTask;

public class DriinActivity extends Activity {
	private static final int ONE_MINUTE = 1000 * 60;
	private AudioManager audioManager;
	private Integer previousRingMode;
	private Integer previousRingtoneVolume;
	private Ringtone ringtone;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_driin);

		audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
		previousRingMode = audioManager.getRingerMode();
		previousRingtoneVolume = audioManager.getStreamVolume(AudioManager.STREAM_RING);
		Integer maxRingtoneVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_RING);
		audioManager.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
		setRingtoneVolume(audioManager, maxRingtoneVolume);

		Uri notification = RingtoneManager.getActualDefaultRingtoneUri(this, RingtoneManager.TYPE_RINGTONE);
		ringtone = RingtoneManager.getRingtone(this, notification);
		if (ringtone != null)
			ringtone.play();

		Timer timer = new Timer();
		timer.schedule(new TimerTask() {
			public void run() {
				stopRinging(audioManager, previousRingMode, previousRingtoneVolume, ringtone);
				finish();
			}
		}, ONE_MINUTE);

		FButton stopSwitch = (FButton) findViewById(R.id.stop_driin_button);
		stopSwitch.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				stopRinging(audioManager, previousRingMode, previousRingtoneVolume, ringtone);
				finish();
			}
		});
	}

	@Override
	protected void onStop() {
		super.onStop();
		if (!isScreenLocked()) {
			stopRinging(audioManager, previousRingMode, previousRingtoneVolume, ringtone);
			finish();
		}
	}

	private boolean isScreenLocked() {
		KeyguardManager keyguardManager = (KeyguardManager) getSystemService(KEYGUARD_SERVICE);
		return keyguardManager.inKeyguardRestrictedInputMode();
	}

	public static void stopRinging(AudioManager audioManager, Integer previousRingMode, Integer previousRingtoneVolume,
			Ringtone ringtone) {
		if (ringtone != null)
			ringtone.stop();
		setRingtoneVolume(audioManager, previousRingtoneVolume);
		audioManager.setRingerMode(previousRingMode);
	}

	private static void setRingtoneVolume(AudioManager audioManager, Integer value) {
		audioManager.setStreamVolume(AudioManager.STREAM_RING, value, AudioManager.FLAG_VIBRATE);
	}

}
