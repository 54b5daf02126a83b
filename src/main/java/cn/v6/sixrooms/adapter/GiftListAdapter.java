/*
 * Builds a sticky-header list of gift categories. Each WrapGiftItem becomes one row that holds a
 * GridView of its gifts, and its header shows the category's tag name. Grid adapters are cached
 * per tag in tagToAdapter, so a category keeps the same GiftTagAdapter, and with it its selection
 * state, while rows scroll and get recycled. refreshSelection walks that cache to mark one
 * position in one grid and clear every other grid, which gives a single selection across all
 * categories.
 */
package cn.v6.sixrooms.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.v6.sixrooms.DrawableIds;
import cn.v6.sixrooms.IdRes;
import cn.v6.sixrooms.LayoutRes;
import cn.v6.sixrooms.bean.WrapGiftItem;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class GiftListAdapter extends BaseAdapter implements StickyListHeadersAdapter {

	private ArrayList<WrapGiftItem> items;

	private Context context;
	/**
	 * Keyed by WrapGiftItem tag, so two items with equal tags share one grid adapter and therefore
	 * one gift list.
	 */
	private Map<String, GiftTagAdapter> tagToAdapter;
	protected static final String TAG = GiftListAdapter.class.getSimpleName();

	public GiftListAdapter(Context context, ArrayList<WrapGiftItem> items) {
		this.context = context;
		this.items = items;
		this.tagToAdapter = new HashMap<String, GiftTagAdapter>();
		viewsMap = new HashMap<String, View>();
	}

	@Override
	public int getCount() {
		return this.items.size();
	}

	@Override
	public Object getItem(int position) {
		return this.items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		final WrapGiftItem gift = items.get(position);

		GridViewHolder holder = null;

		if (convertView == null || !(convertView instanceof LinearLayout)) {
			holder = new GridViewHolder();

			convertView = View.inflate(context, LayoutRes.sixrooms_phone_room_gift_list_item, null);
			holder.gridView = (GridView) convertView.findViewById(IdRes.gv_gift_list);

			convertView.setTag(holder);
		} else {
			holder = (GridViewHolder) convertView.getTag();
		}

		GiftTagAdapter adapter = tagToAdapter.get(gift.getTag());

		// Created lazily the first time a tag is bound, with the gift list of the item bound at
		// that moment.
		if (adapter == null) {
			adapter = new GiftTagAdapter(this.context, gift.getGiftItemBeans());
			tagToAdapter.put(gift.getTag(), adapter);
		}

		holder.gridView.setAdapter(adapter);
		// Rebound on each call because a recycled row may now show a different category.
		holder.gridView.setOnItemClickListener(new GiftItemClickListener(this, gift));
		return convertView;
	}

	/**
	 * Given the grid adapter that received the click, sets its selectedPosition to position and
	 * sets every other cached adapter to -1 (none). For example, with tags A and B cached and a
	 * click at position 2 in B, B selects 2 and A is cleared.
	 */
	final void refreshSelection(GiftTagAdapter giftTagAdapter, int position, View convertView) {
		// 设置各礼物适配器的选择标志

		for (String s : tagToAdapter.keySet()) {
			GiftTagAdapter a = tagToAdapter.get(s);
			if (giftTagAdapter.equals(a)) {
				// 如果是正在处理的那个adapter，单独刷新位置
				a.setSelectedPosition(position);
			} else {
				// 否则清除选中
				a.setSelectedPosition(-1);
			}
		}
	}

	GiftSelectListener listener;

	/**
	 * Stores the callback as given, replacing any earlier one.
	 */
	public void setOnGiftSelectedListener(GiftSelectListener l) {
		this.listener = l;
	}

	@Override
	public View getHeaderView(int position, View convertView, ViewGroup parent) {
		final WrapGiftItem gift = items.get(position);

		TitleViewHolder holder = null;
		if (convertView == null || !(convertView instanceof LinearLayout)) {
			convertView = View.inflate(context, LayoutRes.sixrooms_phone_room_gift_list_header, null);
			holder = new TitleViewHolder();
			holder.titleView = (TextView) convertView.findViewById(IdRes.tv_gift_tag);
			convertView.setTag(holder);
		} else {
			holder = (TitleViewHolder) convertView.getTag();
		}
		holder.titleView.setText(gift.getTagName());
		// Only the tag name exactly equal to 库存 (inventory) gets the inventory background. Every
		// other header resets to no background, so a recycled header never keeps it.
		if ("库存".equals(gift.getTagName())) {
			holder.titleView.setBackgroundResource(DrawableIds.rooms_third_giftpage_inventory_item_bg);
		} else {
			holder.titleView.setBackgroundResource(0);
		}
		return convertView;
	}

	Map<String, View> viewsMap;

	@Override
	public long getHeaderId(int position) {
		// Each position is its own header group, so every category row gets a distinct sticky
		// header.
		return position;
	}

}
