package cn.v6.sixrooms.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 进房时取得的房间信息。
 */
public class WrapRoomInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	private RoominfoBean roominfoBean;
	private LiveinfoBean liveinfoBean;
	private WrapUserInfo wrapUserInfo;
	private RoomParamInfoBean roomParamInfoBean;
	private ArrayList<RoommsgBean> roommsgBeans;

	public RoominfoBean getRoominfoBean() {
		return roominfoBean;
	}

	public void setRoominfoBean(RoominfoBean roominfoBean) {
		this.roominfoBean = roominfoBean;
	}

	public LiveinfoBean getLiveinfoBean() {
		return liveinfoBean;
	}

	public void setLiveinfoBean(LiveinfoBean liveinfoBean) {
		this.liveinfoBean = liveinfoBean;
	}

	public WrapUserInfo getWrapUserInfo() {
		return wrapUserInfo;
	}

	public void setWrapUserInfo(WrapUserInfo wrapUserInfo) {
		this.wrapUserInfo = wrapUserInfo;
	}

	public RoomParamInfoBean getRoomParamInfoBean() {
		return roomParamInfoBean;
	}

	public void setRoomParamInfoBean(RoomParamInfoBean roomParamInfoBean) {
		this.roomParamInfoBean = roomParamInfoBean;
	}

	public ArrayList<RoommsgBean> getRoommsgBeans() {
		return roommsgBeans;
	}

	public void setRoommsgBeans(ArrayList<RoommsgBean> roommsgBeans) {
		this.roommsgBeans = roommsgBeans;
	}

}
