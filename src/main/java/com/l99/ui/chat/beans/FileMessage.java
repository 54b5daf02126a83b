/*
 * A Smack Message subclass that carries chat attachments by adding custom XML to the outgoing
 * stanza. getExtensionsXML writes a toUserInfo element with the recipient's details unless isMuc
 * is set. When type is non-empty, it also writes a custom element whose attributes depend on type,
 * with each string value escaped through esc. toXML then puts a uuid attribute into the opening
 * message tag. Callers set the public fields before sending.
 */
package com.l99.ui.chat.beans;

import com.l99.dovebox.common.data.dao.User;

import java.util.UUID;

import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.util.StringUtils;

public class FileMessage extends Message {
	
	public static final String FILE_MESSAGE_TYPE_IMAGE = "image";
	public static final String FILE_MESSAGE_TYPE_VIDEO = "video";
	public static final String FILE_MESSAGE_TYPE_AUDIO = "audio";
	public static final String FILE_MESSAGE_TYPE_LOCATION = "location";
	public static final String FILE_MESSAGE_TYPE_CARD = "card";
	public static final String FILE_MESSAGE_TYPE_SHARE = "share";
	public static final String FILE_MESSAGE_TYPE_EMOTION = "emoticons";

	public String name = "";
	public String toUserName = "";
	public String photo = "";
	public String jid = "";
	public String uid = "";
	public String type = "";
	public String localPath = "";//图片、视频缩略图、动态表情
	public String lat = "";
	public String lng = "";
	public String desc = "";
	public boolean isMuc = false;
	public String appId;
	public String appName;
	public String duration;
	public String linkURL;
	public String linkImage;
	public String account_id;
	public String longNO;
	public String videoThumbnailImage;
	public String avatarPath;
	public int width;
	public int height;
	
	public User user;
	public UUID uuid;
	
	// attribute values must not break out of the surrounding XML
	private static String esc(String value) {
		return StringUtils.escapeForXML(value);
	}
	
	@Override
	protected synchronized String getExtensionsXML() {
		StringBuffer sb = new StringBuffer();
		if (!isMuc) {
			sb.append("<toUserInfo name =\"" + esc(toUserName) + "\" photo =\"" + esc(photo) + "\" jid =\"" + esc(jid) + "\" uid=\"" + esc(uid) + "\"/>");
		}
		// The default empty type means a plain message, so no custom element is written.
		if (!"".equals(type)) {
			sb.append("<custom xmlns=\"http://nyx.l99.com/protocols/message#file\" name=\"" + esc(name) + "\" type=\"" + esc(type) + "\"");
			if ("location".equals(type)) {
				sb.append(" lat=\"" + esc(lat) + "\"");
				sb.append(" lng=\"" + esc(lng) + "\"");
				sb.append(" desc=\"" + esc(desc) + "\"");
			} 
			// A video gets duration here, plus its thumbnail, width and height in the next block.
			if ("audio".equals(type) || "video".equals(type)) {
				sb.append(" duration=\"" + esc(duration) + "\"");
			}
			if ("card".equals(type)) {
				sb.append(" avatarPath=\"" + esc(avatarPath) +"\"");
				sb.append(" longNO=\"" + esc(longNO) +"\"");
				// For cards, the uid attribute carries account_id, not the uid field used in
				// toUserInfo.
				sb.append(" uid=\"" + esc(account_id) +"\"");
			} 
			
			if("video".equals(type)) {
				sb.append(" videoThumbnailImage =\"" + esc(videoThumbnailImage) + "\"");
				// Width and height are ints, so they are written without escaping.
				sb.append(" width=\"" + width  +"\"");
				sb.append(" height=\"" + height  +"\"");
			}
			if("image".equals(type) || "duration".equals(type)) {
				sb.append(" width=\"" + width  +"\"");
				sb.append(" height=\"" + height  +"\"");
			}
			if ("share".equals(type)) {
				sb.append(" linkURL=\"" + esc(linkURL) + "\"");
				sb.append(" desc=\"" + esc(desc) + "\"");
				sb.append(" linkImage=\"" + esc(linkImage) +"\"");
			}
			if("emoticons".equals(type)) {
				sb.append(" width=\"" + width  +"\"");
				sb.append(" height=\"" + height  +"\"");
				sb.append(" localPath=\"" + esc(localPath)  +"\"");
				sb.append(" appId=\"" + esc(appId)  +"\"");
				sb.append(" appName=\"" + esc(appName)  +"\"");
			}
			
			sb.append("/>");
			
		}
		
		return sb.toString();
	}
	
	@Override
	public String toXML() {
		String XMLMessage = super.toXML();
		// The stanza is split at its first '>', so the head is the opening tag without its closing
		// bracket. For example, <message to="a">… becomes <message to="a" uuid="…">…. This depends
		// on the first '>' being the end of the message start tag.
		String xmlHead = XMLMessage.substring(0 , XMLMessage.indexOf(">"));
		String xmlTail = XMLMessage.substring(XMLMessage.indexOf(">"));
		// A null uuid leaves the stanza unchanged.
		if (uuid != null) {
			xmlHead += " uuid=\"" + uuid +  "\"" ;
		}
		xmlHead += xmlTail;
		return xmlHead;
	}

}
