/*
 * Backs a sticky-header list of a user's props. setData swaps in the list, and typeOf sorts each
 * item into car, VIP or guard by which fields are set. getView builds rows in code, showing a
 * switch for cars or renew and enter-room buttons for guards. getHeaderId puts both guard kinds
 * under one header. Switch changes and clicks go to small listener objects built with this adapter
 * and the item, while handleGuard and toRoom start RoomActivity.
 */
package cn.v6.sixrooms.adapter;

import android.content.Intent;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import cn.v6.sdk.sixrooms.ui.phone.MyPropActivity;
import cn.v6.sdk.sixrooms.ui.phone.RoomActivity;
import cn.v6.sixrooms.bean.PropBean;
import cn.v6.sixrooms.engine.ProgressCallback;
import cn.v6.sixrooms.engine.PropSwitchRequest;
import cn.v6.sixrooms.widgets.phone.SwitchButton;
import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

/**
 * 我的道具: 按种类分组(座驾可开关; VIP、绿卡只显示到期; 守护显示守护的主播, 可续期或进房间)。
 * state 为 "1" 的座驾正在使用。
 */
public class PropAdapter extends BaseAdapter implements StickyListHeadersAdapter {
	/** 座驾 */
	static final int TYPE_CAR = 0;
	/** VIP、绿卡 */
	static final int TYPE_VIP = 1;
	/** 金守护 */
	static final int TYPE_GOLD_GUARD = 3;
	/** 银守护 */
	static final int TYPE_SILVER_GUARD = 4;
	/** 进守护的房间 */
	static final int ACTION_TO_ROOM = 6;

	final MyPropActivity activity;
	/**
	 * Built once in the constructor from the callback passed in, and kept for the adapter's
	 * lifetime.
	 */
	final PropSwitchRequest propPresenter;
	/**
	 * Never null: it starts empty, and setData replaces null with an empty list, so getCount and
	 * getItem need no null checks.
	 */
	private List<PropBean> items = new ArrayList<PropBean>();

	public PropAdapter(MyPropActivity activity, ProgressCallback listener) {
		this.activity = activity;
		this.propPresenter = new PropSwitchRequest(listener);
	}

	public void setData(List<PropBean> props) {
		// The given list is kept as the same reference, so later changes to it appear on the next
		// redraw.
		items = props == null ? new ArrayList<PropBean>() : props;
		notifyDataSetChanged();
	}

