/*
 * Opens a purchase confirmation dialog when a shop item is tapped, built from the item's car data
 * and its first list entry, and hands the user's choice to ShopDialogCallback.
 */
package cn.v6.sixrooms.adapter;

import android.view.View;
import android.widget.AdapterView;

import cn.v6.sixrooms.StringIds;
import cn.v6.sixrooms.bean.ShopItemCarBean;
import cn.v6.sixrooms.utils.DialogBuilder;

class ShopItemClickListener implements AdapterView.OnItemClickListener {
	final ShopCarAdapter owner;
	ShopItemClickListener(ShopCarAdapter shopCarAdapter) {
		this.owner = shopCarAdapter;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		ShopItemCarBean.Item item = (ShopItemCarBean.Item) parent
				.getItemAtPosition(position);
		DialogBuilder builder = new DialogBuilder(owner.activity);

		int icon;
		icon = item.getCar().getCar();
		String title = owner.activity.getResources().getString(
				StringIds.shop_dialog_title);
		// The item's list must have at least one entry, or get(0) throws. Its first entry supplies
		// the two values filled into the dialog text and also the tid used for the purchase.
		String tip = String.format(
				owner.activity.getResources().getString(
						StringIds.shop_dialog_content),
				item.getCar().getCarName(), item.getList().get(0).getD(),
				item.getList().get(0).getC());
		String ok = owner.activity.getResources().getString(
				StringIds.shop_dialog_ok);
		String cancel = owner.activity.getResources().getString(
				StringIds.shop_dialog_cancel);
		String tid = item.getList().get(0).getTid();
		builder.createCustomDialog(1, icon, title, tip, cancel, ok,
				new ShopDialogCallback(this, item, tid)).show();
	}
}
