/*
 * Contact provider reading the phone numbers of the device's contacts, one contact per number.
 */
package com.ixlador.network.contact.impl;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract.CommonDataKinds.Phone;

import com.ixlador.network.contact.ContactListProvider;
import com.github.dorredor.notification.model.Contact;

import java.util.LinkedList;
import java.util.List;

public class ContactListProviderImpl implements ContactListProvider {

	@Override
	public List<Contact> getAllContacts(Context context) {
		LinkedList<Contact> result = new LinkedList<Contact>();
		Cursor cursor = context.getContentResolver().query(Phone.CONTENT_URI,
				new String[] { Phone.DISPLAY_NAME, Phone.NUMBER }, null, null, null);
		// the resolver gives null when no contacts provider answers
		if (cursor != null) {
			try {
				while (cursor.moveToNext()) {
					String number = cursor.getString(1);
					Contact c = new Contact();
					c.setName(cursor.getString(0) + " [" + number + "]");
					c.setContact(number);
					result.add(c);
				}
			} finally {
				cursor.close();
			}
		}
		return result;
	}

}
