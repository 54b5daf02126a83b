/*
 * Popup offering two sort orders, hot and time, for a list tied to a caller-supplied target. A
 * chosen row's index is saved under "choosePosition" in ConfigWrapper. The row adapter reads that
 * saved value to tick the selected row. The same index is passed with the target to the registered
 * ILoadDataListener once the popup closes. mPopupWindow and mOutMetrics come from BasePopupWindow
 * and must be ready when the constructor calls initPopupWindow, which sizes the window.
 */
package com.l99.ui.sort;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.l99.DoveboxApp;
import com.l99.base.EasyBaseAdapter;
import com.l99.bed.R;
import com.l99.dovebox.common.widget.BasePopupWindow;
import com.l99.support.ConfigWrapper;

import java.util.ArrayList;
import java.util.List;

public class SortPopWindow<T> extends BasePopupWindow implements AdapterView.OnItemClickListener {

	private ListView sortLv;
	private List<String> sortList;
	private View view;
	private ImageView iv;
	/**
	 * Passed back to the listener unchanged, so one listener can serve several callers.
	 */
	private T target;

	public SortPopWindow(Activity context, Bundle savedInstanceState, T t) {
		super(context, savedInstanceState);
		// Together with the same check in createContentView, this lets either method run first
		// without losing the entries.
		if (sortList == null)
			sortList = new ArrayList<String>();
		this.target = t;
		initPopupWindow();
	}

	@Override
	public View createContentView(Bundle savedInstanceState) {
		View rootView = View.inflate(mContext, R.layout.layout_niceframent_sort_popupwindow, null);
		sortLv = (ListView) rootView.findViewById(R.id.layout_niceframent_sort_pop_grid);
		sortLv.setCacheColorHint(Color.TRANSPARENT);
		if (sortList == null)
			sortList = new ArrayList<String>();
		// Entry order fixes the indexes: 0 is hot and 1 is time. onItemClick and the saved choice
		// both use these indexes.
		sortList.add(DoveboxApp.getInstance().getString(R.string.string_hot));
		sortList.add(DoveboxApp.getInstance().getString(R.string.string_time));
		adapter = new SortAdapter(mContext, sortList);
		sortLv.setAdapter(adapter);
		sortLv.setOnItemClickListener(this);
		return rootView;
	}

	private SortAdapter adapter;

	public void setLoadDataListener(ILoadDataListener loadDataListener) {
		this.loadDataListener = loadDataListener;
	}

	@Override
	public void resetTopArrowLocation(int location) {

	}

	public void showAsAnchorBedAdjust(View anchor) {
		// Offsets are in dp and scaled by density, while the +15 is in raw pixels. Example: anchor
		// 300 px, popup 260 px and density 2 give x = 300 - 260 + 15 - 24 = 31 px and y = -2 px,
		// placing the popup toward the anchor's right edge.
		int xoffer = -12;
		int yoffer = -1;
		int rightOffset = anchor.getWidth() - mPopupWindow.getWidth() + 15;
		showAsDropDown(anchor, rightOffset + (int) (xoffer * mOutMetrics.density), (int) (yoffer * mOutMetrics.density));
	}

	private ILoadDataListener loadDataListener;

	private void initPopupWindow() {
		mPopupWindow.setOutsideTouchable(true);
		mPopupWindow.setFocusable(true);
		mPopupWindow.setTouchable(true);
		setWidth();
		setHeight();
	}

	@SuppressWarnings("deprecation")
	private void setWidth() {
		// 130 dp, e.g. 390 px at density 3.
		int width = (int) (130 * mOutMetrics.density);
		mPopupWindow.setWidth(width);
	}

	private void setHeight() {
		// 74 dp per entry, e.g. two entries at density 2 give 296 px.
		int height = (int) (sortList.size() * 74 * mOutMetrics.density);
		mPopupWindow.setHeight(height);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Both real rows act alike: save and commit the index so the tick follows it, close the
		// popup, then ask the listener to reload with priority -1 and the index as type. Any other
		// position only closes the popup. Nothing happens unless the popup is showing.
		switch (position) {
		case 0:
			if (mPopupWindow != null && mPopupWindow.isShowing()) {
				ConfigWrapper.put("choosePosition", position);
				ConfigWrapper.commit();
				mPopupWindow.dismiss();
				if (loadDataListener != null) {
					loadDataListener.loadData(target, -1, position);
				}
			}
			break;
		case 1:
			if (mPopupWindow != null && mPopupWindow.isShowing()) {
				ConfigWrapper.put("choosePosition", position);
				ConfigWrapper.commit();
				mPopupWindow.dismiss();
				if (loadDataListener != null) {
					loadDataListener.loadData(target, -1, position);
				}
			}
			break;
		default:
			if (mPopupWindow != null && mPopupWindow.isShowing()) {
				mPopupWindow.dismiss();
			}
			break;
		}
	}

	/**
	 * Rows reuse the outer view and iv fields. The ticked row is the one matching the saved
	 * choosePosition, which defaults to 0, so hot is ticked before any choice.
	 */
	class SortAdapter extends EasyBaseAdapter<T> {
		private View divider;

		public SortAdapter(Context context, List dataset) {
			super(context, dataset);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView != null) {
				view = convertView;
			} else {
				view = View.inflate(mContext, R.layout.item_niceframent_sort, null);
			}
			iv = (ImageView) view.findViewById(R.id.item_iv_sort);
			divider = view.findViewById(R.id.divider_line);
			// The last row has no divider under it.
			if (position == sortList.size() - 1) {
				divider.setVisibility(View.GONE);
			} else {
				divider.setVisibility(View.VISIBLE);
			}
			int po = ConfigWrapper.get("choosePosition", 0);
			if (po == position) {
				iv.setVisibility(View.VISIBLE);
			} else {
				iv.setVisibility(View.INVISIBLE);
			}
			TextView tv = (TextView) view.findViewById(R.id.item_tv_sort);
			tv.setText(sortList.get(position));
			return view;
		}
	}

	/**
	 * The popup calls this with its own target, -1 as priority and the row index as type.
	 */
	public interface ILoadDataListener<T> {
		void loadData(T t, long priority, int type);
	}

}
