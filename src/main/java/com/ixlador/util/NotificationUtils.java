package com.ixlador.util;

import android.app.NotificationManager;
import android.content.Context;
import android.support.v4.app.NotificationCompat;

import com.ixlador.basic.R;

public class NotificationUtils {

    public static void sendStatusbarNotification(Context context,CharSequence contentTitle,CharSequence contentText,CharSequence tickerText, int id){
        NotificationManager nManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationCompat.Builder ncomp = new NotificationCompat.Builder(context);
        ncomp.setContentTitle(contentTitle);
        ncomp.setContentText(contentText);
        ncomp.setTicker(tickerText);
        ncomp.setSmallIcon(R.drawable.ic_launcherold);
        ncomp.setAutoCancel(true);
        nManager.notify(id, ncomp.build());
    }

    public static void sendStatusbarNotification(Context context,CharSequence contentTitle,CharSequence contentText,CharSequence tickerText){
        sendStatusbarNotification(context,contentTitle,contentText,tickerText,(int)System.currentTimeMillis());
    }

    public static void sendStatusbarNotification(Context context,int contentTitle,int contentText,int tickerText){
        sendStatusbarNotification(context,contentTitle,contentText,tickerText,(int)System.currentTimeMillis());
    }

    public static void sendStatusbarNotification(Context context,int contentTitle,int contentText,int tickerText, int id){
        sendStatusbarNotification(context,
                context.getText(contentTitle),
                context.getText(contentText),
                context.getText(tickerText)
                ,id);
    }
}
