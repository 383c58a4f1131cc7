package com.ixlador.notification.handling.impl;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.ixlador.NotificationBuilderSelector;
import com.ixlador.PushlineStatusBarNotification;
import com.ixlador.notification.handling.NotificationHandler;
import com.github.dorredor.notification.model.Notification;

import java.util.Date;

/**
 * Builds the notification sent to the PC through the selected NotificationBuilder.
 */
public class DefaultNotificationHandler implements NotificationHandler {

    @Override
    public Notification handle(PushlineStatusBarNotification sbn, Context context) {
        String packageName = sbn.getPackageName();
        PackageManager pkgManager = context.getPackageManager();
        android.app.Notification notification = sbn.getNotification();
        Notification notificationObj = NotificationBuilderSelector.get.select(packageName)
                .analyzeNotification(notification, packageName, pkgManager);
        notificationObj.setApplication(getApplicationName(packageName, pkgManager));
        notificationObj.setPackageName(packageName);
        notificationObj.setDate(new Date(sbn.getPostTime()));
        // recent notifications have no contentView: title and text are in the extras
        Bundle extras = notification.extras;
        if (notificationObj.getTitle() == null) {
            notificationObj.setTitle(getText(extras, android.app.Notification.EXTRA_TITLE));
        }
        if (notificationObj.getMessage() == null) {
            notificationObj.setMessage(getText(extras, android.app.Notification.EXTRA_TEXT));
        }
        return notificationObj;
    }

    private String getApplicationName(String packageName, PackageManager pkgManager) {
        try {
            return pkgManager.getApplicationLabel(pkgManager.getApplicationInfo(packageName, 0)).toString();
        } catch (PackageManager.NameNotFoundException e) {
            return packageName;
        }
    }

    private String getText(Bundle extras, String key) {
        CharSequence text = extras.getCharSequence(key);
        return text != null ? text.toString() : null;
    }
}
