/*
 * Chat message for one recipient that writes a toUserInfo element describing the receiver. It then
 * writes a self-closing custom element carrying name, type, and the image size or audio duration
 * for that type.
 */
package com.l99.ui.chat.message;

import java.util.UUID;

import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.util.StringUtils;

public class IMSingleMessage extends Message{

	public static final String IMSINGLEMESSAGE_TYPE_IMAGE="image";
	public static final String IMSINGLEMESSAGE_TYPE_AUDIO="audio";

	public UUID uuid;
	public String name = "";
	public String type = "";
	public int width;
	public int height;
	public String duration;

	// extends to toUserInfo
	public String to_name;
	public String to_uid;
	public String to_photo;
	public String to_jid;

	@Override
	protected synchronized String getExtensionsXML() {
		StringBuffer sb = new StringBuffer();
		// toUserInfo is always written; name and photo go through escapeForXML, while jid and uid
		// are inserted unescaped.
		sb.append("<toUserInfo " + "name =\"" + StringUtils.escapeForXML(to_name) + "\" photo =\""
				+ StringUtils.escapeForXML(to_photo) + "\" jid =\"" + to_jid + "\" uid=\""+to_uid+"\"/>");

		sb.append("<custom xmlns=\"http://proto.chatservice.example/protocols/message#file\""
				+ " name=" + "\"" + StringUtils.escapeForXML(name) + "\"");

		// Unlike IMMessage, type and name are always written, even when empty, and the element has
		// no children.
		sb.append(" type=\"" + type + "\"");
		if (IMSINGLEMESSAGE_TYPE_IMAGE.equals(type)) {
			sb.append(" width=\"" + width + "\"");
			sb.append(" height=\"" + height + "\"");
		}
		if (IMSINGLEMESSAGE_TYPE_AUDIO.equals(type)) {
			sb.append(" duration=\"" + duration + "\"");
		}
		sb.append("/>");

		return sb.toString();
	}

}
