package cn.v6.sixrooms.bean;

import java.util.ArrayList;

/**
 * 观众列表(407): 人数、全部观众、管理员。
 */
public class WrapUserInfo extends MessageBean {
	private static final long serialVersionUID = 1L;
	private String num;
	private ArrayList<UserInfoBean> allList;
	private ArrayList<UserInfoBean> admList;
	private ArrayList<UserInfoBean> allAdmList;
	private ArrayList<UserInfoBean> safeList;

	public String getNum() {
		return num;
	}

	public void setNum(String num) {
		this.num = num;
	}

	public ArrayList<UserInfoBean> getAllList() {
		return allList;
	}

	public void setAllList(ArrayList<UserInfoBean> allList) {
		this.allList = allList;
	}

	public ArrayList<UserInfoBean> getAdmList() {
		return admList;
	}

	public void setAdmList(ArrayList<UserInfoBean> admList) {
		this.admList = admList;
	}

	public ArrayList<UserInfoBean> getAllAdmList() {
		return allAdmList;
	}

	public void setAllAdmList(ArrayList<UserInfoBean> allAdmList) {
		this.allAdmList = allAdmList;
	}

	public ArrayList<UserInfoBean> getSafeList() {
		return safeList;
	}

	public void setSafeList(ArrayList<UserInfoBean> safeList) {
		this.safeList = safeList;
	}

}
