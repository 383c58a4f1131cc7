package com.ixlador.util;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

public class TelephonyInfo {

	private final Context context;

	private TelephonyInfo(Context context) {
		this.context = context;
	}

	public static TelephonyInfo getInstance(Context context) {
		return new TelephonyInfo(context.getApplicationContext());
	}

	@SuppressWarnings("deprecation")
	public boolean isDualSIM() {
		TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && telephonyManager.getPhoneCount() > 1;
	}

}
