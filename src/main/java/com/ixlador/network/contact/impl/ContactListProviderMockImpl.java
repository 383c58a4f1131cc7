/*
 * Fixed contact provider that ignores the context and always returns three hard-coded sample
 * contacts in insertion order.
 */
package com.ixlador.network.contact.impl;

import android.content.Context;

import com.ixlador.network.contact.ContactListProvider;
import com.github.dorredor.notification.model.Contact;

import java.util.LinkedList;
import java.util.List;

public class ContactListProviderMockImpl implements ContactListProvider {

	@Override
	public List<Contact> getAllContacts(Context context) {
		LinkedList<Contact> result = new LinkedList<Contact>();
		Contact c = new Contact();
		// Each name shows the number in brackets; the two alice entries share a name and differ
		// only by number.
		c.setName("alice [5550000001]");
		c.setContact("5550000001");
		result.add(c);
		c = new Contact();
		c.setName("alice [5550000002]");
		c.setContact("5550000002");
		result.add(c);
		c = new Contact();
		c.setName("bob [5550000003]");
		c.setContact("5550000003");
		result.add(c);
		return result;
	}

}
