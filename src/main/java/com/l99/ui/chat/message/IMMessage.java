/*
 * Chat message that adds custom XML to a Smack Message. It writes an optional owner element, then
 * a custom element whose attributes depend on type (image adds width and height, audio adds
 * duration) and whose children flag a bet-reason photo or audio. toXML then splices a uuid
 * attribute into the opening tag of the serialized packet.
 */
package com.l99.ui.chat.message;

import android.text.TextUtils;

import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.util.StringUtils;

public class IMMessage extends Message {
	public static final String IMMESSAGE_TYPE_IMAGE = "image"; // image
	public static final String IMMESSAGE_TYPE_AUDIO = "audio"; // audio
	public static final String IMMESSAGE_TYPE_BET = "bet"; // bet

	public static final String IMMESSAGE_IMAGE_BOBY = "[lxattach_image]"; // 图片内容
	public static final String IMMESSAGE_AUDIO_BOBY = "[lxattach_audio]"; // 语音内容

	public static final String IMMESSAGE_TYPE_BET_REASON = "bet_reason"; // bet
																			// 的
																			// reason

	public String uuid;
	public String name = "";
	public String type = "";
	public int width;
	public int height;
	public Long accountId;
	public String duration;

	public boolean hasBetReasonPhoto = false; // 是否有图片(custom-image)
	public boolean hasBetReasonAudio = false; // 是否有语音(custom-audio)

	@Override
	protected synchronized String getExtensionsXML() {
		StringBuffer sb = new StringBuffer();

		// accountId is unboxed for the compare; the owner element uses the same id for the uid and
		// for the local part of the jid.
		if(accountId!=0)
		{
			sb.append(
					"<owner uid=\"").append(accountId)
					.append("\" jid=\"")
					.append(accountId)
					.append("@xmpp.chatservice.example")
					.append("\"/>");
		}
		sb.append(
				"<custom xmlns=\"http://proto.chatservice.example/protocols/message#file\"");

		// Type and name are written only when non-empty; name is XML-escaped, while type is
		// inserted as is.
		if (!TextUtils.isEmpty(type))
			sb.append(" type=\"" + type + "\"");

		if (!TextUtils.isEmpty(name))
			sb.append(" name=" + "\"" + StringUtils.escapeForXML(name) + "\"");

		if (IMMESSAGE_TYPE_IMAGE.equals(type)) {

			sb.append(" width=\"" + width + "\"");
			sb.append(" height=\"" + height + "\"");
		}
		if (IMMESSAGE_TYPE_AUDIO.equals(type)) {
			sb.append(" duration=\"" + duration + "\"");
		}

		sb.append(">");

		// The bet-reason flags add empty child elements, so the custom element is always written
		// with an explicit closing tag.
		if (hasBetReasonPhoto) {
			sb.append(" <custom-image/>");
		}

		if (hasBetReasonAudio) {

			sb.append(" <custom-audio/>");
		}

		sb.append("</custom>");

		return sb.toString();
	}

	// Inserts the uuid attribute into the opening message tag.
	@Override
	public String toXML() {
		String xml = super.toXML();
		// Splits at the first '>': for <message id="a">...</message> the head is <message id="a"
		// and the tail starts at >, giving <message id="a" uuid="u" >... .
		String datePacket = xml.substring(0, xml.indexOf(">"));
		String xmlDate = xml.substring(xml.indexOf(">"));
		StringBuffer buffer = new StringBuffer();
		buffer.append(datePacket).append(" uuid=").append("\"").append(uuid).append("\" ").append(xmlDate);
		return buffer.toString();
	}
}
