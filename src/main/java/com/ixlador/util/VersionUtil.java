package com.ixlador.util;

import android.content.Context;
import android.content.pm.PackageManager;

public class VersionUtil {

	public static String getVersion(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			throw new RuntimeException(e);
		}
	}

	public static String getFormattedVersion(Context context) {
		return "v" + getVersion(context);
	}
}
