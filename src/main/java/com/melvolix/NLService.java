package com.melvolix;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.RemoteInput;
import android.app.TaskStackBuilder;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.ixlador.ApplicationInitializer;
import com.ixlador.MainActivity;
import com.ixlador.NLServiceUtil;
import com.ixlador.PushlineStatusBarNotification;
import com.ixlador.R;
import com.ixlador.notification.DefaultSendMessageCallback;
import com.ixlador.notification.handling.NotificationHandler;
import com.ixlador.notification.handling.NotificationHandlerSelector;
import com.ixlador.server.ServerFacade;
import com.ixlador.storage.ApplicationBlackListRepository;
import com.ixlador.storage.CachedApplicationBlackListRepository;
import com.ixlador.util.VersionUtil;

import java.util.ArrayList;

public class NLService extends NotificationListenerService {
	private static final int NLSERVICE_NOTIFICATION_ID = 111;
	private static final String TAG = NLService.class.getName();
	private NotificationHandlerSelector notificationHandlerSelector;

	private NLServiceReceiver nlServiceReceiver;
	private ApplicationBlackListRepository storage;

	// Constructor
	public NLService() {
		super();
		notificationHandlerSelector = new NotificationHandlerSelector(this);
	}

	@Override
	public void onCreate() {
		super.onCreate();

		new ApplicationInitializer(this).initApplication(VersionUtil.getVersion(this));

		Notification serviceNotification = buildServiceStatusNotification();
		startForeground(NLSERVICE_NOTIFICATION_ID, serviceNotification);

		nlServiceReceiver = new NLServiceReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction(NLServiceUtil.INTENT);
		filter.addAction(NLServiceUtil.ACTION_STOP_NOTIFICATION_SERVICE);
		registerReceiver(nlServiceReceiver, filter, "com.ixlador.permission.SERVICE_COMMAND", null);

		storage = new CachedApplicationBlackListRepository(this);

		openAfterNotificationActivation(this, MainActivity18.class);
	}

	private void openAfterNotificationActivation(NLService service, Class<MainActivity18> activityClass) {
		LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(this);
		Intent intent = new Intent(MainActivity.AFTER_NOTIFICATION_ACCESS_ACTION);
		localBroadcastManager.sendBroadcast(intent);
	}

	/**
	 * Create a notification containing the Push Line status and the quick
	 * command to stop the service immediately.
	 * 
	 * @return the foreground service notification
	 */
	private Notification buildServiceStatusNotification() {

		Intent stopIntent = new Intent(NLServiceUtil.ACTION_STOP_NOTIFICATION_SERVICE);
		PendingIntent stopPIntent = PendingIntent.getBroadcast(this, 0, stopIntent, 0);

		PendingIntent pIntent = null;

		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
			pIntent = buildNavigationStack();
		}

		return new NotificationCompat.Builder(this)

		// For Small icon you have to use a transparent PNG
				.setSmallIcon(R.drawable.logoupbar)

				// Title
				.setContentTitle(getString(R.string.service_notification_title))

				// Description
				.setContentText(getString(R.string.service_notification_message))

				// Set pending Intent to open main app on notification click
				.setContentIntent(pIntent)

				// Min priority, notification will be the last
				.setPriority(Notification.PRIORITY_MIN)

				// Stop button below body
				.addAction(R.drawable.logoupbar, getString(R.string.service_notification_stop_button), stopPIntent)

				.build();
	}

	/**
	 * @return a pending intent opening the main activity with its parent stack
	 */
	private PendingIntent buildNavigationStack() {
		Intent activityIntent = new Intent(this, MainActivity18.class);
		TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);
		stackBuilder.addParentStack(MainActivity18.class);
		stackBuilder.addNextIntent(activityIntent);
		return stackBuilder.getPendingIntent(0, PendingIntent.FLAG_CANCEL_CURRENT);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		unregisterReceiver(nlServiceReceiver);
		stopForeground(true);
	}

	@Override
	public void onNotificationPosted(StatusBarNotification sbn) {
		try {
			String packageName = sbn.getPackageName();
			if (!isInBlackList(packageName)) {
				NotificationHandler selected = notificationHandlerSelector.select(packageName);
				PushlineStatusBarNotification psbn = new PushlineStatusBarNotification(sbn.getPackageName(), sbn.getId(), sbn.getTag(), 0, sbn.getPackageName(), 0, sbn.getNotification(), sbn.getPostTime(), 0);

				Bundle bundle = sbn.getNotification().extras;

				for (String key : bundle.keySet()) {
					Object value = bundle.get(key);

					if ("android.wearable.EXTENSIONS".equals(key)) {

						Bundle wearBundle = (Bundle) value;

						for (String keyInner : wearBundle.keySet()) {
							Object valueInner = wearBundle.get(keyInner);

							if (keyInner != null && valueInner != null) {
								
								if ("actions".equals(keyInner)) {

									if (valueInner instanceof ArrayList) {
										
										ArrayList<Notification.Action> actions = new ArrayList<Notification.Action>();
										
										@SuppressWarnings("unchecked")
										ArrayList<Notification.Action> alist = (ArrayList<Notification.Action>) valueInner;
										
										actions.addAll(alist);
										
										for(Notification.Action act : actions){
											if(act.getRemoteInputs() != null){
												RemoteInput [] remoteInputs = act.getRemoteInputs();
												
											}
										}
										
										
									}
								}

							}
						}

					}
				}

				com.github.dorredor.notification.model.Notification notification = selected.handle(psbn, this);
				if (notification != null) {
					sendNotificationEvent(notification);
				}
			}
		} catch (RuntimeException e) {
			Log.e(TAG, "NLService throws exception: ", e);
		}
	}

	private boolean isInBlackList(String packageName) {
		return storage.list().contains(packageName);
	}

	/**
	 * Send the result to the Push Line server
	 * 
	 * @param notificationObj
	 */
	private void sendNotificationEvent(com.github.dorredor.notification.model.Notification notificationObj) {
		ServerFacade.get.sendMessage(notificationObj, new DefaultSendMessageCallback(this, notificationObj));
	}

	@Override
	public void onNotificationRemoved(StatusBarNotification sbn) {
	}

	class NLServiceReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (NLServiceUtil.ACTION_STOP_NOTIFICATION_SERVICE.equals(intent.getAction())) {
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) NLService.this.requestUnbind();
				NLService.this.stopSelf();
			}
			String command = intent.getStringExtra("command");
			if (command != null) {
				if (command.equals("clearall")) {
					NLService.this.cancelAllNotifications();
				}
			}
		}
	}

}
