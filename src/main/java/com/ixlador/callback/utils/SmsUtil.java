/*
 * Sends SMS through the SmsManager of the subscription in a given SIM slot.
 */
package com.ixlador.callback.utils;

import android.annotation.SuppressLint;
import android.app.PendingIntent;
import android.content.Context;
import android.telephony.SmsManager;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import android.util.Log;

import java.util.ArrayList;

@SuppressLint("NewApi")
public class SmsUtil {

	private static final String TAG = "SmsUtil";

	public static boolean sendSMS(Context context, int simId, String number, String scAddress, String text,
			PendingIntent sent, PendingIntent delivery) {
		try {
			SmsManager smsManager = getSmsManager(context, simId);
			if (smsManager == null)
				return false;
			smsManager.sendTextMessage(number, scAddress, text, sent, delivery);
			return true;
		} catch (RuntimeException e) {
			Log.w(TAG, "SMS not sent", e);
			return false;
		}
	}

	public static boolean sendMultipartTextSMS(Context context, int simId, String number, String scAddress,
			ArrayList<String> parts, ArrayList<PendingIntent> sent, ArrayList<PendingIntent> delivery) {
		try {
			SmsManager smsManager = getSmsManager(context, simId);
			if (smsManager == null)
				return false;
			smsManager.sendMultipartTextMessage(number, scAddress, parts, sent, delivery);
			return true;
		} catch (RuntimeException e) {
			Log.w(TAG, "SMS not sent", e);
			return false;
		}
	}

	@SuppressWarnings("deprecation")
	private static SmsManager getSmsManager(Context context, int simId) {
		SubscriptionInfo info = SubscriptionManager.from(context).getActiveSubscriptionInfoForSimSlotIndex(simId);
		return info == null ? null : SmsManager.getSmsManagerForSubscriptionId(info.getSubscriptionId());
	}

}
