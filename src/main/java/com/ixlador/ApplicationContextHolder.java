package com.ixlador;

import android.app.Activity;
import android.content.Context;

public class ApplicationContextHolder {

	private static ApplicationContextHolder instance;

	private Activity activity;

	private ApplicationContextHolder(Activity activity) {
		this.activity = activity;
	}

	public static void init(Activity activity) {
		instance = new ApplicationContextHolder(activity);
	}

	public static ApplicationContextHolder getInstance() {
		return instance;
	}

	public Context getContext() {
		return activity;
	}

	public void destroy() {
		instance = null;
	}
}
