package com.ixlador;

import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.v4.app.NotificationCompat;

import com.ixlador.basic.R;

public class EnabledFunction {

	private boolean current = false;

	private String key;

	// SETTINGS ON
	private int titleEnabled;
	private int textEnabled;
	private int tickerEnabled;

	// SETTINGS OFF
	private int titleDisabled;
	private int textDisabled;
	private int tickerDisabled;

	public EnabledFunction(Context context, String key) {
		super();
		this.key = key;
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
		current = preferences.getBoolean(key, current);
	}

	public boolean get(){
		return current;
	}
	
	public boolean toggle(final Context context) {
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
		boolean newValue = !preferences.getBoolean(key, current);
		set(newValue, context);
		return newValue;

	}
	
	public void set(boolean value, Context context){
		current = value;
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
		preferences.edit().putBoolean(key, value).commit();
		if (value)
			sendStatusBarNotification(context, titleEnabled, textEnabled, tickerEnabled);
		else
			sendStatusBarNotification(context, titleDisabled, textDisabled, tickerDisabled);
	}

	private void sendStatusBarNotification(Context context, int title, int text, int ticker) {
		NotificationManager nManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		NotificationCompat.Builder ncomp = new NotificationCompat.Builder(context);
		ncomp.setContentTitle(context.getText(title));
		ncomp.setContentText(context.getText(text));
		ncomp.setTicker(context.getText(ticker));
		ncomp.setSmallIcon(R.drawable.ic_launcherold);
		ncomp.setAutoCancel(true);
		nManager.notify(key.hashCode(), ncomp.build());
	}

	public void setTitleDisabled(int titleDisabled) {
		this.titleDisabled = titleDisabled;
	}

	public void setTextDisabled(int textDisabled) {
		this.textDisabled = textDisabled;
	}

	public void setTickerDisabled(int tickerDisabled) {
		this.tickerDisabled = tickerDisabled;
	}

	public void setTitleEnabled(int titleEnabled) {
		this.titleEnabled = titleEnabled;
	}

	public void setTextEnabled(int textEnabled) {
		this.textEnabled = textEnabled;
	}

	public void setTickerEnabled(int tickerEnabled) {
		this.tickerEnabled = tickerEnabled;
	}

}
