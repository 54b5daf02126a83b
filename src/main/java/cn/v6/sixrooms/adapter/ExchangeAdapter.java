/*
 * Adapts a list of string maps into exchange rows for ExchangeBean6ToCoin6Activity. Each row shows
 * an icon, an amount received and an amount paid. getView reuses a recycled row through the holder
 * kept in its tag and picks the icon by position from CarUtils. It then formats the map's "c" and
 * "w" values with digit grouping into the activity's template strings.
 */
package cn.v6.sixrooms.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.v6.sdk.sixrooms.ui.phone.ExchangeBean6ToCoin6Activity;
import cn.v6.sixrooms.IdRes;
import cn.v6.sixrooms.LayoutRes;
import cn.v6.sixrooms.StringIds;
import cn.v6.sixrooms.utils.CarUtils;

import java.text.DecimalFormat;
import java.util.List;
import java.util.Map;

/**
 * 兑换列表适配器. 格式化用逗号分隔
 * 
 */
public class ExchangeAdapter extends BaseAdapter {

	List<Map<String, String>> exchangeList;
	ExchangeBean6ToCoin6Activity context;
	private DecimalFormat formatter;

	public ExchangeAdapter(List<Map<String, String>> exchangeList,
			ExchangeBean6ToCoin6Activity context) {
		this.exchangeList = exchangeList;
		this.context = context;
		// Groups digits in threes and prints no fraction digits, e.g. 1234567 formats as 1,234,567
		// where the grouping separator is a comma.
		formatter = new DecimalFormat("###,###");
	}

	@Override
	public int getCount() {
		return exchangeList.size();
	}

	@Override
	public Object getItem(int position) {
		return exchangeList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ItemViewHolder holder = null;
		if (convertView == null) {
			holder = new ItemViewHolder();
			convertView = View.inflate(context,
					LayoutRes.sixrooms_phone_activity_exchange_bean6_item, null);
			holder.icon = (ImageView) convertView
					.findViewById(IdRes.image);
			holder.titleText = (TextView) convertView.findViewById(IdRes.get);
			holder.subText = (TextView) convertView.findViewById(IdRes.pay);
			holder.countText = (TextView) convertView
					.findViewById(IdRes.exchange);
		} else {
			// Recycled rows carry the holder stored by setTag at the end of an earlier call.
			holder = (ItemViewHolder) convertView.getTag();
		}
		int resId = CarUtils.getIconRes(position);
		// -1 means no icon for this position, and the ImageView is then left as it was.
		if(resId!=-1){
			holder.icon.setImageResource(resId);
		}
		
		// "c" and "w" must both hold integer strings, since a missing key or a non-numeric value
		// makes parseInt throw. For example c="5000" becomes "5,000" in the template's format
		// slot.
		String s1 = String
				.format(context
						.getString(StringIds.exchange_item_howMuchYouWant),
						formatter.format(Integer
								.parseInt(exchangeList.get(position).get("c"))));
		holder.titleText.setText(s1);
		String s2 = String.format(
				context.getString(StringIds.exchange_item_howMuchYouPay),
				formatter.format(Integer.parseInt(exchangeList.get(position)
						.get("w"))));
		holder.subText.setText(s2);
		// A new listener is made on every bind with the current position, so a recycled row's
		// button reports the row it now shows.
		holder.countText.setOnClickListener(new MapItemClickListener(this,
				position));
		// Tagging after every bind also covers a freshly inflated row, which had no tag set in the
		// branch above.
		convertView.setTag(holder);
		return convertView;
	}
}
