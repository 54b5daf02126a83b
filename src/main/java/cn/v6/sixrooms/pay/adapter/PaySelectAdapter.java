/*
 * Backs the payment selection list with rows built in code rather than inflated from a layout.
 * getView reuses a recycled TextView or creates and styles a new one, then sets its text from the
 * bean at that position.
 */
package cn.v6.sixrooms.pay.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import cn.v6.sixrooms.R;
import cn.v6.sixrooms.pay.bean.PaySelectBean;

/**
 * 充值页下拉列表: 每行一个文字, 显示 PaySelectBean.getContent()。
 */
public class PaySelectAdapter extends BaseAdapter {
	private final Context context;
	private final List<PaySelectBean> list;

	public PaySelectAdapter(Context context, List<PaySelectBean> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the list view never calls getItem on it.
		return list == null ? 0 : list.size();
	}

	@Override
	public PaySelectBean getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView textView;
		// Only TextView rows are reused; any other recycled view is discarded and a fresh row is
		// built.
		if (convertView instanceof TextView) {
			textView = (TextView) convertView;
		} else {
			textView = new TextView(context);
			// Sizes are given in dp and converted to pixels for the screen. At density 2.0 the
			// 44dp height becomes 88px and the 12dp padding 24px.
			int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 44, context.getResources()
					.getDisplayMetrics());
			int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, context.getResources()
					.getDisplayMetrics());
			textView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
			textView.setGravity(Gravity.CENTER_VERTICAL);
			textView.setPadding(padding, 0, padding, 0);
			textView.setTextColor(Color.BLACK);
			textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
			textView.setBackgroundResource(R.drawable.rooms_fourth_phone_pay_selcet_item_selector);
		}
		textView.setText(getItem(position).getContent());
		return textView;
	}
}
