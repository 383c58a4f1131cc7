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
	private int tickerEnabld;

	// SETTINGS OFF
	private int titleDisabled;
	private int textDisabled;
	private int tickerDisabled;

	public EnabledFunction(Context context, String key) {
		super();
		this.key = key;
		SharedPreferences wmbPreference = PreferenceManager.getDefaultSharedPreferences(context);
		current = wmbPreference.getBoolean(key, current);
	}

	public boolean get(){
		return current;
	}
	
	public boolean toggle(final Context context) {
		SharedPreferences wmbPreference = PreferenceManager.getDefaultSharedPreferences(context);
		boolean newValue = !wmbPreference.getBoolean(key, current);
		set(newValue, context);
		return newValue;

	}
	
	public void set(boolean value, Context context){
		current = value;
		SharedPreferences wmbPreference = PreferenceManager.getDefaultSharedPreferences(context);
		wmbPreference.edit().putBoolean(key, value).commit();
		if (value)
			sendStatusBarNotification(context, titleEnabled, textEnabled, tickerEnabld);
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

	public void setTickerEnabled(int tickerEnabld) {
		this.tickerEnabld = tickerEnabld;
	}

}
