/*
 * Serializable room or anchor info with six string fields stored as given; the rank values are
 * text too, so sorting or comparing them needs parsing first.
 */
package cn.v6.sixrooms.bean;

import java.io.Serializable;

/**
 * 房间(主播)信息。
 */
public class RoominfoBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private String id;
	/**
	 * id and rid are two separate values, as in UserBean; keep them apart when copying between the
	 * beans.
	 */
	private String rid;
	private String alias;
	private String picuser;
	/**
	 * Neither rank is parsed or validated here; an unset rank is null.
	 */
	private String wealthrank;
	private String coin6rank;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getRid() {
		return rid;
	}

	public void setRid(String rid) {
		this.rid = rid;
	}

	public String getAlias() {
		return alias;
	}

	public void setAlias(String alias) {
		this.alias = alias;
	}

	public String getPicuser() {
		return picuser;
	}

	public void setPicuser(String picuser) {
		this.picuser = picuser;
	}

	public String getWealthrank() {
		return wealthrank;
	}

	public void setWealthrank(String wealthrank) {
		this.wealthrank = wealthrank;
	}

	public String getCoin6rank() {
		return coin6rank;
	}

	public void setCoin6rank(String coin6rank) {
		this.coin6rank = coin6rank;
	}

}
