package com.ixlador.privacymode;

import android.content.Context;

import com.ixlador.EnabledFunction;
import com.ixlador.basic.R;

public class PrivacyModeHelper {

	private static EnabledFunction privacyMode;

	public PrivacyModeHelper(Context context) {
		privacyMode = new EnabledFunction(context, "privacy_mode");
		privacyMode.setTitleEnabled(R.string.privacy_mode_enabled_title);
		privacyMode.setTextEnabled(R.string.privacy_mode_enabled_text);
		privacyMode.setTickerEnabled(R.string.privacy_mode_enabled_title);
		privacyMode.setTitleDisabled(R.string.privacy_mode_disabled_title);
		privacyMode.setTextDisabled(R.string.privacy_mode_disabled_text);
		privacyMode.setTickerDisabled(R.string.privacy_mode_disabled_title);
	}

	public static boolean get() {
		return privacyMode != null && privacyMode.get();
	}

	public boolean toggle(Context context) {
		return privacyMode.toggle(context);
	}
}
