package com.ixlador;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.provider.Telephony;
import android.telephony.SmsMessage;
import android.util.Log;

import com.ixlador.notification.DefaultSendMessageCallback;
import com.ixlador.notification.handling.impl.SMSNotificationHandler;
import com.ixlador.server.ServerFacade;
import com.github.dorredor.notification.model.Notification;

import java.util.Arrays;
import java.util.Date;

public class SmsListener extends BroadcastReceiver {

	private ImageFromPackageService imageFromPackageService = new ImageFromPackageService();
	private static final String TAG = SmsListener.class.getName();
	private static final String PHONE_NUMBER = "phoneNumber";
	private static final String SMS_APPLICATION_NAME = "Sms";
	private static final String SMS_PACKAGE_NAME = "sms";
	private static final String SMS_REPLY = "sms";
	
	public SmsListener() {
		
	}

	@Override
	public void onReceive(Context context, Intent intent) {

		if (intent.getAction().equals(
				"android.provider.Telephony.SMS_RECEIVED")) {
			Bundle bundle = intent.getExtras();
			SmsMessage[] msgs = null;
			String msgFrom = null;
			String msgBody = null;
			if (bundle != null) {
				try {
					Object[] pdus = (Object[]) bundle.get("pdus");
					msgs = new SmsMessage[pdus.length];
					for (int i = 0; i < msgs.length; i++) {
						msgs[i] = SmsMessage.createFromPdu((byte[]) pdus[i]);
						msgFrom = msgs[i].getOriginatingAddress();
						msgBody = msgBody == null ? msgs[i].getMessageBody() : msgBody + msgs[i].getMessageBody();
					}
				} catch (Exception e) {
					Log.d(TAG, e.getMessage());
				}
				if (msgBody != null && msgFrom != null) {
					incomingSms(msgFrom, msgBody, context);
				}
			}
		}
	}

	private void incomingSms(String msgFrom, String msgBody, Context context) {
		ContactInfoUtils contactInfoUtils = new ContactInfoUtils(context);
		
		Notification obj = new Notification();
		obj.setApplication(SMS_APPLICATION_NAME);
		obj.setDate(new Date());
		obj.setId(String.valueOf(msgFrom.hashCode()));
		obj.setMessage(msgBody);
		
		String contact = contactInfoUtils.getContactDisplayNameByNumber(msgFrom);
		obj.setTitle(contact);
		obj.setPostActions(Arrays.asList(SMS_REPLY));
		obj.addPayload(PHONE_NUMBER, msgFrom);
		obj.setPackageName(SMS_PACKAGE_NAME);
		
		String retrieveContactPhoto = contactInfoUtils.retrieveContactPhoto();
		if(retrieveContactPhoto != null)
			obj.setImage(retrieveContactPhoto);
		else 
		{
			String packageName = getPackageName(context);
			obj.setImage(imageFromPackageService.getAppIconInBase64(packageName, context));
		}
		
		SMSNotificationHandler.keepLastSMS(contact, msgBody);
		sendNotification(obj, context);
	}

	/**
	 * Returns the default SMS app's package, falling back to "com.android.mms" when it is unknown.
	 */
	private String getPackageName(Context context) {
		String result = getSMSPackage(context);
		if(result == null)
			result = "com.android.mms";
		
		return result;
	}
	
	@SuppressLint("NewApi")
	private String getSMSPackage(Context context) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			return Telephony.Sms.getDefaultSmsPackage(context);
		} else 
			return null;
	}
	

	private void sendNotification(Notification obj, Context context) {
		ServerFacade.get.sendMessage(obj, new DefaultSendMessageCallback(context, obj));
	}
}
