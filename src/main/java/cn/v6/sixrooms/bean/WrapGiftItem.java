package cn.v6.sixrooms.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 一类礼物: 类别号 tag(GiftConfigLoader 按 giftConfig.xml 的分类写入 1 到 12)和这一类的礼物。
 */
public class WrapGiftItem implements Serializable {
	private static final long serialVersionUID = 1L;
	private String tag;
	private ArrayList<GiftItemBean> giftItemBeans;

	public String getTag() {
		return tag;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	public ArrayList<GiftItemBean> getGiftItemBeans() {
		return giftItemBeans;
	}

	public void setGiftItemBeans(ArrayList<GiftItemBean> giftItemBeans) {
		this.giftItemBeans = giftItemBeans;
	}

	/**
	 * 类别的显示名; 未知的类别号原样返回。
	 */
	public String getTagName() {
		if ("1".equals(tag)) {
			return "初级";
		} else if ("2".equals(tag)) {
			return "中级";
		} else if ("3".equals(tag)) {
			return "高级";
		} else if ("4".equals(tag)) {
			return "豪华";
		} else if ("5".equals(tag)) {
			return "贵族";
		} else if ("6".equals(tag)) {
			return "特殊";
		} else if ("8".equals(tag)) {
			return "趣味";
		} else if ("9".equals(tag)) {
			return "套装";
		} else if ("10".equals(tag)) {
			return "守护";
		} else if ("11".equals(tag)) {
			return "舞蹈";
		} else if ("12".equals(tag)) {
			return "背包";
		}
		return tag;
	}
}
