/*
 * Shop cars in four groups, each a list of Item whose price levels reuse
 * ShopItemBean.Item.ItemDetails. The lists are null until set, and each car's picture and name
 * arrive in a separate step through setCar.
 */
package cn.v6.sixrooms.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 商城的座驾, 分四组: p 私人定制, s 豪车, h 好车, z 人气车。
 */
public class ShopItemCarBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private List<Item> p;
	private List<Item> s;
	private List<Item> h;
	private List<Item> z;

	public List<Item> getP() {
		return p;
	}

	public void setP(List<Item> p) {
		this.p = p;
	}

	public List<Item> getS() {
		return s;
	}

	public void setS(List<Item> s) {
		this.s = s;
	}

	public List<Item> getH() {
		return h;
	}

	public void setH(List<Item> h) {
		this.h = h;
	}

	public List<Item> getZ() {
		return z;
	}

	public void setZ(List<Item> z) {
		this.z = z;
	}

	/**
	 * 一辆车: 道具号 prop 和价位表; car 由 PropEngine 按道具号查出的图片和名称填入。
	 */
	public static class Item implements Serializable {
		private static final long serialVersionUID = 1L;
		private String prop;
		private List<ShopItemBean.Item.ItemDetails> list;
		/**
		 * transient, so Java serialization skips it: a deserialized Item has car null, and it must
		 * be filled again from prop before use.
		 */
		private transient CarBean car;

		public String getProp() {
			return prop;
		}

		public void setProp(String prop) {
			this.prop = prop;
		}

		public List<ShopItemBean.Item.ItemDetails> getList() {
			return list;
		}

		public void setList(List<ShopItemBean.Item.ItemDetails> list) {
			this.list = list;
		}

		public CarBean getCar() {
			return car;
		}

		public void setCar(CarBean car) {
			this.car = car;
		}
	}
}
