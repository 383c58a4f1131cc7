/*
 * Handles the disconnect command by broadcasting that the PC status image should show unavailable,
 * then restyling the pair button on MainActivity.
 */
package com.ixlador.callback.implemantantions;

import android.content.Context;
import android.content.Intent;

import com.ixlador.ApplicationContextHolder;
import com.ixlador.MainActivity;
import com.ixlador.MainActivityStatusImageController.Constants;
import com.ixlador.callback.Callback;

import java.util.Map;

public class DisconnectDeviceCallback implements Callback {

	@Override
	public void execute(Map<String, Object> payload, Context context) {

		// The broadcast goes out before the button update, and the holder's context must be a
		// MainActivity for the cast that follows.
		Intent mIntent = new Intent(Constants.UPDATE_PC_STATUS_IMAGE);
		mIntent.putExtra(Constants.IS_AVAILABLE, Boolean.FALSE);
		context.sendBroadcast(mIntent);

		((MainActivity) ApplicationContextHolder.getInstance().getContext())
				.handlePairButtonStyle();
	}

	@Override
	public String getId() {
		return "disconnect";
	}

}
