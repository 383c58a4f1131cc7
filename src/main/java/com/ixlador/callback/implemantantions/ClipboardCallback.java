package com.ixlador.callback.implemantantions;

import android.content.Context;
import android.content.Intent;

import com.ixlador.callback.Callback;
import com.ixlador.callback.implemantantions.clipboard.CopyToClipboardReceiver;

import java.util.Map;

public class ClipboardCallback implements Callback {

	private static final String TEXT = "text";

	@Override
	public void execute(Map<String, Object> payload, Context context) {
		Intent intent = new Intent(context, CopyToClipboardReceiver.class);
		intent.putExtra(TEXT, (String) payload.get(TEXT));
		context.sendBroadcast(intent);
	}

	@Override
	public String getId() {
		return "clipboard";
	}

}
