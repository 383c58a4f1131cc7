package com.ixlador;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningServiceInfo;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;

import java.util.List;

public class NLServiceUtil {

	public final static String INTENT = "com.ixlador.NOTIFICATION_LISTENER_EXAMPLE";
	public final static String ACTIVITY_SERVICE = "activity";
	public final static String ACTION_STOP_NOTIFICATION_SERVICE = "com.ixlador.ACTION_STOP_NOTIFICATION_SERVICE";
	
	/**
	 * Checks if the NLService is running 
	 * @param context a valid Context
	 * @return true if the service is running, otherwise false
	 */
	public static boolean isRunning(Context context) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2)
			return isServiceRunning("com.melvolix.NLService", context);
		else
			return isServiceRunning("com.ixlador11.NLAccessibilityService", context);
	}
	
	private static boolean isServiceRunning(String serviceClassName, Context context) {
	    final ActivityManager activityManager = (ActivityManager) context.getSystemService(ACTIVITY_SERVICE);
	    final List<RunningServiceInfo> services = activityManager.getRunningServices(Integer.MAX_VALUE);

	    for (RunningServiceInfo runningServiceInfo : services) {
	        if (runningServiceInfo.service.getClassName().equals(serviceClassName)){
	            return true;
	        }
	    }
	    return false;
	}  
	
	public static void openServiceSettingMenu(Context context){
		Intent i;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2)
			i = new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS);
		else
			i = new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(i);
        Intent it = new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        context.sendBroadcast(it);
	}
}
