/*
 * Empty serializable base class; payload fields live in subclasses such as FileMessageBody.
 */
package com.l99.im.entity;

import java.io.Serializable;

public class MessageBody implements Serializable {
	private static final long serialVersionUID = -4209934154347264353L;
	
}
