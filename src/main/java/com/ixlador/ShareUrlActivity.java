package com.ixlador;

import android.app.Activity;
import android.os.Bundle;

import com.ixlador.basic.R;
import com.ixlador.notification.DefaultSendMessageCallback;
import com.ixlador.server.ServerFacade;
import com.github.dorredor.notification.model.Notification;

import java.util.Date;

public class ShareUrlActivity extends Activity {

	private static final String SHARE_URL = "ShareUrl";

	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);        
        String data = getIntent().getDataString();
        Notification obj = new Notification();
		obj.setPriority(1);
		obj.setApplication(SHARE_URL);
		obj.setDate(new Date());
		obj.setId(data);
		obj.setMessage(getText(R.string.share_url_text) + data);
		obj.setTitle(getString(R.string.share_url_title));
		obj.setPackageName(SHARE_URL);
		obj.setUrl(data);
		
		sendNotification(obj);
		
		finish();
	}
	
	private void sendNotification(Notification obj) {
		ServerFacade.get.sendMessage(obj, new DefaultSendMessageCallback(this, obj));
	}
}
