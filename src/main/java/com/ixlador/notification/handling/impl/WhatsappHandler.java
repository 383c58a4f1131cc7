package com.ixlador.notification.handling.impl;

import android.content.Context;

import com.ixlador.PushlineStatusBarNotification;
import com.ixlador.notification.handling.NotificationHandler;
import com.github.dorredor.notification.model.Notification;

/**
 * Handles WhatsApp notifications: the chats are sent, the group summary is not.
 */
public class WhatsappHandler implements NotificationHandler {

    private NotificationHandler delegate = new DefaultNotificationHandler();

    @Override
    public Notification handle(PushlineStatusBarNotification sbn, Context context) {
        if ((sbn.getNotification().flags & android.app.Notification.FLAG_GROUP_SUMMARY) != 0) {
            return null;
        }
        return delegate.handle(sbn, context);
    }
}