	/**
	 * 有守护的主播 uid 的是守护, 其余有开关状态 state 的是座驾, 没有的是 VIP、绿卡; 守护里 title 含"金"的是金守护。
	 */
	static int typeOf(PropBean prop) {
		// A null or empty guard uid means the item is not a guard; then any non-null state, even
		// "0", marks a car, and a null state marks VIP/green card.
		if (prop.getGuard_uid() == null || prop.getGuard_uid().length() == 0) {
			return prop.getState() == null ? TYPE_VIP : TYPE_CAR;
		}
		// Example: guard_uid "88" with title "金守护" gives TYPE_GOLD_GUARD (3); the same uid with a
		// null title gives TYPE_SILVER_GUARD (4).
		return prop.getTitle() != null && prop.getTitle().contains("金") ? TYPE_GOLD_GUARD : TYPE_SILVER_GUARD;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PropViewHolder holder;
		if (convertView == null) {
			// Padding is 10 dp converted to pixels and truncated: density 2.0 gives 20 px, density
			// 1.5 gives 15 px.
			float density = activity.getResources().getDisplayMetrics().density;
			int pad = (int) (10 * density);
			LinearLayout row = new LinearLayout(activity);
			row.setOrientation(LinearLayout.HORIZONTAL);
			row.setGravity(Gravity.CENTER_VERTICAL);
			row.setPadding(pad, pad, pad, pad);
			holder = new PropViewHolder();
			holder.icon = new ImageView(activity);
			holder.container = new LinearLayout(activity);
			holder.container.setOrientation(LinearLayout.VERTICAL);
			holder.title = new TextView(activity);
			holder.title.setTextColor(Color.BLACK);
			holder.subtitle = new TextView(activity);
			holder.subtitle.setTextColor(Color.GRAY);
			holder.container.addView(holder.title);
			holder.container.addView(holder.subtitle);
			holder.label = new TextView(activity);
			holder.label.setTextColor(Color.rgb(0xff, 0x4e, 0x6d));
			holder.value = new TextView(activity);
			holder.value.setTextColor(Color.rgb(0xff, 0x4e, 0x6d));
			holder.badge = new ImageView(activity);
			holder.switchButton = new SwitchButton(activity);
			row.addView(holder.icon);
			// Width 0 with weight 1 lets the text column take all space the other children leave,
			// which pushes the buttons to the right edge.
			row.addView(holder.container, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
			row.addView(holder.badge);
			row.addView(holder.label);
			row.addView(holder.value);
			row.addView(holder.switchButton);
			// The holder rides on the row's tag and the else branch reads it back, so any
			// convertView passed in must come from this method.
			row.setTag(holder);
			convertView = row;
		} else {
			holder = (PropViewHolder) convertView.getTag();
		}
		PropBean prop = items.get(position);
		int type = typeOf(prop);
		holder.title.setText(prop.getTitle());
		// Set for every row first; the guard branch overwrites it, and a missing expire shows as
		// an empty date.
		holder.subtitle.setText("到期: " + (prop.getExpire() == null ? "" : prop.getExpire()));
		// Every branch sets the visibility of label, value and switch again, because a recycled
		// row may last have shown another type.
		if (type == TYPE_CAR) {
			holder.label.setVisibility(View.GONE);
			holder.value.setVisibility(View.GONE);
			holder.switchButton.setVisibility(View.VISIBLE);
			// Drop the old listener before setChecked, or the recycled switch would report the new
			// state to the item it showed before.
			holder.switchButton.setOnCheckedChangeListener(null);
			// Only state "1" shows as on; "0" or any other value shows as off.
			holder.switchButton.setChecked("1".equals(prop.getState()));
			holder.switchButton.setOnCheckedChangeListener(new PropCheckedListener(this, prop));
		} else if (type == TYPE_VIP) {
			holder.label.setVisibility(View.GONE);
			holder.value.setVisibility(View.GONE);
			holder.switchButton.setVisibility(View.GONE);
		} else {
			holder.switchButton.setVisibility(View.GONE);
			holder.label.setVisibility(View.VISIBLE);
			holder.value.setVisibility(View.VISIBLE);
			// Guard rows replace the subtitle with the alias plus expiry, e.g. alias "A" and
			// expire "X" give "守护 A  到期: X".
			holder.subtitle.setText("守护 " + (prop.getAlias() == null ? "" : prop.getAlias()) + "  到期: "
					+ (prop.getExpire() == null ? "" : prop.getExpire()));
			holder.label.setText(" 续期 ");
			// Renew passes the guard type (3 or 4) as its action; enter-room passes ACTION_TO_ROOM
			// (6), which differs from both.
			holder.label.setOnClickListener(new PropClickListener(this, type, prop));
			holder.value.setText(" 进房间 ");
			holder.value.setOnClickListener(new PropClickListener(this, ACTION_TO_ROOM, prop));
		}
		return convertView;
	}

	@Override
	public View getHeaderView(int position, View convertView, ViewGroup parent) {
		TextView header;
		// A recycled view is reused only if it is a TextView; otherwise a new header gets 8 dp
		// padding (16 px at density 2.0) and a grey background.
		if (convertView instanceof TextView) {
			header = (TextView) convertView;
		} else {
			header = new TextView(activity);
			int pad = (int) (8 * activity.getResources().getDisplayMetrics().density);
			header.setPadding(pad, pad, pad, pad);
			header.setBackgroundColor(Color.rgb(0xee, 0xee, 0xee));
			header.setTextColor(Color.DKGRAY);
		}
		header.setText(getHeaderId(position) == TYPE_CAR ? "座驾" : getHeaderId(position) == TYPE_VIP ? "特权" : "守护");
		return header;
	}

	@Override
	public long getHeaderId(int position) {
		// The header id equals the type for cars (0) and VIP (1); gold (3) and silver (4) both map
		// to 3, so getHeaderView labels both 守护.
		int type = typeOf(items.get(position));
		return type == TYPE_CAR || type == TYPE_VIP ? type : TYPE_GOLD_GUARD;
	}

	/**
	 * 续期守护: 进守护的房间开守护。
	 */
	final void handleGuard(String rid, String uid) {
		Intent intent = new Intent(activity, RoomActivity.class);
		intent.putExtra("rid", rid);
		intent.putExtra("uid", uid);
		activity.startActivity(intent);
	}

	/**
	 * 进主播的房间。
	 */
	final void toRoom(String uid) {
		Intent intent = new Intent(activity, RoomActivity.class);
		// Only the uid is known here, so rid is sent as an empty string rather than left out.
		intent.putExtra("rid", "");
		intent.putExtra("uid", uid);
		activity.startActivity(intent);
	}
}
