package com.ixlador.callback.implemantantions;

import android.content.Context;

import com.ixlador.callback.Callback;
import com.ixlador.network.contact.impl.ContactListProviderImpl;
import com.ixlador.server.ServerFacade;
import com.github.dorredor.android.security.http.callback.DefaultAsyncCallback;
import com.github.dorredor.notification.model.Contact;

import java.util.List;
import java.util.Map;

public class ContactListSyncCallback implements Callback {

	@Override
	public void execute(Map<String, Object> payload, Context context) {
		List<Contact> contacts = new ContactListProviderImpl().getAllContacts(context);
		ServerFacade.get.sendContactList(contacts, new DefaultAsyncCallback<Void>(context) {

			@Override
			public void defaultOnSuccess(Void object) {
			}
		});
	}

	@Override
	public String getId() {
		return "contactListSync";
	}

}
