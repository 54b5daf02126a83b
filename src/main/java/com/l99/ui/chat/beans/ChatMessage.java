/*
 * Serializable model of one chat message of any kind: text, audio, video, image, card, location,
 * share or emotion. It holds the direction, sender and receiver, timing, media size and send
 * state. Mode constants are offsets from CHAT_MESSAGE, giving 101 to 108, and the direction
 * constants are 110 and 111. The bracketed markers and the key strings are shared constants used
 * outside this class. Each constructor gives the message a fresh random UUID. equals and hashCode
 * look only at locationInfo, msgText, msgType and multiUrl.
 */
package com.l99.ui.chat.beans;

import com.l99.DoveboxApp;
import com.l99.bed.R;
import com.l99.nyx.data.dto.Content;
import com.l99.nyx.data.dto.NYXUser;

import java.io.Serializable;
import java.util.Date;
import java.util.UUID;

public class ChatMessage implements Serializable {
	private static final long serialVersionUID = 3275785506124015897L;
	/**
	 * The send states are 0 while sending, 1 after success and 2 after failure. sendStatus starts
	 * at 0.
	 */
	public static final int CHAT_MESSAGE_SEND_STATE_SENDING = 0;
	public static final int CHAT_MESSAGE_SEND_STATE_SEND_OK = 1;
	public static final int CHAT_MESSAGE_SEND_STATE_SEND_FAIL = 2;  

	/*chat_message_mode type*/
	public static final int CHAT_MESSAGE = 100;// chat message
	public static final String CHAT_MESSAGE_FILE_PATH = "";

	public static final int CHAT_MESSAGE_MODE_TEXT = CHAT_MESSAGE + 1;// text
	public static final int CHAT_MESSAGE_MODE_AUDIO = CHAT_MESSAGE + 2;// audio
	public static final int CHAT_MESSAGE_MODE_VIDEO = CHAT_MESSAGE + 3;// video
	public static final int CHAT_MESSAGE_MODE_IMG = CHAT_MESSAGE + 4;// photo
	public static final int CHAT_MESSAGE_MODE_CARD = CHAT_MESSAGE + 5;// business card
	public static final int CHAT_MESSAGE_MODE_LOCATION = CHAT_MESSAGE + 6;// location
	public static final int CHAT_MESSAGE_MODE_SHARE = CHAT_MESSAGE + 7;// shared links
	public static final int CHAT_MESSAGE_MODE_EMOTION = CHAT_MESSAGE + 8;// expression

	/*chat_message_type*/
	public static final int CHAT_MESSAGE_TYPE_FROM = CHAT_MESSAGE + 10;
	public static final int CHAT_MESSAGE_TYPE_TO = CHAT_MESSAGE + 11;

	public static final String CHAT_MEESAGE_TEXT_IMAGE = "[lxattach_image]";// photo
	public static final String CHAT_MEESAGE_TEXT_CARD = "[lxattach_card]";// business card
	public static final String CHAT_MEESAGE_TEXT_LOCATION = "[lxattach_location]";// location
	public static final String CHAT_MESSAGE_TEXT_SHARE = "[lxattach_share]";// shared links
	public static final String CHAT_MESSAGE_TEXT_EMOTION = "[lxattach_emotion]";// expression
	public static final String CHAT_MEESAGE_TEXT_VIDEO = "[lxattach_video]";// video
	public static final String CHAT_MEESAGE_TEXT_AUDIO = "[lxattach_audio]";// audio

	public static final String CHAT_MESSAGE_MODE_IMG_LOCAL_PATH_KEY = "chat_message_img_path";
	public static final String CHAT_MESSAGE_MODE_KEY = "chat_message_mode";
	public static final String CHAT_MESSAGE_TIME_KEY = "chat_message_time";

	public static final String CHAT_MESSAGE_LOCATION_KEY = "chat_message_location";
	public static final String CHAT_MESSAGE_LOCATION_LAT_KEY = "chat_message_location_lat";
	public static final String CHAT_MESSAGE_LOCATION_LNG_KEY = "chat_message_location_lng";

