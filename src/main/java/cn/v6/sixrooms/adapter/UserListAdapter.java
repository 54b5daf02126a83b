/*
 * Shows each user's name from the given list in chat-list-item rows, reusing recycled rows through
 * a tagged holder.
 */
package cn.v6.sixrooms.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.v6.sixrooms.IdRes;
import cn.v6.sixrooms.LayoutRes;
import cn.v6.sixrooms.bean.UserInfoBean;

import java.util.ArrayList;

public class UserListAdapter extends BaseAdapter {
	
	private ArrayList<UserInfoBean> users;
	private LayoutInflater inflater;

	public UserListAdapter(ArrayList<UserInfoBean> users, Context context) {
		this.users = users;
		// The inflater is fetched once from the context's system service and reused for every new
		// row.
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return users.size();
	}

	@Override
	public Object getItem(int position) {
		return users.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		UserInfoBean bean = users.get(position);
		ViewHolder holder = null;
		// Inflation and the view lookup happen only for a new row; recycled rows take the cached
		// holder from their tag.
		if (convertView == null) {
			convertView = inflater.inflate(LayoutRes.sixrooms_phone_room_chat_list_item, null);
			holder = new ViewHolder();

			holder.text = (TextView) convertView.findViewById(IdRes.tv_username);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Only the user name is bound; no other field of the bean is shown.
		String text = bean.getUname();

		holder.text.setText(text);
		
		return convertView;
	}
	
	/**
	 * Caches the name TextView so findViewById runs once per inflated row rather than on each
	 * bind.
	 */
	static class ViewHolder {
		TextView text;
	}

}
