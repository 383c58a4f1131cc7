package com.ixlador.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Detects if the current execution is the first run, if so executes the array of operation objects passed as params, else does nothing.
 * 
 */
public class FirstRunHelper {

	private static final String FIRSTRUN = "FIRSTAPPRUN_44";

	public static void onFirstRun(Context ctx, FirstRunOp... firstRunOp) {

		final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(ctx);

		// Get saved first run flag
		boolean isFirstRun = prefs.getBoolean(FIRSTRUN, true);

		// Check for first run
		if (isFirstRun) {
			for (FirstRunOp operation : firstRunOp) {
				operation.execute(ctx);
			}
			
			// Mark the first run as done in the shared preferences
			SharedPreferences.Editor editor = prefs.edit();
			editor.putBoolean(FIRSTRUN, false);
			editor.commit();
		}
	}


}