	public static final String CHAT_MESSAGE_CARD_KEY = "chat_message_card";

	/**
	 * This stays -1 until setMsgId is called.
	 */
	private int msgId = -1;

	private int msgMode;
	private String msgText;
	private String multiUrl;
	private String localPath;
	private int msgType;
	public int chatType = 1;

	private String messageId = "";
	/**
	 * These start as empty objects, so their getters return non-null until a setter is passed
	 * null.
	 */
	private NYXUser cardAccount = new NYXUser();
	private LocationInfo locationInfo = new LocationInfo();
	
	private Content content = new Content();
	private Emotion emotion = new Emotion();

	/**
	 * Epoch milliseconds, 0 until set through either setTime overload.
	 */
	private long time = 0;
	private long relativeTime;

	private String videoThumbnail;
	private String videoThumbnailLocalPath;
	private long duration;
	private int width;
	private int height;

	private NYXUser fromUser;
	private NYXUser toUser;
	public boolean notFriend = false;
	public boolean isblack = false;
	private boolean status = true;
	public boolean isX = false;

	

	public String uuid;

	/**
	 * true:sending
	 */
	public boolean isSending = false;
	
	public int sendStatus = CHAT_MESSAGE_SEND_STATE_SENDING;

	private String stamp;
	private boolean isHistory = false;

	public ChatMessage() {
		// The no-arg constructor leaves every other field at its declared default. For example,
		// msgMode and msgType are 0, which matches none of the mode or direction constants.
		this.setUuid(UUID.randomUUID().toString());
	}

	public ChatMessage(int msgMode, String msgText, String multiUrl, String localPath, int msgType) {
		this.msgMode = msgMode;
		this.msgText = msgText;
		this.multiUrl = multiUrl;
		this.localPath = localPath;
		this.msgType = msgType;
		this.setUuid(UUID.randomUUID().toString());
	}
	
	public String getMessageId() {
		return messageId;
	}

	public void setMessageId(String messageId) {
		this.messageId = messageId;
	}

	/**
	 * Both dates are formatted with %tF, which gives yyyy-MM-dd in the default time zone, and the
	 * two strings are compared. A date on today's calendar day returns the localized "today" text.
	 * Any other date returns its yyyy-MM-dd string.
	 */
	public static String dateDIYFormat(Date date) {
		long nowDate = System.currentTimeMillis();
		Date d = new Date(nowDate);

		String strNowTime = String.format("%tF", d);
		String strTime = String.format("%tF", date);

		return strNowTime.equals(strTime) ? DoveboxApp.getInstance().getString(R.string.text_today) : strTime;
	}

	public static long dateToMills(Date date) {
		// Returns epoch milliseconds. A null date throws NullPointerException.
		return date.getTime();
	}
	
	public String getStamp() {
		return stamp;
	}

	public void setStamp(String stamp) {
		this.stamp = stamp;
	}
	
	public boolean isHistory() {
		return isHistory;
	}

	public void setHistory(boolean isHistory) {
		this.isHistory = isHistory;
	}

	
	public String getUuid() {
		return uuid;
	}

	public void setUuid(String uuid) {
		this.uuid = uuid;
	}

	public boolean isSending() {
		return isSending;
	}

	public void setSending(boolean isSending) {
		this.isSending = isSending;
	}
	
	public boolean isX() {
		return isX;
	}

	public void setX(boolean isX) {
		this.isX = isX;
	}

	public String getVideoThumbnailLocalPath() {
		return videoThumbnailLocalPath;
	}

	public void setVideoThumbnailLocalPath(String videoThumbnailLocalPath) {
		this.videoThumbnailLocalPath = videoThumbnailLocalPath;
	}

