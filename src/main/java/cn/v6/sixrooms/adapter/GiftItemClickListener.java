/*
 * Handles a tap in a gift grid by highlighting the tapped cell, clearing the previous highlight,
 * letting the owning GiftListAdapter refresh its selection and passing the tapped gift to that
 * adapter's listener. The highlighted cell is tracked in the adapter's viewsMap under key "0", and
 * a cell highlighted elsewhere comes from UserManager.getSelectedView().
 */
package cn.v6.sixrooms.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;

import cn.v6.sdk.sixrooms.user.UserManager;
import cn.v6.sixrooms.DrawableIds;
import cn.v6.sixrooms.bean.GiftItemBean;
import cn.v6.sixrooms.bean.WrapGiftItem;

class GiftItemClickListener implements AdapterView.OnItemClickListener{
	private final WrapGiftItem item;
	final GiftListAdapter panel;

	GiftItemClickListener(GiftListAdapter panel, WrapGiftItem item) {
		this.panel = panel;
		this.item = item;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View item, int pos, long id) {
		View gvCurrent = UserManager.getSelectedView();
		if (gvCurrent != null) {
			gvCurrent.setBackgroundColor(Color.TRANSPARENT);
		}
		// the selected item view is kept under key "0"
		if (panel.viewsMap.size()==0) {
			panel.viewsMap.put("0", item);
			item.setBackgroundResource(DrawableIds.rooms_third_album_picture_select);
		}else {
			panel.viewsMap.get("0").setBackgroundColor(Color.TRANSPARENT);
			item.setBackgroundResource(DrawableIds.rooms_third_album_picture_select);
			panel.viewsMap.put("0", item);
		}
		
		GiftTagAdapter adapter = (GiftTagAdapter) parent.getAdapter();
		panel.refreshSelection(adapter, pos,item);
		
		// this.item is the wrapped gift list, not the tapped view parameter, and pos indexes its
		// gift beans.
		GiftItemBean giftItem = this.item.getGiftItemBeans().get(pos);
		if (panel.listener != null){
			panel.listener.onGiftSelected( giftItem);
		}

	}
}
