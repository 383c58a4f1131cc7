/*
 * Posts a sample local notification, but only when ServerFacade reports the device as paired;
 * otherwise it shows a long toast asking the user to pair first. Before posting, it starts the
 * NLServiceUtil service if NLServiceUtil.isRunning says it is not running.
 */
package com.ixlador.settings;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;
import android.widget.Toast;

import com.ixlador.NLServiceUtil;
import com.ixlador.basic.R;
import com.ixlador.server.ServerFacade;

public class TestNotificationSettingAction implements SettingAction {
    private Context activity;

    public TestNotificationSettingAction(Context activity) {
        this.activity = activity;
    }

    @Override
    public void doAction() {
        if (ServerFacade.get.isPaired()) {
            if (!NLServiceUtil.isRunning(this.activity)) {
                this.activity.startService(new Intent(this.activity, NLServiceUtil.class));
            }

            // The big text style repeats the same title and text, so the expanded view shows the
            // full message.
            NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
            bigTextStyle.setBigContentTitle(this.activity.getString(R.string.test_notification_title));
            bigTextStyle.bigText(this.activity.getString(R.string.test_notification_text));

            NotificationManager nManager = (NotificationManager)this.activity.getSystemService(Context.NOTIFICATION_SERVICE);
            NotificationCompat.Builder ncomp = new NotificationCompat.Builder(this.activity);
            ncomp.setContentTitle(this.activity.getString(R.string.test_notification_title));
            ncomp.setContentText(this.activity.getString(R.string.test_notification_text));
            ncomp.setTicker(this.activity.getString(R.string.test_notification_ticker));
            ncomp.setSmallIcon(R.drawable.ic_launcherold);
            ncomp.setAutoCancel(true);
            ncomp.setStyle(bigTextStyle);
            // The id is the current time cast to int, so repeated taps normally post separate
            // notifications instead of replacing one; the cast keeps only the low 32 bits and can
            // yield a negative id.
            nManager.notify((int)System.currentTimeMillis(), ncomp.build());
        } else {
            Toast toast = Toast.makeText(this.activity, R.string.pairBefore, Toast.LENGTH_LONG);
            toast.show();
        }
    }
}
