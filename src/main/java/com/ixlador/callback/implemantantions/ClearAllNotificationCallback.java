/*
 * Handles clearNotifications by broadcasting a clearall command on the NLServiceUtil.INTENT
 * action; the payload is ignored and nothing waits for a receiver.
 */
package com.ixlador.callback.implemantantions;

import android.content.Context;
import android.content.Intent;

import com.ixlador.NLServiceUtil;
import com.ixlador.callback.Callback;

import java.util.Map;

public class ClearAllNotificationCallback implements Callback {

	@Override
	public String getId() {
		return "clearNotifications";
	}

	@Override
	public void execute(Map<String, Object> payload, Context context) {
		Intent i = new Intent(NLServiceUtil.INTENT);
		i.putExtra("command", "clearall");
		context.sendBroadcast(i);
	}

}
