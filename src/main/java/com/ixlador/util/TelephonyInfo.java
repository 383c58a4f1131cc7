package com.ixlador.util;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

public class TelephonyInfo {

	private static TelephonyInfo instance;

	private final Context context;

	private TelephonyInfo(Context context) {
		this.context = context;
	}

	public static TelephonyInfo getInstance(Context context) {
		Context applicationContext = context.getApplicationContext();
		// another application context (a new test under Robolectric) gets its own instance
		if (instance == null || instance.context != applicationContext)
			instance = new TelephonyInfo(applicationContext);
		return instance;
	}

	@SuppressWarnings("deprecation")
	public boolean isDualSIM() {
		TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && telephonyManager.getPhoneCount() > 1;
	}

}
