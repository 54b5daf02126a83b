/*
 * Shows four fixed car sections in a sticky-header list, with each row holding a GridView.
 * Positions 0 to 3 map to the bean's lists from getP, getS, getH and getZ. Each row's grid gets a
 * CarGridAdapter built from the matching list, and the header for that position shows the section
 * title. Header ids equal positions, so every row has its own header. A click on a cell in any
 * grid goes to a ShopItemClickListener that holds this adapter.
 */
package cn.v6.sixrooms.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.v6.sdk.sixrooms.ui.phone.ShopActivity;
import cn.v6.sixrooms.DrawableIds;
import cn.v6.sixrooms.IdRes;
import cn.v6.sixrooms.LayoutRes;
import cn.v6.sixrooms.StringIds;
import cn.v6.sixrooms.bean.ShopItemCarBean;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

public class ShopCarAdapter extends BaseAdapter implements StickyListHeadersAdapter {

	private ShopItemCarBean carBean;
	ShopActivity activity;

	public ShopCarAdapter(ShopItemCarBean carBean , ShopActivity activity) {
		super();
		this.carBean = carBean;
		this.activity=activity;
	}

	@Override
	public int getCount() {
		// Fixed at four, matching the four position branches in getView and getHeaderView.
		return 4;
	}

	@Override
	public Object getItem(int position) {
		// Row data lives in each grid's own CarGridAdapter, so this adapter exposes no item.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		GiftGridHolder giftHolder = null;
		if (convertView != null) {
			giftHolder = (GiftGridHolder) convertView.getTag();
		} else {
			giftHolder = new GiftGridHolder();
			convertView = View.inflate(activity, LayoutRes.sixrooms_phone_room_gift_list_item, null);
			giftHolder.gridView = (GridView) convertView.findViewById(IdRes.gv_gift_list);
		} 
		
		// A new grid adapter is made on every bind, even for a recycled row, so the grid always
		// shows the section of the current position.
		CarGridAdapter adapter = null;
		
		// Only section 0 is laid out in two columns, with the large-image grid layout; the others in four.
		giftHolder.gridView.setNumColumns(4);
		// The reset to four above matters because a recycled row from section 0 would otherwise
		// keep two columns.
		if (position == 0) {
			giftHolder.gridView.setNumColumns(2);
			// Passing 2 also makes CarGridAdapter use the private layout and the large car images.
			adapter = new CarGridAdapter(carBean.getP(), activity,2);
		} else if (position == 1) {
			adapter = new CarGridAdapter(carBean.getS(),activity);
		} else if (position == 2) {
			adapter = new CarGridAdapter(carBean.getH(),activity);
		} else if (position == 3) {
			adapter = new CarGridAdapter(carBean.getZ(),activity);	
		}
		
		giftHolder.gridView.setAdapter(adapter);
		// A new listener is attached on each bind, replacing the one set by the row's previous
		// use.
		giftHolder.gridView.setOnItemClickListener(new ShopItemClickListener(this));
		convertView.setTag(giftHolder);
		return convertView;
	}

	@Override
	public View getHeaderView(int position, View convertView, ViewGroup parent) {
		TextHolder holder = null;
		// The header is inflated again when no view is given or the view is not a LinearLayout;
		// the holder is always read back from the tag below.
		if (convertView == null || !(convertView instanceof LinearLayout)) {
			convertView = View.inflate(activity, LayoutRes.sixrooms_phone_shop_car_list_header, null);
			holder = new TextHolder();
			holder.text = (TextView) convertView.findViewById(IdRes.tv_gift_tag);
			convertView.setTag(holder);
		}
		holder = (TextHolder) convertView.getTag();
		// The background is cleared first because only section 0 sets one, and a recycled
		// section-0 header would otherwise keep it.
		holder.text.setBackgroundResource(0);
		if (position == 0) {
			holder.text.setText(activity.getResources().getString(StringIds.shop_car_type_private));
			holder.text.setBackgroundResource(DrawableIds.rooms_third_giftpage_inventory_item_bg);
		} else if (position == 1) {
			holder.text.setText(activity.getResources().getString(StringIds.shop_car_type_luxuryCar));
		} else if (position == 2) {
			holder.text.setText(activity.getResources().getString(StringIds.shop_car_type_niceCar));
		} else if (position == 3) {
			holder.text.setText(activity.getResources().getString(StringIds.shop_car_type_popularCar));
		}
		return convertView;
	}

	@Override
	public long getHeaderId(int position) {
		// Using the position as the id gives each of the four rows a separate sticky header.
		return position;
	}

}
