/*
 * Shop VIP and green card data: each of the three slots is an Item holding a prop number, a
 * description and a price list of ItemDetails. ShopItemCarBean reuses ItemDetails for car prices.
 * All values are strings, and any slot or list is null until set.
 */
package cn.v6.sixrooms.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 商城的 VIP 和绿卡: z 紫色VIP(pvip), h 黄色VIP(gvip), g 绿卡(gcard)。
 */
public class ShopItemBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private Item z;
	private Item h;
	private Item g;

	public Item getZ() {
		return z;
	}

	public void setZ(Item z) {
		this.z = z;
	}

	public Item getH() {
		return h;
	}

	public void setH(Item h) {
		this.h = h;
	}

	public Item getG() {
		return g;
	}

	public void setG(Item g) {
		this.g = g;
	}

	/**
	 * 一种商品: 道具号 prop、说明 desc(各行以 "\n " 分开)和价位表。
	 */
	public static class Item implements Serializable {
		private static final long serialVersionUID = 1L;
		private String prop;
		private String desc;
		/**
		 * The price list can be null or empty; check it before iterating or indexing.
		 */
		private List<ItemDetails> list;

		public String getProp() {
			return prop;
		}

		public void setProp(String prop) {
			this.prop = prop;
		}

		public String getDesc() {
			return desc;
		}

		public void setDesc(String desc) {
			this.desc = desc;
		}

		public List<ItemDetails> getList() {
			return list;
		}

		public void setList(List<ItemDetails> list) {
			this.list = list;
		}

		/**
		 * 一个价位: c 价格(六币), d 天数, tid 价位号。
		 */
		public static class ItemDetails implements Serializable {
			private static final long serialVersionUID = 1L;
			/**
			 * Price and days are both strings; with the class doc's meanings, c "100" and d "30"
			 * read as 100 coins for 30 days once parsed.
			 */
			private String c;
			private String d;
			/**
			 * tid is the identifier of one price level and is stored as given.
			 */
			private String tid;

			public String getC() {
				return c;
			}

			public void setC(String c) {
				this.c = c;
			}

			public String getD() {
				return d;
			}

			public void setD(String d) {
				this.d = d;
			}

			public String getTid() {
				return tid;
			}

			public void setTid(String tid) {
				this.tid = tid;
			}
		}
	}
}
