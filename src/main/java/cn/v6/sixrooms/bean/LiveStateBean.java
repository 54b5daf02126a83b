/*
 * Message subclass with a single int state, which is 0 until set.
 */
package cn.v6.sixrooms.bean;

/**
 * 直播状态(105): 0 停播, 10 开播。
 */
public class LiveStateBean extends MessageBean {
	private static final long serialVersionUID = 1L;
	private int state;

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

}
