/*
 * Serializable contact bean with a no-argument constructor and plain accessors. No
 * serialVersionUID is declared, so Java computes one from the class shape.
 */
package com.l99.im.entity;

import java.io.Serializable;

/**
 * XMPP联系人：名字、来源（用户名或JID）、JID和是否在线
 */
public class User implements Serializable {

	private String name;
	private String from;
	private String JID;
	/**
	 * Defaults to false until setAvailable is called.
	 */
	private boolean available;

	public User() {
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getFrom() {
		return from;
	}

	public void setFrom(String from) {
		this.from = from;
	}

	public String getJID() {
		return JID;
	}

	public void setJID(String JID) {
		this.JID = JID;
	}

	public boolean isAvailable() {
		return available;
	}

	public void setAvailable(boolean available) {
		this.available = available;
	}
}
