/*
 * One prop the user owns, as serializable strings: prop number, title, expiry, on/off state, and
 * for guard props the guarded room and anchor. Every value is stored as given, so callers convert
 * expire or state before comparing them.
 */
package cn.v6.sixrooms.bean;

import java.io.Serializable;

/**
 * 我的道具: 道具号、名称、到期时间、是否启用, 守护道具带守护的房间和主播。
 */
public class PropBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private String propid;
	private String title;
	private String expire;
	/**
	 * State is text, not a boolean or number, so compare it as a string.
	 */
	private String state;
	/**
	 * The three guard fields are set for guard props; this bean neither clears nor checks them for
	 * other props.
	 */
	private String guard_uid;
	private String guard_rid;
	private String alias;

	public String getPropid() {
		return propid;
	}

	public void setPropid(String propid) {
		this.propid = propid;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getExpire() {
		return expire;
	}

	public void setExpire(String expire) {
		this.expire = expire;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getGuard_uid() {
		return guard_uid;
	}

	public void setGuard_uid(String guard_uid) {
		this.guard_uid = guard_uid;
	}

	public String getGuard_rid() {
		return guard_rid;
	}

	public void setGuard_rid(String guard_rid) {
		this.guard_rid = guard_rid;
	}

	public String getAlias() {
		return alias;
	}

	public void setAlias(String alias) {
		this.alias = alias;
	}

}
