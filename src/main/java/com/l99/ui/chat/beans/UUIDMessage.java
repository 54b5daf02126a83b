/*
 * A Smack Message that adds its uuid field as an attribute of the opening message tag. A null uuid
 * is written as uuid="null".
 */
package com.l99.ui.chat.beans;

import org.jivesoftware.smack.packet.Message;

public class UUIDMessage extends Message {
	
	public String uuid;
	
	@Override
	public String toXML() {
		String xml = super.toXML();
		String xmlHead = xml.substring(0 , xml.indexOf(">"));
		String xmlTail = xml.substring(xml.indexOf(">"));
		StringBuffer sbBuffer = new StringBuffer();
		sbBuffer.append(xmlHead).append(" uuid=").append("\"").append(uuid).append("\" ").append(xmlTail);
		return sbBuffer.toString();
	}

}
