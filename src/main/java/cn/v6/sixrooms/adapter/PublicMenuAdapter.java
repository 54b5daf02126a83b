/*
 * Serves a fixed menu of seven entries, each a vertical cell with an icon above white centred
 * text, built in code and reused through a holder kept on the cell's tag.
 */
package cn.v6.sixrooms.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.v6.sixrooms.DrawableIds;

/**
 * 点用户名后弹出的公共菜单: 项的下标即 RoomActivity.onUserAction 的 action
 * (公聊、私聊、个人资料、送礼物、设为管理员、禁言、解除禁言)。
 */
public class PublicMenuAdapter extends BaseAdapter {
	/**
	 * NAMES and ICONS are parallel arrays: getCount uses NAMES.length and getView indexes ICONS
	 * with the same position, so both need the same length and order.
	 */
	private static final String[] NAMES = { "公聊", "私聊", "个人资料", "送礼物", "设为管理员", "禁言", "解除禁言" };
	private static final int[] ICONS = { DrawableIds.rooms_third_chatting, DrawableIds.rooms_third_chatting_private,
			DrawableIds.rooms_third_room_info, DrawableIds.rooms_third_gift, DrawableIds.rooms_third_manager,
			DrawableIds.rooms_third_banned, DrawableIds.rooms_third_not_banned };

	private final Context context;

	public PublicMenuAdapter(Context context) {
		this.context = context;
	}

	@Override
	public int getCount() {
		return NAMES.length;
	}

	@Override
	public Object getItem(int position) {
		return NAMES[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TitleIconHolder holder;
		if (convertView == null) {
			LinearLayout item = new LinearLayout(context);
			item.setOrientation(LinearLayout.VERTICAL);
			item.setGravity(Gravity.CENTER);
			// 6 dp of padding converted to pixels, e.g. 12 px at density 2.0.
			int pad = (int) (6 * context.getResources().getDisplayMetrics().density);
			item.setPadding(pad, pad, pad, pad);
			ImageView icon = new ImageView(context);
			TextView name = new TextView(context);
			name.setTextColor(Color.WHITE);
			name.setGravity(Gravity.CENTER);
			item.addView(icon);
			item.addView(name);
			holder = new TitleIconHolder();
			holder.icon = icon;
			holder.label = name;
			item.setTag(holder);
			convertView = item;
		} else {
			// A recycled cell already holds its views in the tag, so only the icon and text are
			// set below.
			holder = (TitleIconHolder) convertView.getTag();
		}
		holder.icon.setImageResource(ICONS[position]);
		holder.label.setText(NAMES[position]);
		return convertView;
	}
}
