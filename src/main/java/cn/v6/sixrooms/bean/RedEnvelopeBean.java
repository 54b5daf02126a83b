/*
 * Red envelope message (1413): the list holds one SubRedBean per entry and stays null if never
 * set.
 */
package cn.v6.sixrooms.bean;

import java.util.ArrayList;

/**
 * 收到的红包(1413)。
 */
public class RedEnvelopeBean extends MessageBean {
	private static final long serialVersionUID = 1L;
	private ArrayList<SubRedBean> redList;

	public ArrayList<SubRedBean> getRedList() {
		return redList;
	}

	public void setRedList(ArrayList<SubRedBean> redList) {
		this.redList = redList;
	}

}
