package com.ixlador.server;

import com.github.dorredor.notification.model.Contact;
import com.github.dorredor.notification.model.Notification;
import com.github.dorredor.notification.model.NotificationResult;
import com.github.dorredor.util.security.http.callback.AsyncCallback;
import com.github.dorredor.util.security.model.KeyPair;
import com.github.dorredor.util.security.pairing.PairCode;

import java.util.List;

public interface ServerFacade {

	ServerFacade get = new ServerFacadeImpl();

	void update(String deviceId, String pushCode, KeyPair keyPair, String version, String mail);

	void pair(AsyncCallback<PairCode> callback);

	void reusePair(AsyncCallback<PairCode> callback);

	void resendEmail(AsyncCallback<Void> callback);

	void resetServer(AsyncCallback<Void> callback);

	void reset();

	boolean isPaired();

	void sendMessage(Notification notification, AsyncCallback<NotificationResult> callback);

	void sendContactList(List<Contact> contacts, AsyncCallback<Void> callback);

}
