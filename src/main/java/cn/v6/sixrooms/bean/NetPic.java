/*
 * Serializable holder for one room album picture; every field is a plain string that is stored and
 * returned as given, with no parsing or checks.
 */
package cn.v6.sixrooms.bean;

import java.io.Serializable;

/**
 * 房间相册里的一张图片。
 */
public class NetPic implements Serializable {
	private static final long serialVersionUID = 1L;
	private String id;
	private String sourcepath;
	private String title;
	/**
	 * The time is kept as text here, unlike the long tm in MessageBean, so callers convert it
	 * themselves.
	 */
	private String tm;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getSourcepath() {
		return sourcepath;
	}

	public void setSourcepath(String sourcepath) {
		this.sourcepath = sourcepath;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getTm() {
		return tm;
	}

	public void setTm(String tm) {
		this.tm = tm;
	}

}
