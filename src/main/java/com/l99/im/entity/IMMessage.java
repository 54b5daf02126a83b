/*
 * Models one chat message: its type, direction, delivery status, sender, receiver, a
 * JSON-serializable body and a table of extension attributes. The factory methods set the
 * direction, and only createSendMessage assigns a message id. Bodies travel as JSON strings:
 * setBody picks a concrete body class from the type name, and getBody serializes the body back.
 * Attributes go through typed setters over a Hashtable, with getters that coerce values or fall
 * back to defaults, and setAttributes replaces the whole table from a JSON string.
 */
package com.l99.im.entity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.l99.im.utils.IMException;
import com.l99.im.utils.JIDUtils;
import com.l99.im_mqtt.body.ImageMessageBody;
import com.l99.im_mqtt.body.MessageBody;
import com.l99.im_mqtt.body.TextMessageBody;
import com.l99.im_mqtt.body.VedioMessageBody;
import com.l99.im_mqtt.body.VoiceMessageBody;
import com.l99.im_mqtt.utils.JsonUtils;
import com.l99.im.utils.MessageUtil;

import java.io.Serializable;
import java.util.Hashtable;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class IMMessage implements Serializable {

	private static final long serialVersionUID = 8736320836160771074L;
	private static String tag = IMMessage.class.getName();

	public Type type;

	public enum Direct {
		SEND, RECEIVE
	}

	public enum Type {
		TXT, IMAGE, VIDEO, LOCATION, VOICE, FILE, CMD
	}

	public enum Status {
		SUCCESS, FAIL, INPROGRESS, CREATE
	}
	
	public enum ChatType{
		Chat,GroupChat
	}

	/**
	 * Resolves to com.l99.im_mqtt.body.MessageBody, because the single-type import takes
	 * precedence over the MessageBody class in this same package.
	 */
	MessageBody body;
	User to,from;
	String msgId;
	public Status status = Status.CREATE;
	public boolean isAcked = false;
	public boolean isDelivered = false;
	public Direct direct;
	
	ChatType chatType = ChatType.Chat;
	/**
	 * 消息发送或者接收的进度
	 */
	public transient int progress = 0;
	/**
	 *未读标志，设计到界面相关
	 */
	private transient boolean unread = true;
	/**
	 * 是否为离线消息
	 */
	private transient boolean offline = false;
	
	/**
	 * Hashtable rejects null keys and values with a NullPointerException, so the attribute setters
	 * cannot store null. This field can itself become null through setAttributes, which is why
	 * every accessor checks it.
	 */
	Hashtable<String, Object> attributes = new Hashtable<String, Object>();
	long msgTime;
	
	boolean isListened;

	public Hashtable<String, Object> getAttributes() {
		return attributes;
	}

	/**
	 * Replaces rather than merges the current attributes. Gson reads JSON numbers into Double by
	 * default, so a stored 3 comes back as 3.0: getIntAttribute still handles it, but
	 * getBooleanAttribute treats a Double as false. A null string makes Gson return null, which
	 * leaves attributes null.
	 */
	public void setAttributes(String attributes) {
		this.attributes = (Hashtable) new Gson().fromJson(attributes,new TypeToken<Hashtable<String, Object>>() {}.getType());
	}
	

	/**
	 * Stamps msgTime with the current epoch milliseconds. Deserialization does not run this
	 * class's constructors or field initializers, so a deserialized message has unread false,
	 * offline false and progress 0, not the declared defaults.
	 */
	public IMMessage() {
		this.msgTime = System.currentTimeMillis();
	}
	

	public IMMessage(Type type) {
		this.type = type;
		this.msgTime = System.currentTimeMillis();
	}
	

	public static IMMessage createSendMessage(Type type) {
		IMMessage imMsg = new IMMessage(type);
		imMsg.direct = IMMessage.Direct.SEND;
		// Only outgoing messages get an id here; received ones need setMsgId.
		imMsg.setMsgId(MessageUtil.getUniqueMessageId());
		return imMsg;
	}

	public static IMMessage createReceiverMessage(Type type) {
		IMMessage imMsg = new IMMessage(type);
		imMsg.direct = IMMessage.Direct.RECEIVE;
		return imMsg;
	}
	
	public String getFrom() {
		// Needs setFrom first, or from is null and this throws. The stored name is converted by
		// JIDUtils.nameToJID, so this getter does not echo the setter's input, while getTo returns
		// the JID as it was given.
		return JIDUtils.nameToJID(from.getFrom());
	}

	public void setFrom(String from) {
		User user = new User();
		user.setFrom(from);
		this.from = user;
	}
	
	public boolean isListened() {
    	return isListened;
    }

	public void setListened(boolean isListened) {
    	this.isListened = isListened;
    }

	public String getTo() {
		return to.getJID();
	}

	public void setTo(String to) {
		User toUser = new User();
		toUser.setJID(to);
		this.to = toUser;
	}

	public String getBody() {
		return JsonUtils.toJson(body);
	}

	public void setBody(String body, String type) {
		// Matches the type name against the enum names: "IMAGE", for example, gives an
		// ImageMessageBody. LOCATION, FILE, CMD or any other string leave the current body
		// unchanged, and a null type throws.
		if (type.equals(Type.TXT.toString())) {
			this.body = JsonUtils.fromJson(body, TextMessageBody.class);
		} else if (type.equals(Type.IMAGE.toString())) {
			this.body = JsonUtils.fromJson(body, ImageMessageBody.class);
		}
		else if (type.equals(Type.VIDEO.toString())) {
			this.body = JsonUtils.fromJson(body, VedioMessageBody.class);
		}
		else if (type.equals(Type.VOICE.toString())) {
			this.body = JsonUtils.fromJson(body, VoiceMessageBody.class);
		}
	}

	public String getMsgId() {
		return msgId;
	}

	public void setMsgId(String msgId) {
		this.msgId = msgId;
	}

	public boolean isAcked() {
		return isAcked;
	}

	public void setAcked(boolean isAcked) {
		this.isAcked = isAcked;
	}

	public boolean isDelivered() {
		return isDelivered;
	}

	public void setDelivered(boolean isDelivered) {
		this.isDelivered = isDelivered;
	}
	
	public int getProgress() {
		return progress;
	}
	public void setProgress(int progress) {
		this.progress = progress;
	}
	
	public boolean isUnread() {
		return unread;
	}

	public void setUnread(boolean unread) {
		this.unread = unread;
	}

	public boolean isOffline() {
		return offline;
	}

	public void setOffline(boolean offline) {
		this.offline = offline;
	}
	

	public long getMsgTime() {
		return msgTime;
	}

	public void setMsgTime(long msgTime) {
		this.msgTime = msgTime;
	}

	/**
	 * 增属性（Boolean型）<br>
	 * 对于扩展消息可以通过该方法设置扩展属性<br>
	 * 注：当调用该方法时如果key已存在则value重新赋值
	 * @param key
	 * @param value
	 * 
	 */
	public void setAttribute(String key, boolean value) {
		if (attributes == null) {
			attributes = new Hashtable<String, Object>();
		}
		attributes.put(key, new Boolean(value));
	}

	/**
	 * 增属性（int型）<br>
	 * 对于扩展消息可以通过该方法设置扩展属性<br>
	 * 注：当调用该方法时如果key已存在则value重新赋值
	 * @param key
	 * @param value
	 * 
	 */
	public void setAttribute(String key, int value) {
		if (attributes == null) {
			attributes = new Hashtable<String, Object>();
		}

		attributes.put(key, new Integer(value));
	}

	/**
	 * 增属性（JSONObject型）<br>
	 * 对于扩展消息可以通过该方法设置扩展属性<br>
	 * 注：当调用该方法时如果key已存在则value重新赋值
	 * @param key
	 * @param value
	 * 
	 */
	public void setAttribute(String key, JSONObject value) {
		if (attributes == null) {
			attributes = new Hashtable<String, Object>();
		}

		attributes.put(key, value);
	}

	/**
	 * 增属性（JSONArray型）<br>
	 * 对于扩展消息可以通过该方法设置扩展属性<br>
	 * 注：当调用该方法时如果key已存在则value重新赋值
	 * @param key
	 * @param value
	 * 
	 */
	public void setAttribute(String key, JSONArray value) {
		if (attributes == null) {
			attributes = new Hashtable<String, Object>();
		}

		attributes.put(key, value);
	}

	/**
	 * 增属性（String型）<br>
	 * 对于扩展消息可以通过该方法设置扩展属性<br>
	 * 注：当调用该方法时如果key已存在则value重新赋值
	 * @param key
	 * @param value
	 * 
	 */
	public void setAttribute(String key, String value) {
		if (attributes == null) {
			attributes = new Hashtable<String, Object>();
		}

		attributes.put(key, value);
	}
	/**
	 * 取属性（boolean型）<br>
	 * 对于扩展消息可以通过该方法获取扩展属性
	 * @param key
	 * 
	 */
	public boolean getBooleanAttribute(String key) {
		Boolean value = null;
		
		if (attributes != null) {
			Object object = attributes.get(key);

			if (object instanceof Boolean) {
				value = (Boolean)object;
			}
			else if (object instanceof Integer) {
				// Integers map to true only when positive: 1 or 5 give true, and 0 or -1 give
				// false. Any other type, including a Double from setAttributes, gives false.
				int i = ((Integer)object).intValue();

				if (i > 0) {
					value = true;
				}
				else {
					value = false;
				}
			}
		}
		
		if (value == null) {
			value = false;
		}
		
		return value;
	}

	/**
	 * 取属性（boolean型）<br>
	 * 对于扩展消息可以通过该方法获取扩展属性
	 * @param key
	 * @param defaultValue
	 * 
	 */
	public boolean getBooleanAttribute(String key, boolean defaultValue) {
		boolean result = defaultValue;

		// The default applies only when the key is absent; a present key with an unusable value,
		// such as a String, yields false rather than defaultValue. The inner call never returns
		// null, so the null check always passes.
		if (attributes != null && attributes.containsKey(key)) {
			Boolean value = getBooleanAttribute(key);

			if (value != null) {
				result = value.booleanValue();
			}
		}

		return result;
	}

	/**
	 * 取属性（int型）<br>
	 * 在属性不存在的情况下通过defaultValue返回默认值
	 * @param key
	 * @param defaultValue
	 * 
	 */
	public int getIntAttribute(String key, int defaultValue) {
		// Expects the key to be absent or to hold a number.
		Integer value = null;

		if (attributes != null) {
			Number number = (Number)attributes.get(key);
			// Truncates non-integer numbers, so a Double of 2.9 gives 2.
			value = number != null ? Integer.valueOf(number.intValue()) : null;
		}

		return value != null ? value.intValue(): defaultValue;
	}

	/**
	 * 取属性（int型）<br>
	 * 
	 * 注：拥有属性返回属性值否则返回-1
	 * @param key
	 * 
	 */
	public int getIntAttribute(String key) {
		Integer value = null;

		if (attributes != null) {
			Number number = (Number)attributes.get(key);
			value = number != null ? Integer.valueOf(number.intValue()) : null;
		}

		// -1 doubles as the marker for a missing key, so a stored -1 cannot be told apart from an
		// absent one.
		if (value == null) {
			value = -1;
		}

		return value;
	}

	/**
	 * 取属性（String型）<br>
	 * 
	 * 注：拥有属性返回属性值否则返回空字符串
	 * @param key
	 * 
	 */
	public String getStringAttribute(String key) {
		String result = "";

		if (attributes != null) {
			if (attributes.containsKey(key)) {
				Object object = attributes.get(key);

				if (object instanceof String) {
					result = (String)object;
				}
				else if (object instanceof JSONObject) {
					result = ((JSONObject)object).toString();
				}
				else if (object instanceof JSONArray) {
					result = ((JSONArray)object).toString();
				}
				else {
					// Other types fall back to toString, so an Integer 5 gives "5". Hashtable
					// holds no null values, so a present key always yields an object here.
					result = object.toString();
				}
			}
		}

		return result;
	}

	/**
	 * 取属性（String型）<br>
	 * 在属性不存在的情况下通过defaultValue返回默认值
	 * @param key
	 * @param defaultValue
	 * 
	 */
	public String getStringAttribute(String key, String defaultValue) {
		// Unlike the one-argument version, Boolean and numeric values return defaultValue rather
		// than their text.
		if (attributes != null) {
			if (attributes.containsKey(key)) {
				Object object = attributes.get(key);

				if (object instanceof String) {
					return (String)object;
				}
				else if (object instanceof JSONObject) {
					return ((JSONObject)object).toString();
				}
				else if (object instanceof JSONArray) {
					return ((JSONArray)object).toString();
				}
			}
		}

		return defaultValue;
	}

	/**
	 * 取属性（JSONObject型）<br>
	 * 
	 * 注：拥有属性返回属性值否则抛出IMException
	 * @param key
	 * @throws IMException 
	 * 
	 */
	public JSONObject getJSONObjectAttribute(String key) throws IMException {
		// A missing table or key and a non-JSONObject value both throw IMException, so callers
		// must catch it even when the key exists.
		if (attributes == null || ! attributes.containsKey(key)) {
			throw new IMException("attribute " + key + " not JSONObject type");
		}

		Object object = attributes.get(key);

		if (! (object instanceof JSONObject)) {
			throw new IMException("attribute " + key + " not String type");
		}

		return (JSONObject)object;
	}

	/**
	 * 取属性（JSONArray型）<br>
	 * 
	 * 注：拥有属性返回属性值否则抛出IMException
	 * @param key
	 * @throws IMException 
	 * 
	 */
	public JSONArray getJSONArrayAttribute(String key) throws IMException {
		// Same contract as getJSONObjectAttribute, applied to JSONArray values.
		if (attributes == null || ! attributes.containsKey(key)) {
			throw new IMException("attribute " + key + " not found");
		}

		Object object = attributes.get(key);

		if (! (object instanceof JSONArray)) {
			throw new IMException("attribute " + key + " not JSONArray type");
		}

		return (JSONArray)object;
	}
	public Type getType() {
		return type;
	}

	public void setType(Type type) {
		this.type = type;
	}

	public Direct getDirect() {
		return direct;
	}

	public void setDirect(Direct direct) {
		this.direct = direct;
	}

	public Status getStatus() {
		return status;
	}

	public void setStatus(Status status) {
		this.status = status;
	}

	public ChatType getChatType() {
		return chatType;
	}

	public void setChatType(ChatType chatType) {
		this.chatType = chatType;
	}
}
