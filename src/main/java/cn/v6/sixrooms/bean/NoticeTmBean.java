/*
 * Notice update time; getTime() just returns the inherited tm.
 */
package cn.v6.sixrooms.bean;

/**
 * 公告更新时间(415/416)。
 */
public class NoticeTmBean extends MessageBean {
	private static final long serialVersionUID = 1L;

	public long getTime() {
		return getTm();
	}

}
