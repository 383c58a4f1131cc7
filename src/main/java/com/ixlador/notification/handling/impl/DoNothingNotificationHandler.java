package com.ixlador.notification.handling.impl;

import android.content.Context;

import com.ixlador.PushlineStatusBarNotification;
import com.ixlador.notification.handling.NotificationHandler;
import com.github.dorredor.notification.model.Notification;

/**
 * Handles notifications that must be ignored.
 * It always do nothing.
 */
public class DoNothingNotificationHandler implements NotificationHandler {
    @Override
    public Notification handle(PushlineStatusBarNotification sbn, Context context) {
        // we do not want to do anything with this notification
        return null;
    }
}
