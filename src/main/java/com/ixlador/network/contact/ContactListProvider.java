/*
 * Contract for loading the full list of contacts, given an Android context.
 */
package com.ixlador.network.contact;

import android.content.Context;

import com.github.dorredor.notification.model.Contact;

import java.util.List;

public interface ContactListProvider {
	List<Contact> getAllContacts(Context context);
}
