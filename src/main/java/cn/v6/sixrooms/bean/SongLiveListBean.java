/*
 * Song list message: type holds the list kind as text, and liveList holds one SubLiveListBean per
 * song, or null if never set.
 */
package cn.v6.sixrooms.bean;

import java.util.ArrayList;

/**
 * 点歌单(701 song_showlivelist / song_showcalledlist)。
 */
public class SongLiveListBean extends MessageBean {
	private static final long serialVersionUID = 1L;
	private String type;
	private ArrayList<SubLiveListBean> liveList;

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public ArrayList<SubLiveListBean> getLiveList() {
		return liveList;
	}

	public void setLiveList(ArrayList<SubLiveListBean> liveList) {
		this.liveList = liveList;
	}

}
