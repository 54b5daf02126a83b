/*
 * Message subclass pairing a server flag string with the text to show.
 */
package cn.v6.sixrooms.bean;

/**
 * 错误或提示消息: 服务端 flag 和要显示的文字。
 */
public class ErrorBean extends MessageBean {
	private static final long serialVersionUID = 1L;
	private String flag;
	private String message;

	public String getFlag() {
		return flag;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

}
