/*
 * Toggles the stored remote phone control flag and confirms the new state with a notification. It
 * reads the flag, saves its opposite, then fills a builder and a big text style with the matching
 * disabled or enabled title and message. Each confirmation uses the fixed id
 * TOGGLE_REMOTE_PHONE_CONTROL_NOTIFICATION_ID, so a new toggle replaces the previous notification
 * instead of adding another.
 */
package com.ixlador.settings;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.support.v4.app.NotificationCompat;

import com.ixlador.basic.R;
import com.ixlador.storage.RemotePhoneControlSettingRepository;

public class ToggleRemoteControllSettingAction implements SettingAction {
    private Activity activity;
    private RemotePhoneControlSettingRepository remotePhoneControlSettingRepository;
    public final static int TOGGLE_REMOTE_PHONE_CONTROL_NOTIFICATION_ID = 222;

    public ToggleRemoteControllSettingAction(Activity activity, RemotePhoneControlSettingRepository remotePhoneControlSettingRepository) {
        this.activity = activity;
        this.remotePhoneControlSettingRepository = remotePhoneControlSettingRepository;
    }

    @Override
    public void doAction() {
        NotificationManager nManager = (NotificationManager)this.activity.getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationCompat.Builder nBuilder = new NotificationCompat.Builder(this.activity);
        NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();

        // A stored true means control is on: it is saved as false and the disabled texts are used;
        // the else branch does the reverse with the enabled texts.
        if (this.remotePhoneControlSettingRepository.read()) {
            this.remotePhoneControlSettingRepository.save(false);

            bigTextStyle.setBigContentTitle(format(R.string.settings_remote_phone_control_disabled_notification_title));
            bigTextStyle.bigText(format(R.string.settings_remote_phone_control_disabled_notification_message));

            nBuilder.setContentTitle(format(R.string.settings_remote_phone_control_disabled_notification_title));
            nBuilder.setContentText(format(R.string.settings_remote_phone_control_disabled_notification_message));
            nBuilder.setTicker(format(R.string.settings_remote_phone_control_disabled_notification_title));
        } else {
            this.remotePhoneControlSettingRepository.save(true);

            bigTextStyle.setBigContentTitle(format(R.string.settings_remote_phone_control_enabled_notification_title));
            bigTextStyle.bigText(format(R.string.settings_remote_phone_control_enabled_notification_message));

            nBuilder.setContentTitle(format(R.string.settings_remote_phone_control_enabled_notification_title));
            nBuilder.setContentText(format(R.string.settings_remote_phone_control_enabled_notification_message));
            nBuilder.setTicker(format(R.string.settings_remote_phone_control_enabled_notification_title));
        }

        // Applied after the branch because both branches fill the same style object.
        nBuilder.setStyle(bigTextStyle);
        nBuilder.setSmallIcon(R.drawable.ic_launcherold);
        nBuilder.setAutoCancel(true);
        nManager.notify(ToggleRemoteControllSettingAction.TOGGLE_REMOTE_PHONE_CONTROL_NOTIFICATION_ID, nBuilder.build());

    }

    /**
     * Loads a string resource and passes it through String.format. No call here passes params, so
     * a plain resource text comes back unchanged, while a text with format specifiers is still
     * formatted, for example %% becomes %.
     */
    private String format(int id, Object... params) {
        String string = this.activity.getResources().getString(id);
        return String.format(string, params);
    }
}
