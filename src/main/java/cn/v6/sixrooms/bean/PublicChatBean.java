/*
 * Public chat message (type 101) that adds nine string fields to MessageBean's type and tm. The
 * same names appear in RoommsgBean, which uses string forms of type and tm and adds chat mode,
 * badge and gift.
 */
package cn.v6.sixrooms.bean;

/**
 * 公聊消息(101), 由 content 的 json 直接解析。
 */
public class PublicChatBean extends MessageBean {
	private static final long serialVersionUID = 1L;
	private String fid;
	private String frid;
	private String from;
	private String to;
	private String toid;
	private String torid;
	private String content;
	/**
	 * priv stays raw text here; unlike AuthKeyBean and UserInfoBean there is no analyze() to read
	 * its leading number.
	 */
	private String priv;
	/**
	 * prop is kept as given and not interpreted by this bean.
	 */
	private String prop;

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

}
