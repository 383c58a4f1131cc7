package com.ixlador.callback;

import android.content.Context;

import com.ixlador.util.Selectable;

import java.util.Map;

public interface Callback extends Selectable<String> {

	void execute(Map<String, Object> payload, Context context);

}
