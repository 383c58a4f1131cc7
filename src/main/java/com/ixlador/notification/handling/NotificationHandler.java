/*
 * Turns a captured status-bar notification into a Notification to forward, or returns null to drop
 * it.
 */
package com.ixlador.notification.handling;

import android.content.Context;

import com.ixlador.PushlineStatusBarNotification;
import com.github.dorredor.notification.model.Notification;

public interface NotificationHandler {
    Notification handle(PushlineStatusBarNotification sbn, Context context);
}
