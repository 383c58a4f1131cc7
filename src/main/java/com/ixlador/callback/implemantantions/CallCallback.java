/*
 * Places an outgoing call to a number taken from a command payload, then reports the call to the
 * server as a notification. execute checks for telephony hardware, parses the number through the
 * shared handler, sets a SIM slot on dual-SIM devices and starts the dial activity. The
 * notification carries the contact's display name and, when found, photo. Devices without
 * telephony get a local status bar notice instead.
 */
package com.ixlador.callback.implemantantions;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.ixlador.ContactInfoUtils;
import com.ixlador.basic.R;
import com.ixlador.callback.Callback;
import com.ixlador.callback.utils.PhoneNumberMessageHandler;
import com.ixlador.notification.DefaultSendMessageCallback;
import com.ixlador.server.ServerFacade;
import com.ixlador.util.NotificationUtils;
import com.ixlador.util.TelephonyInfo;
import com.github.dorredor.notification.model.Notification;

import java.util.Arrays;
import java.util.Date;
import java.util.Map;

public class CallCallback implements Callback {

	private static final String PHONE_APPLICATION_NAME = "Phone";

	private static final String PHONE_PACKAGE_NAME = "phone";

	private static final String DEFAULT_PHONE_ID = "9000";

	private static final String CALL = "call";

	private static final String DECLINE = "hangup";

	private static final String PHONE_NUMBER = "phoneNumber";

	private static final int CALL_PRIORITY = 2;

	private PhoneNumberMessageHandler handler;

	public CallCallback(PhoneNumberMessageHandler handler) {
		this.handler = handler;
	}

	@Override
	public void execute(Map<String, Object> payload, Context context) {
		// Without the telephony feature no call can be placed, so the else branch only shows a
		// status bar notice.
		boolean hasCallPhone = context.getPackageManager().hasSystemFeature(
				PackageManager.FEATURE_TELEPHONY);

		if (hasCallPhone) {
			Object contact = payload.get(PHONE_NUMBER);
			String phoneNumber = handler.parsePhoneNumber(contact);

			// A null parse result means no usable number, and the call and its notification are
			// both skipped silently.
			if (phoneNumber != null) {
				Integer slot = (Integer) payload.get("simSlot");
				Intent callIntent = new Intent(Intent.ACTION_CALL);
				// A missing simSlot falls back to slot 0.
				handleDualSim(slot != null ? slot : 0, callIntent, context);

				callIntent.setData(Uri.parse("tel:" + phoneNumber));
				// FLAG_ACTIVITY_NEW_TASK lets startActivity work when the context is not an
				// Activity.
				callIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(callIntent);
				sendNotification(context, phoneNumber);
			}
		} else {
			NotificationUtils
					.sendStatusbarNotification(
							context,
							context.getText(R.string.permission_not_present_title),
							context.getText(R.string.permission_not_present_ticker),
							context.getText(R.string.permission_not_present_text_call));
		}

	}

	/**
	 * Only dual-SIM devices get the slot extras, written under two keys; single-SIM intents carry
	 * no slot.
	 */
	private void handleDualSim(Integer slot, Intent callIntent, Context context) {
		TelephonyInfo instance = TelephonyInfo.getInstance(context);
		if (instance.isDualSIM()) {
			callIntent.putExtra("com.android.phone.extra.slot", slot);
			callIntent.putExtra("simSlot", slot);
		}
	}

	@SuppressWarnings("deprecation")
	private void sendNotification(Context context, String incomingNumber) {
		Notification notificationObj = new Notification();
		notificationObj.setPriority(CALL_PRIORITY);
		notificationObj.setApplication(PHONE_APPLICATION_NAME);
		notificationObj.setDate(new Date());
		notificationObj.setId(DEFAULT_PHONE_ID);
		ContactInfoUtils contactInfoUtils = new ContactInfoUtils(context);
		notificationObj.setMessage(incomingNumber);
		notificationObj.setTitle(context.getString(
				R.string.callback_call_ok_title, contactInfoUtils
						.getContactDisplayNameByNumber(incomingNumber)));
		notificationObj.setActions(Arrays.asList(DECLINE));
		notificationObj.setPostActions(Arrays.asList(CALL));
		notificationObj.addPayload(PHONE_NUMBER, incomingNumber);
		notificationObj.setPackageName(PHONE_PACKAGE_NAME);
		String retrieveContactPhoto = contactInfoUtils.retrieveContactPhoto();

		if (retrieveContactPhoto != null) {
			notificationObj.setDate(new Date());
			notificationObj.setImage(retrieveContactPhoto);
		}
		sendNotification(notificationObj, context);
	}

	private void sendNotification(Notification notificationObj, Context context) {
		ServerFacade.get.sendMessage(notificationObj,
				new DefaultSendMessageCallback(context, notificationObj));

	}

	@Override
	public String getId() {
		return CALL;
	}

}
