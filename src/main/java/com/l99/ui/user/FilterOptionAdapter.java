/*
 * Spinner adapter that labels each filter option with its Simplified Chinese name instead of the
 * plain text the base ArrayAdapter would show. The list passed to the constructor backs the base
 * class and is also read by index for each label.
 */
package com.l99.ui.user;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.l99.bed.R;
import com.l99.nyx.data.dto.SearchFilter;

import java.util.List;

class FilterOptionAdapter extends ArrayAdapter<String> {
	final UserSearchFilterActivity activity;
	private List<SearchFilter.option> options;

	public FilterOptionAdapter(UserSearchFilterActivity context, List options) {
		super(context, R.layout.item_spinner_dropdown_right, options);
		this.activity = context;
		this.options=options;
	}

	/**
	 * Reuses convertView when one is given; otherwise the base class inflates the row layout. The
	 * text is then overwritten, so the layout's root must be a TextView for the cast to hold.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view;
		if (convertView != null) {
			view = convertView;
			((TextView) view).setText(options.get(position).names.zh_CN);
		} else {
			view = super.getView(position, convertView, parent);
			((TextView) view).setText(options.get(position).names.zh_CN);
		}
		return view;
	}

	/**
	 * Same labelling as getView, applied to the rows of the open dropdown list.
	 */
	@Override
	public View getDropDownView(int position, View convertView,
			ViewGroup parent) {
		View view;
		if (convertView != null) {
			view = convertView;
			((TextView) view).setText(options.get(position).names.zh_CN);
		} else {
			view = super.getDropDownView(position, convertView, parent);
			((TextView) view).setText(options.get(position).names.zh_CN);
		}
		return view;
	}
}
