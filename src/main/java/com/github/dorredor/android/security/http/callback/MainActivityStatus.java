package com.github.dorredor.android.security.http.callback;

public class MainActivityStatus {

	public static boolean paused = false;

}
