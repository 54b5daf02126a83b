/*
 * Serializable guard prop: an id, a title and its price tiers as GuardPropDetailBean entries; the
 * list is null until set.
 */
package cn.v6.sixrooms.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 守护道具(金守护 g / 银守护 s): 道具号和各价位。
 */
public class GuardPropBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private String propId;
	private String title;
	private List<GuardPropDetailBean> list;

	public String getPropId() {
		return propId;
	}

	public void setPropId(String propId) {
		this.propId = propId;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public List<GuardPropDetailBean> getList() {
		return list;
	}

	public void setList(List<GuardPropDetailBean> list) {
		this.list = list;
	}

}
