package com.ixlador.callback.implemantantions;

import android.content.Context;
import android.content.Intent;

import com.ixlador.DriinActivity;
import com.ixlador.callback.Callback;

import java.util.Map;

public class DriinCallback implements Callback {

	@Override
	public void execute(Map<String, Object> payload, Context context) {
		Intent intent = new Intent(context, DriinActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	@Override
	public String getId() {
		return "driin";
	}

}
