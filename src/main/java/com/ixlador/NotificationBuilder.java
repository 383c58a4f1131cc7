package com.ixlador;

import android.content.pm.PackageManager;

import com.ixlador.util.Selectable;
import com.github.dorredor.notification.model.Notification;

public interface NotificationBuilder extends Selectable<String>{

	public abstract Notification analyzeNotification(android.app.Notification notification, String packageName,
			PackageManager pkgManager);

}
