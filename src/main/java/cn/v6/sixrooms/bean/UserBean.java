/*
 * Profile of the logged-in or viewed user, held as strings. coin6 alone is public, so it can
 * change without going through setCoin6; getRawCoin6 turns its display text into plain digits. The
 * other counts and ranks, wealth included, carry no such helper, so callers strip and parse them
 * themselves.
 */
package cn.v6.sixrooms.bean;

import java.io.Serializable;

/**
 * 登录用户或被查看用户的资料。coin6(六币)和 wealth(六豆)可能是带千分位或"个"的显示文字,
 * getRawCoin6() 给出去掉这些的数字。
 */
public class UserBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private String id;
	private String rid;
	private String alias;
	private String picuser;
	/**
	 * 六币余额; 送礼后由 GiftPage 直接改写。
	 */
	public String coin6;
	private String coin6all;
	private String coin6rank;
	private String coin6late;
	private String coinstep;
	private String wealth;
	private String wealthrank;
	private String wealtlate;
	private String wealthstep;
	private String follownum;
	private String fansnum;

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

	public String getCoin6() {
		return coin6;
	}

	/**
	 * Writes the same public field that callers may also assign directly.
	 */
	public void setCoin6(String coin6) {
		this.coin6 = coin6;
	}

	/**
	 * 六币余额去掉千分位逗号和"个"字, 例如 "1,234个" 得 "1234"; 未设置时为 null。
	 */
	public String getRawCoin6() {
		// Avoids calling replace on null, so an unset balance returns null, not an exception.
		if (coin6 == null) {
			return null;
		}
		// Commas first, then the unit, then trim: " 1,234个 " becomes " 1234个 ", then " 1234 ",
		// then "1234"; replace only drops the ASCII comma, and a value of just "个" gives "".
		return coin6.replace(",", "").replace("个", "").trim();
	}

	public String getCoin6all() {
		return coin6all;
	}

	public void setCoin6all(String coin6all) {
		this.coin6all = coin6all;
	}

	public String getCoin6rank() {
		return coin6rank;
	}

	public void setCoin6rank(String coin6rank) {
		this.coin6rank = coin6rank;
	}

	public String getCoin6late() {
		return coin6late;
	}

	public void setCoin6late(String coin6late) {
		this.coin6late = coin6late;
	}

	public String getCoinstep() {
		return coinstep;
	}

	public void setCoinstep(String coinstep) {
		this.coinstep = coinstep;
	}

	public String getWealth() {
		return wealth;
	}

	public void setWealth(String wealth) {
		this.wealth = wealth;
	}

	public String getWealthrank() {
		return wealthrank;
	}

	public void setWealthrank(String wealthrank) {
		// Like coin6, the wealth fields may hold display text; nothing here strips or parses them.
		this.wealthrank = wealthrank;
	}

	public String getWealtlate() {
		return wealtlate;
	}

	/**
	 * The field, getter and setter all use the spelling wealtlate, so a rename must change all
	 * three together.
	 */
	public void setWealtlate(String wealtlate) {
		this.wealtlate = wealtlate;
	}

	public String getWealthstep() {
		return wealthstep;
	}

	public void setWealthstep(String wealthstep) {
		this.wealthstep = wealthstep;
	}

	public String getFollownum() {
		return follownum;
	}

	public void setFollownum(String follownum) {
		this.follownum = follownum;
	}

	public String getFansnum() {
		return fansnum;
	}

	public void setFansnum(String fansnum) {
		this.fansnum = fansnum;
	}
}
