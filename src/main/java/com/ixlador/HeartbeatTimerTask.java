package com.ixlador;

import android.content.Context;
import android.content.Intent;

import com.ixlador.MainActivityStatusImageController.Constants;
import com.ixlador.network.NetworkStatus;

import java.util.TimerTask;

public class HeartbeatTimerTask extends TimerTask {

	private Context context;

	public HeartbeatTimerTask(Context context) {
		this.context = context;
	}

	@Override
	public void run() {
		broadcast(Constants.UPDATE_PHONE_STATUS_IMAGE, NLServiceUtil.isRunning(context));
		broadcast(Constants.UPDATE_TRANSFER_STATUS_IMAGE, NetworkStatus.isNetworkAvailable(context));
	}

	private void broadcast(String action, boolean available) {
		Intent intent = new Intent(action);
		intent.putExtra(Constants.IS_AVAILABLE, available);
		context.sendBroadcast(intent);
	}
}
