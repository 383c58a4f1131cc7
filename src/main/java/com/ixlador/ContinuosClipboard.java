package com.ixlador;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.ixlador.basic.R;
import com.ixlador.notification.DefaultSendMessageCallback;
import com.ixlador.server.ServerFacade;
import com.github.dorredor.notification.model.Notification;

import java.util.Date;
import java.util.UUID;

public class ContinuosClipboard extends EnabledFunction {

	private static final String CLIPBOARD = "Clipboard";

	private Context context;

	public ContinuosClipboard(Context context) {
		super(context, "continuos_clipboard");
		this.context = context;
		setTitleEnabled(R.string.continuos_clipboard_enabled_title);
		setTextEnabled(R.string.continuos_clipboard_enabled_text);
		setTickerEnabled(R.string.continuos_clipboard_enabled_title);
		setTitleDisabled(R.string.continuos_clipboard_disabled_title);
		setTextDisabled(R.string.continuos_clipboard_disabled_text);
		setTickerDisabled(R.string.continuos_clipboard_disabled_title);
	}

	public void init() {
		final ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
		clipboard.addPrimaryClipChangedListener(new ClipboardManager.OnPrimaryClipChangedListener() {

			@Override
			public void onPrimaryClipChanged() {
				ClipData clip = clipboard.getPrimaryClip();
				if (get() && clip != null) {
					CharSequence text = clip.getItemAt(0).getText();
					if (text != null)
						send(text.toString());
				}
			}
		});
	}

	private void send(String text) {
		Notification notification = new Notification();
		notification.setId(UUID.randomUUID().toString());
		notification.setApplication(CLIPBOARD);
		notification.setPackageName(CLIPBOARD);
		notification.setTitle(context.getString(R.string.continuos_clipboard_notification_title));
		notification.setMessage(text);
		notification.setDate(new Date());
		ServerFacade.get.sendMessage(notification, new DefaultSendMessageCallback(context, notification));
	}
}
