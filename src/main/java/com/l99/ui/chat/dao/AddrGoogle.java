/*
 * Serializable holder for one formatted address string, set through the constructor and read
 * directly from the public field.
 */
package com.l99.ui.chat.dao;

import java.io.Serializable;

public class AddrGoogle implements Serializable {
	private static final long serialVersionUID = 1467638526321696088L;

	public String formatted_address;

	public AddrGoogle(String formatted_address) {
		super();
		this.formatted_address = formatted_address;
	}

}
