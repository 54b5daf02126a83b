/*
 * Audience list update time (413); getTime() returns the inherited tm.
 */
package cn.v6.sixrooms.bean;

/**
 * 观众列表更新时间(413)。
 */
public class UserListTmBean extends MessageBean {
	private static final long serialVersionUID = 1L;

	public long getTime() {
		return getTm();
	}

}
