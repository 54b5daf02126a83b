/*
 * Shows the price options of one VIP type, with a newly inflated shop-item view for each entry.
 * The type string sets the background and text colour, and each entry's fields give the price in
 * 六币 and a period in months.
 */
package cn.v6.sixrooms.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.v6.sixrooms.ColorRes;
import cn.v6.sixrooms.DrawableIds;
import cn.v6.sixrooms.IdRes;
import cn.v6.sixrooms.LayoutRes;
import cn.v6.sixrooms.bean.ShopItemBean;
import cn.v6.sixrooms.bean.ShopItemBean.Item.ItemDetails;

import java.util.List;

public class VipPriceAdapter extends BaseAdapter {
	List<ShopItemBean.Item.ItemDetails> details;
	/**
	 * Only "pvip", "gvip" and "gcard" change the styling; any other value, including null, keeps
	 * the layout's defaults.
	 */
	String vipType;
	private Context context;

	public VipPriceAdapter(List<ItemDetails> details, String vipType, Context context) {
		this.details = details;
		this.vipType = vipType;
		this.context = context;
	}

	@Override
	public int getCount() {

		return details.size();
	}

	@Override
	public Object getItem(int position) {

		return details.get(position);
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new view is made on every call and convertView is ignored, so no earlier styling needs
		// undoing.
		View inflate = View.inflate(context, LayoutRes.sixrooms_phone_fragment_shop_item, null);
		TextView price = (TextView) inflate.findViewById(IdRes.price);
		TextView period = (TextView) inflate.findViewById(IdRes.period);
		// Calling equals on the literal means a null vipType falls through every branch without a
		// NullPointerException.
		if ("pvip".equals(vipType)) {
			inflate.setBackgroundResource(DrawableIds.rooms_third_shop_vip_purple_button_bg);
			price.setTextColor(context.getResources().getColor(ColorRes.shop_purple));
			period.setTextColor(context.getResources().getColor(ColorRes.shop_purple));

		} else if ("gvip".equals(vipType)) {
			inflate.setBackgroundResource(DrawableIds.rooms_third_shop_vip_yellow_button_bg);
			price.setTextColor(context.getResources().getColor(ColorRes.shop_golden));
			period.setTextColor(context.getResources().getColor(ColorRes.shop_golden));
		} else if ("gcard".equals(vipType)) {
			inflate.setBackgroundResource(DrawableIds.rooms_third_shop_vip_green_button_bg);
			price.setTextColor(context.getResources().getColor(ColorRes.shop_green));
			period.setTextColor(context.getResources().getColor(ColorRes.shop_green));
		}

		ItemDetails itemDetails = details.get(position);
		// A getC of "30" is shown as "30六币".
		price.setText(itemDetails.getC() + "六币");
		// getD is parsed as a whole number of days and divided by 30 with integer division, so
		// "90" gives 3 and "45" gives 1. A non-numeric value throws NumberFormatException.
		int d = Integer.parseInt(itemDetails.getD()) / 30;
		period.setText(d + "个月");
		return inflate;
	}
}
