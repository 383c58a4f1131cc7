package com.ixlador.callback.implemantantions;

import android.content.Context;
import android.content.Intent;

import com.ixlador.ApplicationContextHolder;
import com.ixlador.MainActivity;
import com.ixlador.callback.Callback;

import java.util.Map;

public class DisconnectDeviceCallback implements Callback {

	@Override
	public void execute(Map<String, Object> payload, Context context) {

		Intent mIntent = new Intent("com.ixlador.UPDATE_PC_STATUS_IMAGE");
		mIntent.putExtra("is_available", Boolean.FALSE);
		context.sendBroadcast(mIntent);

		((MainActivity) ApplicationContextHolder.getInstance().getContext())
				.handlePairButtonStyle();
	}

	@Override
	public String getId() {
		return "disconnect";
	}

}
