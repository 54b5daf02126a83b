/*
 * Serializable row of the fans list. uid, name, picture, rank and contribution are all strings, so
 * callers must parse numeric values such as rank themselves.
 */
package cn.v6.sixrooms.bean;

import java.io.Serializable;

/**
 * 粉丝榜的一行。
 */
public class FansBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private String uid;
	private String uname;
	private String picuser;
	private String coin6rank;
	private String contribution;

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getUname() {
		return uname;
	}

	public void setUname(String uname) {
		this.uname = uname;
	}

	public String getPicuser() {
		return picuser;
	}

	public void setPicuser(String picuser) {
		this.picuser = picuser;
	}

	public String getCoin6rank() {
		return coin6rank;
	}

	public void setCoin6rank(String coin6rank) {
		this.coin6rank = coin6rank;
	}

	public String getContribution() {
		return contribution;
	}

	public void setContribution(String contribution) {
		this.contribution = contribution;
	}

}
