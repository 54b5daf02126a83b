/*
 * One red envelope entry: a long timestamp like MessageBean's, sender fields as strings and an int
 * count.
 */
package cn.v6.sixrooms.bean;

import java.io.Serializable;

/**
 * 红包消息里的一条。
 */
public class SubRedBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private long tm;
	private String fid;
	private String frid;
	private String from;
	/**
	 * num is an int, so an entry whose count was never set reads as 0.
	 */
	private int num;

	public long getTm() {
		return tm;
	}

	public void setTm(long tm) {
		this.tm = tm;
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

	public int getNum() {
		return num;
	}

	public void setNum(int num) {
		this.num = num;
	}

}
