/*
 * Serializable wrapper for a list of ContactEntity; contacts is null until set, and the list is
 * kept by reference.
 */
package com.ixlavik.intelligenceportal.model.city.communicatematrix;

import java.io.Serializable;
import java.util.List;

public class ContactList implements Serializable {

	private static final long serialVersionUID = 1L;

	private List<ContactEntity> contacts;

	public List<ContactEntity> getContacts() {
		return contacts;
	}

	public void setContacts(List<ContactEntity> contacts) {
		this.contacts = contacts;
	}

}
