/*
 * Callback that receives the GiftItemBean chosen in the gift grid.
 */
package cn.v6.sixrooms.adapter;

import cn.v6.sixrooms.bean.GiftItemBean;

/**
 * 礼物GridView的点击事件
 * 
 */
public interface GiftSelectListener {
	public void onGiftSelected(GiftItemBean giftBean);
}
