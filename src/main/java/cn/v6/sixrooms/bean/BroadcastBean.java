/*
 * Message subclass carrying the sender, receiver and text of a broadcast as plain strings.
 */
package cn.v6.sixrooms.bean;

/**
 * 广播消息(102)。
 */
public class BroadcastBean extends MessageBean {
	private static final long serialVersionUID = 1L;
	private String from;
	private String to;
	private String content;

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

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

}
