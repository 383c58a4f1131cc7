/*
 * Handles the pair command: broadcasts that the PC status image should show available, waits ten
 * seconds on the calling thread, then runs the test notification setting action.
 */
package com.ixlador.callback.implemantantions;

import android.content.Context;
import android.content.Intent;

import com.ixlador.MainActivityStatusImageController.Constants;
import com.ixlador.callback.Callback;
import com.ixlador.settings.TestNotificationSettingAction;

import java.util.Map;

public class DevicePairedCallback implements Callback {

	@Override
	public void execute(Map<String, Object> payload, Context context) {
		Intent mIntent = new Intent(Constants.UPDATE_PC_STATUS_IMAGE);
		mIntent.putExtra(Constants.IS_AVAILABLE, Boolean.TRUE);
		context.sendBroadcast(mIntent);
		try {
			// Blocks the executing thread; an interrupt just ends the wait early.
			Thread.sleep(10000);
		} catch (InterruptedException e) {

		}

		new TestNotificationSettingAction(context).doAction();
	}

	@Override
	public String getId() {
		return "pair";
	}
}
