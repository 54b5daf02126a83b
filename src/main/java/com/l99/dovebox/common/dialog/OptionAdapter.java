/*
 * Adapter that shows one row per string resource id in strids, so the array length is the item
 * count. Each getView call builds a new 16sp pink, vertically centred TextView without reusing
 * convertView. getItem always returns null, and the item id is the position.
 */
package com.l99.dovebox.common.dialog;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.l99.bed.R;

public class OptionAdapter extends BaseAdapter {

	private Activity activity;
	private int[] strids;
	@SuppressWarnings("unused")
	private int[] iconids;

	public OptionAdapter(Activity activity, int[] strids,int[] iconids) {
		this.activity = activity;
		this.strids = strids;
		this.iconids = iconids;
	}

	@Override
	public int getCount() {
		return strids.length;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView text = new TextView(activity);
		text.setPadding(24, 24, 20, 24);
		text.setTextSize(16);
		text.setText(strids[position]);
		text.setTextColor(activity.getResources().getColor(R.color.pink));
		text.setGravity(Gravity.CENTER_VERTICAL);
		text.setBackgroundDrawable(null);
		return text;
	}

}
