package cn.v6.sixrooms.bean;

/**
 * 发言权限消息(404/408/701): authKey 和权限串 priv。
 * analyze() 从 priv 读出发言状态: priv 以十进制数字开头时取该数, 否则为 0。
 */
public class AuthKeyBean extends MessageBean {
	private static final long serialVersionUID = 1L;
	private String authKey;
	private String priv;
	private int speakState;

	public String getAuthKey() {
		return authKey;
	}

	public void setAuthKey(String authKey) {
		this.authKey = authKey;
	}

	public String getPriv() {
		return priv;
	}

	public void setPriv(String priv) {
		this.priv = priv;
	}

	public int getSpeakState() {
		return speakState;
	}

	public void setSpeakState(int speakState) {
		this.speakState = speakState;
	}

	/**
	 * 解析 priv 得到发言状态, 例如 "6" 得 6, "1|x" 得 1, 空值得 0。
	 */
	public void analyze() {
		speakState = UserInfoBean.leadingInt(priv);
	}

}
