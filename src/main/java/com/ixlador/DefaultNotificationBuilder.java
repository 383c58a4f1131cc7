package com.ixlador;

import android.content.pm.PackageManager;
import android.util.Log;
import android.widget.RemoteViews;

import com.github.dorredor.notification.model.Notification;

import java.util.ArrayList;
import java.util.UUID;

public class DefaultNotificationBuilder extends AbstractNotificationBuilder {

	private static final String TAG = "DefaultNotificationBuilder";

	@Override
	public Notification analyzeNotification(android.app.Notification notification, String pkgName,
			PackageManager pkgManager) {
		Notification notificationObj = new Notification();
		notificationObj.setId(UUID.randomUUID().toString());
		notificationObj.setPriority(0);
		RemoteViews views = notification.contentView;
		ArrayList<?> actions = (ArrayList<?>) get(views, "mActions");
		if (actions != null) {
			for (Object action : actions) {
				Class<? extends Object> actionClass = action.getClass();

				if (actionClass.getName().contains("ReflectionAction")) {
					Object name = get(action, "methodName");
					Object value = get(action, "value");

					// The first text set on the view is the title, the following ones are the message
					if ("setText".equals(name)) {
						if (notificationObj.getTitle() == null)
							notificationObj.setTitle(value!=null?value.toString():"---");
						else
							notificationObj.appendMessage(value!=null?value.toString() : "");
					}
					Log.d(TAG, "" + name + ": " + value);
				}
			}
		}

		String iconBase64 = iconToBase64(notification, pkgName, pkgManager);
		notificationObj.setImage(iconBase64);
		return notificationObj;
	}

	@Override
	public String getId() {
		return null;
	}


}
