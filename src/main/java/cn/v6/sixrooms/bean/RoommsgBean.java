/*
 * One row of the chat list. Unlike MessageBean, typeID and tm are strings, and the overloads
 * setTm(long), setFid(int) and setFrid(int) turn numeric values into that text with
 * String.valueOf, so rows built from different message beans share one string form. A row can also
 * carry a badge and a gift item; because the class is Serializable, those objects must be
 * serializable whenever they are non-null, or Java serialization fails at runtime.
 */
package cn.v6.sixrooms.bean;

import java.io.Serializable;

/**
 * 聊天列表里的一条消息。
 */
public class RoommsgBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private String typeID;
	private String fid;
	private String frid;
	private String from;
	private String to;
	private String toid;
	private String torid;
	private String content;
	private String tm;
	private String priv;
	private String prop;
	/**
	 * chatMode and customRuid are plain strings with no fixed set of values enforced here.
	 */
	private String chatMode;
	private String customRuid;
	/**
	 * Both object fields may be null; a row without a badge or gift simply leaves them unset.
	 */
	private BadgeBean badgeBean;
	private GiftItemBean giftItemBean;

	public String getTypeID() {
		return typeID;
	}

	public void setTypeID(String typeID) {
		this.typeID = typeID;
	}

	public String getFid() {
		return fid;
	}

	public void setFid(String fid) {
		this.fid = fid;
	}

	public String getFrid() {
		return frid;
	}

	public void setFrid(String frid) {
		this.frid = frid;
	}

	public String getFrom() {
		return from;
	}

	public void setFrom(String from) {
		this.from = from;
	}

	public String getTo() {
		return to;
	}

	public void setTo(String to) {
		this.to = to;
	}

	public String getToid() {
		return toid;
	}

	public void setToid(String toid) {
		this.toid = toid;
	}

	public String getTorid() {
		return torid;
	}

	public void setTorid(String torid) {
		this.torid = torid;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getTm() {
		return tm;
	}

	public void setTm(String tm) {
		this.tm = tm;
	}

	public String getPriv() {
		return priv;
	}

	public void setPriv(String priv) {
		this.priv = priv;
	}

	public String getProp() {
		return prop;
	}

	public void setProp(String prop) {
		this.prop = prop;
	}

	public String getChatMode() {
		return chatMode;
	}

	public void setChatMode(String chatMode) {
		this.chatMode = chatMode;
	}

	public String getCustomRuid() {
		return customRuid;
	}

	public void setCustomRuid(String customRuid) {
		this.customRuid = customRuid;
	}

	public BadgeBean getBadgeBean() {
		return badgeBean;
	}

	public void setBadgeBean(BadgeBean badgeBean) {
		this.badgeBean = badgeBean;
	}

	public GiftItemBean getGiftItemBean() {
		return giftItemBean;
	}

	public void setGiftItemBean(GiftItemBean giftItemBean) {
		this.giftItemBean = giftItemBean;
	}

	/**
	 * Stores the number as text, e.g. setTm(1234L) makes getTm() return "1234"; a later
	 * setTm(String) overwrites the same field.
	 */
	public void setTm(long tm) {
		this.tm = String.valueOf(tm);
	}

	/**
	 * The int overload is picked by the argument's static type; setFid(42) stores "42", and a
	 * negative id keeps its sign, e.g. "-5".
	 */
	public void setFid(int fid) {
		this.fid = String.valueOf(fid);
	}

	public void setFrid(int frid) {
		this.frid = String.valueOf(frid);
	}

}
