package com.ixlador.server;

import android.os.Build;

import com.ixlador.privacymode.PrivacyModeHelper;
import com.ixlador.storage.SSLSettingRepositoryImpl;
import com.github.dorredor.android.security.AndroidBase64Dekoder;
import com.github.dorredor.notification.model.Contact;
import com.github.dorredor.notification.model.Notification;
import com.github.dorredor.notification.model.NotificationResult;
import com.github.dorredor.util.security.http.BasicJsonHttpClient;
import com.github.dorredor.util.security.http.CiphredBodyHandler;
import com.github.dorredor.util.security.http.HttpBodyHandler;
import com.github.dorredor.util.security.http.JsonBodyHandler;
import com.github.dorredor.util.security.http.StringUtils;
import com.github.dorredor.util.security.http.callback.AsyncCallback;
import com.github.dorredor.util.security.model.KeyPair;
import com.github.dorredor.util.security.pairing.CodeInfo;
import com.github.dorredor.util.security.pairing.PairCode;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ServerFacadeImpl implements ServerFacade {

	private String deviceId;
	private String pushCode;
	private String serverPublicKey;
	private String version;
	private String mail;

	@Override
	public void update(String deviceId, String pushCode, KeyPair keyPair, String version, String mail) {
		if (deviceId != null)
			this.deviceId = deviceId;
		if (pushCode != null)
			this.pushCode = pushCode;
		if (keyPair != null)
			this.serverPublicKey = keyPair.getPublicKey();
		if (version != null)
			this.version = version;
		if (mail != null)
			this.mail = mail;
	}

	@Override
	public void pair(AsyncCallback<PairCode> callback) {
		post("/pair", new CodeInfo(null, pushCode, Build.MODEL), PairCode.class, callback);
	}

	@Override
	public void reusePair(AsyncCallback<PairCode> callback) {
		post("/reusePair", info(), PairCode.class, callback);
	}

	@Override
	public void resendEmail(AsyncCallback<Void> callback) {
		post("/resendEmail", info(), Void.class, callback);
	}

	@Override
	public void resetServer(AsyncCallback<Void> callback) {
		post("/reset", info(), Void.class, callback);
	}

	@Override
	public void reset() {
		deviceId = null;
		pushCode = null;
		serverPublicKey = null;
		version = null;
		mail = null;
	}

	@Override
	public boolean isPaired() {
		return StringUtils.hasText(serverPublicKey);
	}

	@Override
	public void sendMessage(Notification notification, AsyncCallback<NotificationResult> callback) {
		if (PrivacyModeHelper.get()) {
			// a copy, so that the caller keeps its message
			JsonBodyHandler json = new JsonBodyHandler();
			notification = json.stringToObject(json.objectToString(notification), Notification.class);
			notification.setMessage(null);
		}
		post("/message", notification, NotificationResult.class, callback);
	}

	@Override
	public void sendContactList(List<Contact> contacts, AsyncCallback<Void> callback) {
		post("/contacts", contacts, Void.class, callback);
	}

	private Map<String, String> info() {
		Map<String, String> info = new HashMap<String, String>();
		info.put("mail", mail);
		info.put("version", version);
		return info;
	}

	private <T> void post(String path, Object body, Class<T> resultClass, AsyncCallback<T> callback) {
		HttpBodyHandler bodyHandler = new JsonBodyHandler();
		if (isPaired()) {
			bodyHandler = new CiphredBodyHandler(bodyHandler, new KeyPair(serverPublicKey, null), new AndroidBase64Dekoder());
		}
		String scheme = new SSLSettingRepositoryImpl().read() ? "https" : "http";
		// host:port of the server; by default this machine
		String server = System.getProperty("pushline.server", "localhost:8080");
		new BasicJsonHttpClient(bodyHandler).post(scheme + "://" + server + path + "?device=" + deviceId, body,
				resultClass, callback);
	}

}
