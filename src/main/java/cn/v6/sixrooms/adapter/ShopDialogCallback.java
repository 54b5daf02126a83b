/*
 * Handles the purchase confirmation dialog. Only button position 1 acts: it shows the shop
 * activity's loading dialog, then calls buyItem with the item's prop and the stored tid. Cancel
 * does nothing.
 */
package cn.v6.sixrooms.adapter;

import cn.v6.sixrooms.bean.ShopItemCarBean;
import cn.v6.sixrooms.utils.DialogCallback;

class ShopDialogCallback implements DialogCallback {
	final ShopItemClickListener owner;
	private final ShopItemCarBean.Item item;
	private final String tid;
	ShopDialogCallback(ShopItemClickListener shopItemClickListener,
			ShopItemCarBean.Item item, String tid) {
		this.owner = shopItemClickListener;
		this.item = item;
		this.tid = tid;
	}

	@Override
	public void onConfirm(int position) {
		switch (position) {
		case 1: // 点击了购买按钮
			owner.owner.activity.showLoadingDialog();
			owner.owner.activity.buyItem(item.getProp(), tid);
			break;
		}
	}

	@Override
	public void onCancel(int position) {

	}
}
