/*
 * Message subclass carrying only a flag string.
 */
package cn.v6.sixrooms.bean;

/**
 * 只带 flag 的消息(205: 房间需要刷新)。
 */
public class FlagBean extends MessageBean {
	private static final long serialVersionUID = 1L;
	private String flag;

	public String getFlag() {
		return flag;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}

}
