/*
 * Room parameters kept as raw strings; pubchat is not interpreted here, so any check on public
 * chat permission is done by whoever reads it.
 */
package cn.v6.sixrooms.bean;

import java.io.Serializable;

/**
 * 房间参数: 私聊公告(privnote)和公聊权限(pubchat)。
 */
public class RoomParamInfoBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private String privnote;
	private String pubchat;

	public String getPrivnote() {
		return privnote;
	}

	public void setPrivnote(String privnote) {
		this.privnote = privnote;
	}

	public String getPubchat() {
		return pubchat;
	}

	public void setPubchat(String pubchat) {
		this.pubchat = pubchat;
	}

}