	public int getWidth() {
		return width;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public int getHeight() {
		return height;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public String getVideoThumbnail() {
		return videoThumbnail;
	}

	public void setVideoThumbnail(String videoThumbnail) {
		this.videoThumbnail = videoThumbnail;
	}

	public boolean getStatus() {
		return status;
	}

	public void setStatus(boolean status) {
		this.status = status;
	}

	public Content getContent() {
		return content;
	}

	public void setContent(Content content) {
		this.content = content;
	}

	public long getRelativeTime() {
		return relativeTime;
	}

	public void setRelativeTime(long relativeTime) {
		this.relativeTime = relativeTime;
	}

	public NYXUser getFromUser() {
		return fromUser;
	}

	public void setFromUser(NYXUser fromUser) {
		this.fromUser = fromUser;
	}

	public NYXUser getToUser() {
		return toUser;
	}

	public void setToUser(NYXUser toUser) {
		this.toUser = toUser;
	}

	public long getTime() {
		return time;
	}

	public void setTime(long time) {
		this.time = time;
	}

	public void setTime(Date date) {
		// Stores the Date as epoch milliseconds through dateToMills.
		this.time = dateToMills(date);
	}

	public LocationInfo getLocationInfo() {
		return locationInfo;
	}

	public void setLocationInfo(LocationInfo locationInfo) {
		this.locationInfo = locationInfo;
	}

	public long getDuration() {
		return duration;
	}

	/**
	 * Any media length can be stored here, not only audio.
	 */
	public void setDuration(long audioLength) {
		this.duration = audioLength;
	}



	public Emotion getEmotion() {
		return emotion;
	}

	public void setEmotion(Emotion emotion) {
		this.emotion = emotion;
	}

	public int getMsgId() {
		return msgId;
	}

	public void setMsgId(int msgId) {
		this.msgId = msgId;
	}

	public int getMsgMode() {
		return msgMode;
	}

	public void setMsgMode(int msgMode) {
		this.msgMode = msgMode;
	}

	public String getMsgText() {
		return msgText;
	}

	public void setMsgText(String msgText) {
		this.msgText = msgText;
	}

	public String getMultiUrl() {
		return multiUrl;
	}

	public void setMultiUrl(String multiUrl) {
		this.multiUrl = multiUrl;
	}

	public String getLocalPath() {
		return localPath;
	}

	public void setLocalPath(String localPath) {
		this.localPath = localPath;
	}

	public int getMsgType() {
		return msgType;
	}

	public void setMsgType(int msgType) {
		this.msgType = msgType;
	}

	public NYXUser getCardAccount() {
		return cardAccount;
	}

	public void setCardAccount(NYXUser cardAccount) {
		this.cardAccount = cardAccount;
	}

	@Override
	public int hashCode() {
		// Uses the same four fields as equals, so equal messages always hash alike. A null field
		// contributes 0, and each step multiplies the running result by 31.
		final int prime = 31;
		int result = 1;
		result = prime * result + ((locationInfo == null) ? 0 : locationInfo.hashCode());
		result = prime * result + ((msgText == null) ? 0 : msgText.hashCode());
		result = prime * result + msgType;
		result = prime * result + ((multiUrl == null) ? 0 : multiUrl.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// Comparing classes rather than using instanceof means a subclass instance is never equal
		// to a plain ChatMessage.
		if (getClass() != obj.getClass())
			return false;
		// Two messages with different uuids, senders, times or modes still count as equal when
		// their location, text, direction and url match.
		ChatMessage other = (ChatMessage) obj;
		if (locationInfo == null) {
			if (other.locationInfo != null)
				return false;
		} else if (!locationInfo.equals(other.locationInfo))
			return false;
		if (msgText == null) {
			if (other.msgText != null)
				return false;
		} else if (!msgText.equals(other.msgText))
			return false;
		if (msgType != other.msgType)
			return false;
		if (multiUrl == null) {
			if (other.multiUrl != null)
				return false;
		} else if (!multiUrl.equals(other.multiUrl))
			return false;
		return true;
	}

}
