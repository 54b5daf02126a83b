/*
 * Private chat message (type 107) that adds sender, receiver and content strings to MessageBean's
 * type and timestamp; ids stay text and nothing is parsed or checked here.
 */
package cn.v6.sixrooms.bean;

/**
 * 私聊消息(107)。
 */
public class PrivateChatBean extends MessageBean {
	private static final long serialVersionUID = 1L;
	private String fid;
	private String frid;
	private String from;
	private String to;
	private String trid;
	private String tname;
	/**
	 * The message text is kept exactly as set; no trimming or escaping happens in this bean.
	 */
	private String content;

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

	public String getTrid() {
		return trid;
	}

	public void setTrid(String trid) {
		this.trid = trid;
	}

	public String getTname() {
		return tname;
	}

	public void setTname(String tname) {
		this.tname = tname;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

}
