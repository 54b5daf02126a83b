/*
 * Supplies list rows that each show one string from a label array, with a fixed icon on the first
 * three rows only. Row views are reused through a ViewHolder stored in each view's tag, so child
 * lookups happen only when a row is first inflated. Calling notifyDataSetChanged(Context,
 * String[]) swaps the array and makes the list ask for rows again.
 */
package com.l99.ui.friend.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.l99.bed.R;

public class Operate2Adapter extends BaseAdapter {

	protected String[] mLabels;
	protected Context mContext;
	protected final LayoutInflater mInflater;

	@Override
	public int getCount() {
		// The row count comes straight from the label array, so the array must be non-null before
		// the list asks for rows.
		return mLabels.length;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * The inflater is built once from this first context; later calls to the two-argument refresh
	 * method replace mContext but keep this inflater.
	 */
	public Operate2Adapter(Context context, String[] labels) {
		mLabels = labels;
		mContext = context;
		mInflater = LayoutInflater.from(context);
	}

	/**
	 * Replaces the labels and the context, then calls the base refresh so the list reads getCount
	 * and getView again.
	 */
	public void notifyDataSetChanged(Context context, String[] labels) {
		mLabels = labels;
		mContext = context;
		notifyDataSetChanged();
	}

	/**
	 * Holds the row's child views in the row's tag, so recycled rows skip findViewById.
	 */
	private class ViewHolder {
		ImageView left_icon;
		TextView label;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewholder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_operate2, null);
			viewholder = new ViewHolder();

			viewholder.left_icon = (ImageView) convertView.findViewById(R.id.img_left_icon);
			// The value is in pixels.
			viewholder.left_icon.setMaxHeight(36);

			viewholder.label = (TextView) convertView.findViewById(R.id.third_label);
			convertView.setTag(viewholder);

		} else {
			viewholder = (ViewHolder) convertView.getTag();
		}
		// Positions 0, 1 and 2 each get their own drawable; any later position does not set the
		// icon here.
		if (position == 0) {
			viewholder.left_icon.setImageResource(R.drawable.phone_contacts);
		} else if (position == 1) {
			viewholder.left_icon.setImageResource(R.drawable.sina_weibo_icon);
		} else if (position == 2) {
			viewholder.left_icon.setImageResource(R.drawable.tecent_weibo_icon);
		}

		viewholder.label.setText(mLabels[position]);

		return convertView;
	}
}
