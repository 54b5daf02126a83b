/*
 * Plain entity annotated with @Table and @Id from the afinal sqlite package. Each private field
 * has a plain getter and setter with no checks or conversions, so every value is returned exactly
 * as it was set. Fields never set read as 0 for numbers and null for strings.
 */
package com.l99.ui.chat.db.entity;

import com.l99.dovebox.common.afinal.sqlite.Id;
import com.l99.dovebox.common.afinal.sqlite.Table;

/**
 * Entity stored in table_chat_message: one chat message of the current account (belong_user)
 * with another user (account_id). The location and card columns are used by modes 106 and 105.
 */
@Table(name = "table_chat_message")
public class DBChatMessage {
	@Id
	private long id;
	private long belong_user;//当前登录用户id
	private long account_id;//对方id
	/**
	 * String identifier kept apart from the numeric id; nothing here creates it or checks it for
	 * uniqueness.
	 */
	private String uuid;
	/**
	 * setMsgMode stores any int, so nothing here keeps the value within 101 to 108.
	 */
	private int msgMode;//消息类型 101-108
	private String msgText;
	private String multiUrl;//网络地址
	private String localPath;//本地路径
	/**
	 * setMsgType also accepts any int; only 110 and 111 have a stated meaning.
	 */
	private int msgType;//110 收到, 111 发出
	/**
	 * duration, width and height stay 0 unless a caller sets them.
	 */
	private long duration;
	private int width;
	private int height;
	private long time;
	/**
	 * The values of sendStatus are not defined in this class; callers give them meaning.
	 */
	private int sendStatus;
	/**
	 * Thumbnail fields pair a network address with a local copy, in the same way as multiUrl and
	 * localPath.
	 */
	private String videoThumbnail;
	private String videoThumbnailLocalPath;
	/**
	 * lat and lng are primitive doubles, so an unset location reads as 0.0, 0.0 rather than null.
	 */
	private double lat;//位置消息
	private double lng;
	private String location_detail;
	/**
	 * Card strings read as null, and the card numbers below read as 0, when unset.
	 */
	private String card_name;//名片消息
	private String avatar_path;
	private long card_long_no;
	private long card_account_id;

	public long getId() {
		return id;
	}
	public void setId(long id) {
		this.id = id;
	}
	/**
	 * Accessor names keep the underscores of the field names, for example getBelong_user and
	 * getCard_long_no.
	 */
	public long getBelong_user() {
		return belong_user;
	}
	public void setBelong_user(long belong_user) {
		this.belong_user = belong_user;
	}
	public long getAccount_id() {
		return account_id;
	}
	public void setAccount_id(long account_id) {
		this.account_id = account_id;
	}
	public String getUuid() {
		return uuid;
	}
	public void setUuid(String uuid) {
		this.uuid = uuid;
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
	public long getDuration() {
		return duration;
	}
	public void setDuration(long duration) {
		this.duration = duration;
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
	public long getTime() {
		return time;
	}
	public void setTime(long time) {
		this.time = time;
	}
	public int getSendStatus() {
		return sendStatus;
	}
	public void setSendStatus(int sendStatus) {
		this.sendStatus = sendStatus;
	}
	public String getVideoThumbnail() {
		return videoThumbnail;
	}
	public void setVideoThumbnail(String videoThumbnail) {
		this.videoThumbnail = videoThumbnail;
	}
	public String getVideoThumbnailLocalPath() {
		return videoThumbnailLocalPath;
	}
	public void setVideoThumbnailLocalPath(String videoThumbnailLocalPath) {
		this.videoThumbnailLocalPath = videoThumbnailLocalPath;
	}
	public double getLat() {
		return lat;
	}
	public void setLat(double lat) {
		this.lat = lat;
	}
	public double getLng() {
		return lng;
	}
	public void setLng(double lng) {
		this.lng = lng;
	}
	public String getLocation_detail() {
		return location_detail;
	}
	public void setLocation_detail(String location_detail) {
		this.location_detail = location_detail;
	}
	public String getCard_name() {
		return card_name;
	}
	public void setCard_name(String card_name) {
		this.card_name = card_name;
	}
	public String getAvatar_path() {
		return avatar_path;
	}
	public void setAvatar_path(String avatar_path) {
		this.avatar_path = avatar_path;
	}
	public long getCard_long_no() {
		return card_long_no;
	}
	public void setCard_long_no(long card_long_no) {
		this.card_long_no = card_long_no;
	}
	public long getCard_account_id() {
		return card_account_id;
	}
	public void setCard_account_id(long card_account_id) {
		this.card_account_id = card_account_id;
	}
}
