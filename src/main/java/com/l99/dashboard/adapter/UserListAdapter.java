/*
 * List adapter that shows one row per User, with an avatar, a name coloured by the VIP flag and a
 * level icon, and reuses rows through ViewHolder. The list is held by reference; setUsers swaps it
 * and asks the list view to redraw.
 */
package com.l99.dashboard.adapter;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.l99.bed.R;
import com.l99.bedutils.AppUtils;
import com.l99.dovebox.common.data.dao.User;
import com.l99.dovebox.common.httpclient.AvatarUrls;

import java.util.List;

public class UserListAdapter extends BaseAdapter{
	/**
	 * Indexed by level - 1, so only levels 1 to 9 have an icon; higher levels fall outside the
	 * array.
	 */
	Integer[] levelIcons={R.drawable.level_1,R.drawable.level_2,R.drawable.level_3,
			R.drawable.level_4,R.drawable.level_5,R.drawable.level_6,R.drawable.level_7,R.drawable.level_8,R.drawable.level_9};
	private List<User> users;
	private Context context;
	public UserListAdapter(Context context,List<User> users){
		this.context=context;
		this.users=users;
	}
	@Override
	public int getCount() {
		return users.size();
	}

	public User getUser(int position) {
		return users.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row position doubles as the id, so ids are not tied to a particular user.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			// Inflated without attaching to the list; the row is tagged with its holder so
			// recycled rows skip the findViewById lookups.
			convertView = LayoutInflater.from(context).inflate(R.layout.item_account, null, false);
			holder = new ViewHolder(this);
			holder.avatar = (SimpleDraweeView) convertView.findViewById(R.id.avatar);
			holder.nameView = (TextView) convertView.findViewById(R.id.name);
			holder.vipIcon = (ImageView) convertView.findViewById(R.id.iv_vip);
			holder.genderIcon = (ImageView) convertView.findViewById(R.id.gender);
			holder.levelIcon = (ImageView) convertView.findViewById(R.id.level);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		User user = users.get(position);
		// A null user leaves a recycled row showing its previous content.
		if (user != null) {
			// Each field is cleared when it has no value, so a recycled row does not keep the previous
			// user's avatar, name or level icon.
			if (!TextUtils.isEmpty(user.photo_path)) {
				holder.avatar.setImageURI(Uri.parse(AvatarUrls.avatar90Url(user.photo_path)));
			} else {
				holder.avatar.setImageURI((Uri) null);
			}
			holder.nameView.setText(user.name);
			if (user.level > 0){
				holder.levelIcon.setImageResource(levelIcons[user.level-1]);
			} else {
				holder.levelIcon.setImageDrawable(null);
			}
			if (user.vip_flag == 1)
				holder.nameView.setTextColor(context.getResources().getColor(R.color.vip_name_color));
			else
				holder.nameView.setTextColor(context.getResources().getColor(R.color.text_color_deep));
			// The VIP icon is hidden on every bound row; the gender icon is never set here.
			AppUtils.hideView(holder.vipIcon);
		}
		return convertView;
	}

	/**
	 * Notifies right away, so call it from the main thread like any adapter change.
	 */
	public void setUsers(List<User> users) {
		this.users = users;
		notifyDataSetChanged();
	}

	@Override
	public Object getItem(int position) {
		return getUser(position);
	}
}
