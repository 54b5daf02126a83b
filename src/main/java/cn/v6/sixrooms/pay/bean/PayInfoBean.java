/*
 * Holds the pay info parsed from one server reply: a warning text and four amount lists, one per
 * pay channel. The lists have no setters; they start empty and are filled in place through their
 * getters.
 */
package cn.v6.sixrooms.pay.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 充值信息: 各充值方式可选的金额(支付宝 alipay, 银联 bankline, 移动充值卡 mobile, 联通充值卡 unicom)
 * 和充值页下方的提示文字 warn。
 */
public class PayInfoBean {
	/**
	 * Null until set; the pay info parser stores an empty string when the reply has no warning.
	 */
	private String warn;
	private List<PaySelectBean> alipayList = new ArrayList<PaySelectBean>();
	private List<PaySelectBean> banklineList = new ArrayList<PaySelectBean>();
	private List<PaySelectBean> mobileList = new ArrayList<PaySelectBean>();
	private List<PaySelectBean> unicomList = new ArrayList<PaySelectBean>();

	public String getWarn() {
		return warn;
	}

	public void setWarn(String warn) {
		this.warn = warn;
	}

	public List<PaySelectBean> getAlipayList() {
		return alipayList;
	}

	public List<PaySelectBean> getBanklineList() {
		return banklineList;
	}

	public List<PaySelectBean> getMobileList() {
		return mobileList;
	}

	public List<PaySelectBean> getUnicomList() {
		return unicomList;
	}
}
