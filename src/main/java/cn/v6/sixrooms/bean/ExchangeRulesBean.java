/*
 * Serializable rules holder: a list of string-to-string maps, one per tier, plus a description.
 */
package cn.v6.sixrooms.bean;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * 六豆兑换六币的规则: 每档一条(键值表)和说明文字。
 */
public class ExchangeRulesBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private List<Map<String, String>> list;
	private String desc;

	public List<Map<String, String>> getList() {
		return list;
	}

	public void setList(List<Map<String, String>> list) {
		this.list = list;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

}
