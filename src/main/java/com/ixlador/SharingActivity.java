package com.ixlador;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.ixlador.basic.R;
import com.ixlador.notification.DefaultSendMessageCallback;
import com.ixlador.server.ServerFacade;
import com.github.dorredor.notification.model.Notification;
import com.github.dorredor.util.URLUtils;

import java.util.Date;

public class SharingActivity extends Activity {

	private static final String SHARE_TEXT = "SHARE_TEXT";

	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        String action = intent.getAction();
        String type = intent.getType();

        if (Intent.ACTION_SEND.equals(action) && type != null && "text/plain".equals(type)) {
            handleSendText(intent); 
        }
		
		finish();
	}
	
	private void handleSendText(Intent intent) {
        String sharedText = intent.getStringExtra(Intent.EXTRA_TEXT);
		Notification obj = new Notification();
		obj.setPriority(1);
		obj.setApplication(SHARE_TEXT);
		obj.setDate(new Date());
		obj.setId(System.currentTimeMillis() + SHARE_TEXT);
		obj.setMessage(sharedText);
		obj.setTitle(getString(R.string.share_title));
		obj.setPackageName(SHARE_TEXT);
		obj.setUrl(URLUtils.extratUrl(sharedText));
		
		sendNotification(obj);
	}

	private void sendNotification(Notification obj) {
		ServerFacade.get.sendMessage(obj, new DefaultSendMessageCallback(this, obj));
	}
}
