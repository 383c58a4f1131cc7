/*
 * Shows a local status bar notification built from a payload's title, ticker and url. The work is
 * posted to a Handler on the main looper, so execute returns at once and building happens on the
 * main thread. A null payload or missing title produces nothing.
 */
package com.ixlador.callback.implemantantions;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.support.v4.app.NotificationCompat;

import com.ixlador.basic.R;
import com.ixlador.callback.Callback;

import java.util.Map;

public class CustomNotificationCallback implements Callback {

	private static final String TICKER_KEY = "ticker";

	private static final String URL_KEY = "url";

	private static final String TITLE_KEY = "title";

	@Override
	public void execute(Map<String, Object> payload, Context context) {
		if (payload != null) {
			notifyUser(context, payload);
		}
	}

	private void notifyUser(final Context context,
			final Map<String, Object> payload) {
		Handler handler = new Handler(context.getMainLooper());
		handler.post(new Runnable() {

			@Override
			public void run() {
				String title = (String) payload.get(TITLE_KEY);
				String ticker = (String) payload.get(TICKER_KEY);
				String url = (String) payload.get(URL_KEY);
				if (title != null) {
					NotificationManager nManager = (NotificationManager) context
							.getSystemService(Context.NOTIFICATION_SERVICE);
					NotificationCompat.Builder ncomp = new NotificationCompat.Builder(context);
					ncomp.setContentTitle(title);
					// The ticker serves as both content text and ticker, and may be null.
					ncomp.setContentText(ticker);
					ncomp.setTicker(ticker);
					ncomp.setSmallIcon(R.drawable.ic_launcherold);
					ncomp.setAutoCancel(true);
					// Only a non-empty url gets a tap action, opening it with ACTION_VIEW through
					// a PendingIntent with request code 0.
					if (url != null && !url.isEmpty()) {
						Intent notificationIntent = new Intent(
								Intent.ACTION_VIEW, Uri.parse(url));
						PendingIntent contentIntent = PendingIntent
								.getActivity(context, 0, notificationIntent, 0);
						ncomp.setContentIntent(contentIntent);
					}
					// The current time truncated to int is the notification id, so each call
					// normally posts a separate notification instead of replacing the last.
					nManager.notify((int) System.currentTimeMillis(),
							ncomp.build());
				}
			}
		});
	}

	@Override
	public String getId() {
		return "custom";
	}

}
