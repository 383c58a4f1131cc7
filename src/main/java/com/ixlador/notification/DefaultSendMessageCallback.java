package com.ixlador.notification;

import android.content.Context;
import android.content.Intent;

import com.ixlador.MainActivityStatusImageController;
import com.ixlador.NLServiceUtil;
import com.ixlador.services.Constants;
import com.ixlador.spam.SpamFilter;
import com.ixlador.storage.KnownServerImagesRepository;
import com.ixlador.storage.KnownServerImagesRepositoryImpl;
import com.ixlador.storage.WebClientInfoRepositoryImpl;
import com.github.dorredor.android.security.http.callback.DefaultAsyncCallback;
import com.github.dorredor.notification.model.Notification;
import com.github.dorredor.notification.model.NotificationResult;

import java.util.HashSet;

/**
 * Customized Async Http, to manage progress dialogs
 * @see DefaultAsyncCallback
 */
public class DefaultSendMessageCallback extends DefaultAsyncCallback<NotificationResult> {
    /**
     * Features do the list of images that exists on server
     */
    private KnownServerImagesRepository serverImagesList;
    /**
     * Application context (Android specific)
     */
    private Context target;
    /**
     * Reposity of file w/ pairing data
     */
    private WebClientInfoRepositoryImpl webClientInfoRepository;

    private final Notification notificationObj;

    /**
     * Build an instance of this class
     * @param target Android context
     */
    public DefaultSendMessageCallback(Context target, Notification notificationObj) {
        super(target);
        this.webClientInfoRepository = new WebClientInfoRepositoryImpl(target);
        this.serverImagesList = new KnownServerImagesRepositoryImpl(target);
        this.target = target;
        this.notificationObj = notificationObj;
        SpamFilter.registerNotification(notificationObj, target);
    }

    /**
     * Called when message is sent correctly and broadcast to update status image and notification success image if needed
     * @see DefaultAsyncCallback#defaultOnSuccess(Object)
     * @param resultingDTO response dto from server
     */
    @Override
    public void defaultOnSuccess(NotificationResult resultingDTO) {
        String imageId = resultingDTO.getSavedImageId();
        saveKnownImage(imageId);

        Intent i = new Intent(NLServiceUtil.INTENT);
        i.putExtra(Constants.NOTIFICATION_EVENT, notificationObj.getMessage() + "\n");
        this.target.sendBroadcast(i);

        if (!this.webClientInfoRepository.isWebClientPaired()) {
            Intent mIntent = new Intent(MainActivityStatusImageController.Constants.UPDATE_PC_STATUS_IMAGE);
            mIntent.putExtra(MainActivityStatusImageController.Constants.IS_AVAILABLE, Boolean.TRUE);
            target.sendBroadcast(mIntent);
        }
    }

    /**
     * Save a known server image
     * @param imageId image ID
     */
    private void saveKnownImage(String imageId) {
        if (imageId != null) {
            HashSet<String> list = serverImagesList.list();
            if (!list.contains(imageId)) {
                list.add(imageId);
                serverImagesList.save(list);
            }
        }
    }
}
