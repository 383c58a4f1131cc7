/*
 * Maps a callback id from an incoming command to the Callback that handles it, delegating the
 * lookup to one SelectorUtil built over a fixed array of handlers. The SMS and call handlers share
 * one phone number parser instance.
 */
package com.ixlador.callback;

import android.content.Context;

import com.ixlador.callback.implemantantions.CallCallback;
import com.ixlador.callback.implemantantions.ClearAllNotificationCallback;
import com.ixlador.callback.implemantantions.ClipboardCallback;
import com.ixlador.callback.implemantantions.ContactListSyncCallback;
import com.ixlador.callback.implemantantions.CustomNotificationCallback;
import com.ixlador.callback.implemantantions.DevicePairedCallback;
import com.ixlador.callback.implemantantions.DisconnectDeviceCallback;
import com.ixlador.callback.implemantantions.DriinCallback;
import com.ixlador.callback.implemantantions.HangoutCallback;
import com.ixlador.callback.implemantantions.HangupCallback;
import com.ixlador.callback.implemantantions.NormalRingerCallback;
import com.ixlador.callback.implemantantions.SMSCallback;
import com.ixlador.callback.implemantantions.SilenceRingerCallback;
import com.ixlador.callback.utils.PhoneNumberMessageHandler;
import com.ixlador.util.SelectorUtil;

import java.util.Map;

public class CallbackSelectorImpl implements CallbackSelector {

	private static final PhoneNumberMessageHandler HANDLER = new PhoneNumberMessageHandler();
	/**
	 * Given to SelectorUtil as the default alongside the handlers; its execute ignores the payload
	 * and its getId returns null, so it cannot share an id with any listed handler.
	 */
	private static Callback defaultCallback = new Callback() {

		@Override
		public void execute(Map<String, Object> payload, Context context) {
			
		}

		@Override
		public String getId() {
			return null;
		}
	};
	/**
	 * Built once during static initialisation, so every selector instance shares these handler
	 * objects and any state they hold.
	 */
	private static SelectorUtil<Callback, String> util = new SelectorUtil<Callback, String>(defaultCallback, new Callback[] {
			new DriinCallback(), new HangupCallback(),
			new HangoutCallback(), new SilenceRingerCallback(),
			new NormalRingerCallback(), new ClearAllNotificationCallback(),
			new DevicePairedCallback(), new SMSCallback(HANDLER),
			new DisconnectDeviceCallback(),
			new CallCallback(HANDLER), new ClipboardCallback(),
			new CustomNotificationCallback(), new ContactListSyncCallback()
			} );

	@Override
	public Callback select(String id) {
		return util.select(id);
	}

}
