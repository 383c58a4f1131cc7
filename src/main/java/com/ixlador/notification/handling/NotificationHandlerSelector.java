/*
 * Picks the handler for a notification by the package name of the app that posted it, and falls
 * back to one shared default handler for packages with no entry. The map is static, so entries
 * added through addToDoNothing affect every selector instance.
 */
package com.ixlador.notification.handling;

import android.content.Context;

import com.ixlador.notification.handling.impl.DefaultNotificationHandler;
import com.ixlador.notification.handling.impl.DoNothingNotificationHandler;
import com.ixlador.notification.handling.impl.SMSNotificationHandler;
import com.ixlador.notification.handling.impl.WhatsappHandler;

import java.util.HashMap;
import java.util.Map;

public class NotificationHandlerSelector {
    private static final DoNothingNotificationHandler DO_NOTHING_NOTIFICATION_HANDLER = new DoNothingNotificationHandler();
    private static final DefaultNotificationHandler DEFAULT = new DefaultNotificationHandler();

    /**
     * Static and unsynchronized, so puts from addToDoNothing show up in every later select call. A
     * later put for the same package replaces the earlier handler.
     */
    private static Map<String, NotificationHandler> handlers = new HashMap<String, NotificationHandler>();
    static {
        handlers.put("com.google.android.dialer", DO_NOTHING_NOTIFICATION_HANDLER);
        handlers.put("com.android.phone", DO_NOTHING_NOTIFICATION_HANDLER);
        handlers.put("com.android.mms", DO_NOTHING_NOTIFICATION_HANDLER);
        handlers.put("com.whatsapp", new WhatsappHandler());
        // The SMS handler wraps the default one, so these notifications are first built the
        // default way and then dropped if they match the last SMS kept.
        handlers.put("com.google.android.talk", new SMSNotificationHandler(DEFAULT));
    }

    /**
     * The context is ignored; the constructor does nothing.
     */
    public NotificationHandlerSelector(Context context) {
    }

    public static void addToDoNothing(String packageName) {
        handlers.put(packageName, DO_NOTHING_NOTIFICATION_HANDLER);
    }

    public NotificationHandler select(String packageName) {
        NotificationHandler notificationHandler = handlers.get(packageName);
        // Unknown packages get DEFAULT, and every stored value is non-null, so select never
        // returns null.
        if (notificationHandler == null) {
            notificationHandler = DEFAULT;
        }
        return notificationHandler;
    }
}
