package com.ixlador.callback.implemantantions;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.android.internal.telephony.ITelephony;
import com.ixlador.callback.Callback;

import java.lang.reflect.Method;
import java.util.Map;

public abstract class AbstractTelephonyCallback implements Callback {

	@Override
	public void execute(Map<String, Object> payload, Context context) {
		TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		try {
			// ITelephony is hidden: TelephonyManager hands it out only through its private getITelephony
			Method getITelephony = TelephonyManager.class.getDeclaredMethod("getITelephony");
			getITelephony.setAccessible(true);
			executeOnTelephony((ITelephony) getITelephony.invoke(telephonyManager));
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException(e);
		}
	}

	public abstract void executeOnTelephony(ITelephony telephonyService);

}
