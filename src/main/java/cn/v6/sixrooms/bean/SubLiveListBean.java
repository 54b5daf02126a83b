/*
 * One song in a song list, stored as given; the user, song name and alias are strings, and status
 * is an int.
 */
package cn.v6.sixrooms.bean;

import java.io.Serializable;

/**
 * 点歌单的一首歌。
 */
public class SubLiveListBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private String uid;
	private String mscName;
	private String mscFirst;
	/**
	 * status is the one numeric field, so an unset status reads as 0 rather than null.
	 */
	private int status;
	private String salias;

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getMscName() {
		return mscName;
	}

	public void setMscName(String mscName) {
		this.mscName = mscName;
	}

	public String getMscFirst() {
		return mscFirst;
	}

	public void setMscFirst(String mscFirst) {
		this.mscFirst = mscFirst;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getSalias() {
		return salias;
	}

	public void setSalias(String salias) {
		this.salias = salias;
	}

}
