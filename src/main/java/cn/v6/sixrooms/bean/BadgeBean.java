/*
 * Serializable holder of three string badge fields for a chat message; accessors only, with no
 * checks, so any field may be null.
 */
package cn.v6.sixrooms.bean;

import java.io.Serializable;

/**
 * 聊天消息上的徽章: 座驾(pngcar)、权限(priv)和房间号(rid)。
 */
public class BadgeBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private String pngcar;
	private String priv;
	private String rid;

	public String getPngcar() {
		return pngcar;
	}

	public void setPngcar(String pngcar) {
		this.pngcar = pngcar;
	}

	public String getPriv() {
		return priv;
	}

	public void setPriv(String priv) {
		this.priv = priv;
	}

	public String getRid() {
		return rid;
	}

	public void setRid(String rid) {
		this.rid = rid;
	}

}
