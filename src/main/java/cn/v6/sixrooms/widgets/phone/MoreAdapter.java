/*
 * Adapter over MorePage's items that shows each entry as one centered TextView, with its label
 * under the icon in 14sp text colored room_more_textcolor.
 */
package cn.v6.sixrooms.widgets.phone;

import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.v6.sixrooms.ColorRes;

class MoreAdapter extends BaseAdapter {

	final MorePage page;

	MoreAdapter(MorePage page) {
		this.page = page;
	}

	@Override
	public int getCount() {
		return page.items.size();
	}

	@Override
	public Object getItem(int position) {
		return page.items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView menuItem = null;
		// Recycled views are cast straight to TextView, so every row view passed back must be one
		// this adapter created.
		if (convertView == null) {
			menuItem = new TextView(page.context);
		} else {
			menuItem = (TextView) convertView;
		}
		menuItem.setText(page.items.get(position).getText());
		menuItem
				.setCompoundDrawablesWithIntrinsicBounds(null,
						page.items.get(position).getIcon(), null, null);
		menuItem.setTextColor(page.getResources().getColor(ColorRes.room_more_textcolor));
		menuItem.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
		menuItem.setGravity(Gravity.CENTER);
		return menuItem;
	}

}
