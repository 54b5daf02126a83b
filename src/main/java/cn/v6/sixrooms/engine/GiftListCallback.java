/*
 * Single-method listener that hands a list of grouped gift items to its implementer.
 */
package cn.v6.sixrooms.engine;

import cn.v6.sixrooms.bean.WrapGiftItem;

import java.util.ArrayList;

public interface GiftListCallback {
	 //加载礼物列表的时候回调
	 void onGiftsLoaded(ArrayList<WrapGiftItem> wrapGifts);
}
