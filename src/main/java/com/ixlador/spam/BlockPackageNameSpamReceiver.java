/*
 * Handles the broadcast sent by the action button of a spam notification. It reads the package
 * name, a block flag and the notification id from the extras, then adds or removes that package in
 * the blacklist. It saves the whole set and cancels the notification that carried the button.
 */
package com.ixlador.spam;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ixlador.storage.ApplicationBlackListRepository;
import com.ixlador.storage.CachedApplicationBlackListRepository;

import java.util.HashSet;

public class BlockPackageNameSpamReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        final String packageName = intent.getStringExtra(SpamFilter.KEY);

        // A missing flag counts as block. SpamFilter sends false only from its block notification,
        // so that button undoes an earlier block.
        final boolean block = intent.getBooleanExtra(SpamFilter.BLOCK,true);

        final int notificationId = intent.getIntExtra(SpamFilter.NOTIFICATION_ID, 0);

        final ApplicationBlackListRepository applicationBlackListRepository = new CachedApplicationBlackListRepository(

                context);

        // The cached repository hands back its shared static set, so this add or remove changes
        // the cache before save writes it to the file.
        final HashSet<String> list = applicationBlackListRepository.list();

        if(block) {
            list.add(packageName);
        }else{
            list.remove(packageName);
        }

        applicationBlackListRepository.save(list);

        final NotificationManager nManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        nManager.cancel(notificationId);

    }

}
