/*
 * One entry of a pay page drop-down, either a carrier or an amount. It is Serializable so it can
 * travel as an Intent extra, as the card page receives it under "curSelectedMoney".
 */
package cn.v6.sixrooms.pay.bean;

import java.io.Serializable;

/**
 * 充值页下拉列表的一项: 运营商(type 0, id 0 移动 / 1 联通)或充值金额(type 1, money 元换 coin6 六币)。
 * 在下拉列表中显示 getContent()。
 */
public class PaySelectBean implements Serializable {
	private static final long serialVersionUID = 1L;

	/** 运营商一项 */
	public static final int TYPE_SUPPLY = 0;
	/** 金额一项 */
	public static final int TYPE_MONEY = 1;

	private int type;
	private int id;
	private String content;
	private String money;
	private String coin6;

	public PaySelectBean(int type, int id, String content) {
		this.type = type;
		this.id = id;
		this.content = content;
	}

	/**
	 * 金额一项: money 元充 coin6 六币; 没有显示文字时由两者拼出。
	 */
	public PaySelectBean(int id, String money, String coin6, String content) {
		this(TYPE_MONEY, id, content);
		this.money = money;
		this.coin6 = coin6;
	}

	public int getType() {
		return type;
	}

	public int getId() {
		return id;
	}

	public String getMoney() {
		return money;
	}

	public String getCoin6() {
		return coin6;
	}

	public String getContent() {
		// With no display text, an amount entry builds one from money and coin6: money "10" and
		// coin6 "1000" give "10元 = 1000六币"; a carrier entry with no text shows "".
		if (content == null || content.length() == 0) {
			if (money != null) {
				return money + "元 = " + (coin6 == null ? "" : coin6) + "六币";
			}
			return "";
		}
		return content;
	}

	@Override
	public String toString() {
		return getContent();
	}
}
