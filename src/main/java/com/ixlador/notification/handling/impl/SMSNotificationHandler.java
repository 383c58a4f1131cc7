package com.ixlador.notification.handling.impl;

import android.content.Context;

import com.ixlador.PushlineStatusBarNotification;
import com.ixlador.notification.handling.NotificationHandler;
import com.github.dorredor.notification.model.Notification;

/**
 * Handles SMS notifications
 */
public class SMSNotificationHandler implements NotificationHandler {

    private NotificationHandler delegate;
    private static String sender;
    private static String message;

    /**
     * Keeps the last received SMS, so that a notification carrying the same
     * sender and text is not sent again.
     * @param phoneNumber sender of the SMS
     * @param smsText text of the SMS
     */
    public static void keepLastSMS(String phoneNumber, String smsText) {
        sender = phoneNumber;
        message = smsText;
    }

    public SMSNotificationHandler(NotificationHandler delegate) {
        this.delegate = delegate;
    }

    @Override
    public Notification handle(PushlineStatusBarNotification sbn, Context context) {
        Notification notification = this.delegate.handle(sbn, context);
        if (isNotificationAlreadySent(notification)) {
            notification = null; // do not send notification if it was already received by SMS receiver
        }
        return notification;
    }

    private boolean isNotificationAlreadySent(Notification notification) {
        boolean sameMsgAndNotf = this.hasSameSender(notification) && this.hasSameMessage(notification);
        // reseting last SMS
        keepLastSMS(null, null);
        return sameMsgAndNotf;
    }

    private boolean hasSameSender(Notification notification) {
        String text = getTextToTest(notification);
        return text != null && sender != null && text.contains(sender);
    }

    private boolean hasSameMessage(Notification notification) {
        String text = getTextToTest(notification);
        return text != null && message != null && text.contains(message);
    }

    private String getTextToTest(Notification notification) {
        return notification.getMessage() + " " + notification.getTitle();
    }
}
