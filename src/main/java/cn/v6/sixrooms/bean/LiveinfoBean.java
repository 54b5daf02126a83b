/*
 * Serializable live info with a start time, a title and a count, all strings; the count is not
 * parsed here.
 */
package cn.v6.sixrooms.bean;

import java.io.Serializable;

/**
 * 房间的直播信息。
 */
public class LiveinfoBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private String starttime;
	private String flvtitle;
	private String allgetnum;

	public String getStarttime() {
		return starttime;
	}

	public void setStarttime(String starttime) {
		this.starttime = starttime;
	}

	public String getFlvtitle() {
		return flvtitle;
	}

	public void setFlvtitle(String flvtitle) {
		this.flvtitle = flvtitle;
	}

	public String getAllgetnum() {
		return allgetnum;
	}

	public void setAllgetnum(String allgetnum) {
		this.allgetnum = allgetnum;
	}

}
