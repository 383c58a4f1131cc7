package com.ixlador;

import android.content.Context;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.ixlador.call.AudioCallReplication;
import com.ixlador.notification.DefaultSendMessageCallback;
import com.ixlador.server.ServerFacade;
import com.github.dorredor.notification.model.Notification;

import java.util.Arrays;
import java.util.Date;
import java.util.UUID;

/**
 * Sends incoming calls to the PC.
 */
public class CallStateListener extends PhoneStateListener {

	private static final String PHONE_APPLICATION_NAME = "Phone";
	private static final String PHONE_PACKAGE_NAME = "phone";
	private static final String DECLINE = "hangup";
	private static final String PHONE_NUMBER = "phoneNumber";
	private static final int CALL_PRIORITY = 2;

	private Context context;
	private AudioCallReplication audioCallReplication = new AudioCallReplication();

	public CallStateListener(Context context) {
		this.context = context;
	}

	@Override
	public void onCallStateChanged(int state, String incomingNumber) {
		switch (state) {
		case TelephonyManager.CALL_STATE_RINGING:
			sendNotification(incomingNumber);
			break;
		case TelephonyManager.CALL_STATE_OFFHOOK:
			audioCallReplication.start();
			break;
		case TelephonyManager.CALL_STATE_IDLE:
			audioCallReplication.end();
			break;
		}
	}

	private void sendNotification(String incomingNumber) {
		ContactInfoUtils contactInfoUtils = new ContactInfoUtils(context);
		Notification notificationObj = new Notification();
		notificationObj.setId(UUID.randomUUID().toString());
		notificationObj.setPriority(CALL_PRIORITY);
		notificationObj.setApplication(PHONE_APPLICATION_NAME);
		notificationObj.setPackageName(PHONE_PACKAGE_NAME);
		notificationObj.setDate(new Date());
		notificationObj.setTitle(contactInfoUtils.getContactDisplayNameByNumber(incomingNumber));
		notificationObj.setMessage(incomingNumber);
		notificationObj.setActions(Arrays.asList(DECLINE));
		notificationObj.addPayload(PHONE_NUMBER, incomingNumber);
		notificationObj.setImage(contactInfoUtils.retrieveContactPhoto());
		ServerFacade.get.sendMessage(notificationObj, new DefaultSendMessageCallback(context, notificationObj));
	}
}
