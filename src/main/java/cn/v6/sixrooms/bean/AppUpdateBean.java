/*
 * Serializable update info with version, download url, description and a force value, all kept as
 * strings exactly as set.
 */
package cn.v6.sixrooms.bean;

import java.io.Serializable;

/**
 * 新版本信息。
 */
public class AppUpdateBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private String ver;
	private String url;
	private String desc;
	/**
	 * Stored as a String; nothing here parses it.
	 */
	private String force;

	public String getVer() {
		return ver;
	}

	public void setVer(String ver) {
		this.ver = ver;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public String getForce() {
		return force;
	}

	public void setForce(String force) {
		this.force = force;
	}

}
