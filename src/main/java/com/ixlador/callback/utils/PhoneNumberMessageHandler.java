/*
 * Returns a contact's number, taken directly from a string or from a map's "contact" entry; null without a contact.
 */
package com.ixlador.callback.utils;

import java.util.Map;

public class PhoneNumberMessageHandler {
	public String parsePhoneNumber( Object contact) {
		if(contact == null || contact instanceof String){
	        return (String) contact;
		}else{
	        return (String) ((Map)contact).get("contact");
		}
		
	}
}
