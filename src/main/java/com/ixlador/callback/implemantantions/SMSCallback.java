/*
 * Sends a text message from a command payload to a parsed phone number, with a SIM-specific path
 * on dual-SIM devices. When telephony, number and text are all present, the text is split with
 * divideMessage and sent as one or several parts. The dual-SIM path sends through SmsUtil and
 * reports success; the single-SIM path calls SmsManager directly. Status bar notices confirm a
 * send or report a failure or missing telephony.
 */
package com.ixlador.callback.implemantantions;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.SmsManager;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;

import com.ixlador.basic.R;
import com.ixlador.callback.Callback;
import com.ixlador.callback.utils.PhoneNumberMessageHandler;
import com.ixlador.callback.utils.SmsUtil;
import com.ixlador.util.NotificationUtils;
import com.ixlador.util.TelephonyInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SMSCallback implements Callback {

	private static final String SIM_ID = "simSlot";

	private static final String TEXT = "text";

	private static final String PHONE_NUMBER = "phoneNumber";

	private PhoneNumberMessageHandler handler;

	public SMSCallback(PhoneNumberMessageHandler handler) {
		this.handler = handler;
	}

	@Override
	public void execute(Map<String, Object> payload, Context context) {
		boolean hasSendSMS = context.getPackageManager().hasSystemFeature(
				PackageManager.FEATURE_TELEPHONY);

		if (hasSendSMS) {
			String text = (String) payload.get(TEXT);
			Object contact = payload.get(PHONE_NUMBER);
			String phoneNumber = handler.parsePhoneNumber(contact);
			// Starts true, so a missing number or text and the single-SIM path never show the
			// failure notice; only the dual-SIM send can set it false.
			boolean result = true;
			if (phoneNumber != null && text != null) {
				TelephonyInfo instance = TelephonyInfo.getInstance(context);

				if (instance.isDualSIM()) {
					// A missing simSlot defaults to 0.
					Integer simID = (payload.get(SIM_ID)) != null ? (Integer) payload
							.get(SIM_ID) : 0;
					SmsManager smsManager = getSmsManager(simID, context);
					result = directSendSMSMultiSim(smsManager, context, simID,
							text, phoneNumber);

				} else {
					// Passing null skips the subscription lookup and yields
					// SmsManager.getDefault().
					SmsManager smsManager = getSmsManager(null, context);
					directSendSMS(smsManager, context, text, phoneNumber);
				}

			}
			if (!result) {						
				NotificationUtils
						.sendStatusbarNotification(
								context,
								context.getText(R.string.permission_not_present_title),
								context.getText(R.string.permission_not_present_ticker),
								context.getText(R.string.permission_not_present_text_sms));	
			}

		} else {
			NotificationUtils
					.sendStatusbarNotification(
							context,
							context.getText(R.string.permission_not_present_title),
							context.getText(R.string.permission_not_present_ticker),
							context.getText(R.string.permission_not_present_text_sms));
		}
	}

	@SuppressLint("NewApi")
	private SmsManager getSmsManager(Integer simId, Context context) {
		SmsManager smsManager = null;
		if (simId != null && simId >= 0
				&& Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
			int subscriptionId = getSubscriptionId(simId, context);
			smsManager = SmsManager.getSmsManagerForSubscriptionId(subscriptionId);
		}
		if (smsManager == null) {
			smsManager = SmsManager.getDefault();
		}
		return smsManager;
	}

	@SuppressLint("NewApi")
	private int getSubscriptionId(Integer simId, Context context) {
		SubscriptionManager subscriptionManager = SubscriptionManager
				.from(context);
		List<SubscriptionInfo> subscriptionInfoList = subscriptionManager
				.getActiveSubscriptionInfoList();
		int subscriptionId;
		if (subscriptionInfoList.size() > simId) {
			subscriptionId = subscriptionInfoList.get(simId)
					.getSubscriptionId();
		} else {
			subscriptionId = subscriptionInfoList.get(0).getSubscriptionId();
		}
		return subscriptionId;
	}

	private boolean directSendSMSMultiSim(SmsManager smsManager,
			Context context, int simId, String text, String phoneNumber) {
		// The manager here only divides the text; the send itself goes through SmsUtil with the
		// slot index.
		ArrayList<String> messageList = smsManager.divideMessage(text);
		boolean result;
		if (messageList.size() > 1) {
			result = SmsUtil.sendMultipartTextSMS(context, simId, phoneNumber,
					null, messageList, null, null);
		} else {
			result = SmsUtil.sendSMS(context, simId, phoneNumber, null, text,
					null, null);
		}

		// Confirmation shows only when SmsUtil reports success, and the result is returned so
		// execute can show the failure notice.
		if (result) {
			NotificationUtils.sendStatusbarNotification(context,
					context.getText(R.string.sms_sent), text,
					context.getText(R.string.sms_sent_ticker));
		}
		return result;
	}

	private void directSendSMS(SmsManager smsManager, Context context,
			String text, String phoneNumber) {
		ArrayList<String> messageList = smsManager.divideMessage(text);
		if (messageList.size() > 1) {
			smsManager.sendMultipartTextMessage(phoneNumber, null,
					messageList, null, null);
		} else {
			smsManager
					.sendTextMessage(phoneNumber, null, text, null, null);
		}
		// This path has no success check and shows the sent notice once the SmsManager calls
		// return.
		NotificationUtils.sendStatusbarNotification(context,
				context.getText(R.string.sms_sent), text,
				context.getText(R.string.sms_sent_ticker));
	}

	@Override
	public String getId() {
		return "sms";
	}

}
