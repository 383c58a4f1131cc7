package com.ixlador;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.ixlador.basic.R;
import com.ixlador.callback.CallbackSelector;
import com.ixlador.storage.CachedRemotePhoneControlSettingRepository;
import com.ixlador.storage.RemotePhoneControlSettingRepository;
import com.ixlador.util.NotificationUtils;
import com.github.dorredor.notification.model.CallbackData;
import com.github.dorredor.util.security.http.JsonBodyHandler;
import com.google.android.gcm.GCMBaseIntentService;

import java.util.Map;

public class GCMIntentService extends GCMBaseIntentService {

	static final String PROJECT_ID = "YOUR_GCM_SENDER_ID";

	private static final String TAG = "GCMIntentService";

	private final JsonBodyHandler jsonBodyHandler = new JsonBodyHandler();
	private RemotePhoneControlSettingRepository remotePhoneControlSettingRepository = new CachedRemotePhoneControlSettingRepository(
			this);

	public GCMIntentService() {
		super(PROJECT_ID);
		Log.d(TAG, "GCMIntentService init");
	}

	@Override
	public void onCreate() {
		super.onCreate();
	}

	@Override
	protected void onError(Context ctx, String sError) {
		Log.d(TAG, "Error: " + sError);
	}

	@Override
	protected void onMessage(Context ctx, Intent intent) {
		if (remotePhoneControlSettingRepository.read()) {
			String message = intent.getStringExtra("message");
			if (message != null) {
				Map<String, Object> payload = null;
				String action;
				// JSON messages carry an action with its payload, plain ones are the action itself
				if (message.startsWith("{")) {
					CallbackData callbackData = parseMessage(message);
					payload = callbackData.getPayload();
					action = callbackData.getAction();
				} else
					action = message; 
				
				try {
					CallbackSelector.get.select(action).execute(payload, getApplicationContext());
				} catch (Exception e) {
					NotificationUtils.sendStatusbarNotification(this, R.string.callback_unexpected_error_title,
							R.string.callback_unexpected_error_text, R.string.callback_unexpected_error_ticker);
					Toast.makeText(this, "Unexpected callback error, please retry.", Toast.LENGTH_LONG);
				}
				sendGCMIntent(ctx, message);
			}
		}

	}

	private CallbackData parseMessage(String message) {
		return jsonBodyHandler.stringToObject(message, CallbackData.class);
	}

	private void sendGCMIntent(Context ctx, String message) {
		Intent broadcastIntent = new Intent();
		broadcastIntent.setAction("GCM_RECEIVED_ACTION");
		broadcastIntent.putExtra("gcm", message);
		ctx.sendBroadcast(broadcastIntent);
	}

	@Override
	protected void onRegistered(Context ctx, String regId) {
		Log.d(TAG, regId);
	}

	@Override
	protected void onUnregistered(Context ctx, String regId) {
	}

}
