/*
 * One audience member, with string fields stored as given. userIdentity is only updated by
 * analyze(), so call it after setPriv; otherwise it stays 0 or stale. leadingInt is shared with
 * AuthKeyBean for its speak state.
 */
package cn.v6.sixrooms.bean;

import java.io.Serializable;

/**
 * 观众列表里的一个用户: uid、房间号 urid、昵称和权限串 priv。
 * analyze() 从 priv 读出身份: priv 以十进制数字开头时取该数(7、8、9 为管理身份), 否则为 0。
 */
public class UserInfoBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private String uid;
	private String urid;
	private String uname;
	private String priv;
	private int userIdentity;

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getUrid() {
		return urid;
	}

	public void setUrid(String urid) {
		this.urid = urid;
	}

	public String getUname() {
		return uname;
	}

	public void setUname(String uname) {
		this.uname = uname;
	}

	public String getPriv() {
		return priv;
	}

	public void setPriv(String priv) {
		this.priv = priv;
	}

	public int getUserIdentity() {
		return userIdentity;
	}

	public void analyze() {
		userIdentity = leadingInt(priv);
	}

	/**
	 * 文字开头的十进制数, 例如 "8" 得 8, "7|1" 得 7; 空值或不以数字开头得 0。
	 */
	static int leadingInt(String text) {
		if (text == null) {
			return 0;
		}
		// Trimming first lets leading spaces pass, so " 8" gives 8.
		String s = text.trim();
		int end = 0;
		// At most nine digits are taken, so parseInt cannot overflow: "1234567890" gives
		// 123456789, under Integer.MAX_VALUE.
		while (end < s.length() && end < 9 && Character.isDigit(s.charAt(end))) {
			end++;
		}
		// With no leading digit, e.g. "x7" or "", end stays 0 and 0 is returned instead of calling
		// parseInt on an empty string, which would throw.
		return end == 0 ? 0 : Integer.parseInt(s.substring(0, end));
	}
}
