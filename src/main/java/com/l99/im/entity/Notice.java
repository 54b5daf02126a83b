/*
 * Serializable value holder for one system notice, with plain getters and setters and no
 * validation. Its numeric codes are stored as given.
 */
package com.l99.im.entity;

import java.io.Serializable;

/**
 * 系统通知（如好友请求），作为广播的附加数据发送。
 */
public class Notice implements Serializable {

	/**
	 * A fixed serialVersionUID keeps older serialized notices readable after compatible field
	 * changes.
	 */
	private static final long serialVersionUID = 1L;

	private String title;//标题
	private int noticeType;//通知类型（1 好友请求）
	private String content;//内容
	private String from;//发送者 JID
	private String to;//接收者 JID
	/**
	 * Kept as a plain string; nothing here parses or checks the format.
	 */
	private String noticeTime;//时间 yyyy-MM-dd HH:mm:ss SSS
	/**
	 * An int field defaults to 0, so a new Notice has a status other than 1 until setStatus is
	 * called.
	 */
	private int status;//状态（1 未处理）

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public int getNoticeType() {
		return noticeType;
	}

	public void setNoticeType(int noticeType) {
		this.noticeType = noticeType;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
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

	public String getNoticeTime() {
		return noticeTime;
	}

	public void setNoticeTime(String noticeTime) {
		this.noticeTime = noticeTime;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

}
