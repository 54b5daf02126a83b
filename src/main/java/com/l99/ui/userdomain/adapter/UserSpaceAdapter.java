/*
 * Binds UserPhotoAvatar entries to UserSpaceItem rows inflated from item_user_avatar. On the first
 * bind after a data change, every entry in mData becomes a URL through DoveboxAvatar.avatar700,
 * and each row's initData receives that shared list with its own index and entry.
 */
package com.l99.ui.userdomain.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.l99.bed.R;
import com.l99.dovebox.common.httpclient.DoveboxAvatar;
import com.l99.nyx.data.dto.UserPhotoAvatar;
import com.l99.ui.image.adapter.ArrayAdapter;

import java.util.ArrayList;

public class UserSpaceAdapter extends ArrayAdapter<UserPhotoAvatar>{

	public UserSpaceAdapter(Context context) {
		super(context);
	}
	private ArrayList<String> list=null;
	@Override
	public View newView(Context context, UserPhotoAvatar data, ViewGroup parent, int type) {
		UserSpaceItem view = (UserSpaceItem) LayoutInflater.from(context).inflate(R.layout.item_user_avatar, null);
		view.initResource();
		return view;
	}

	@Override
	public void bindView(View view, int index, UserPhotoAvatar data) {
		if (data != null) {
			// The URL list is built from mData on the first bind after each data change
			// (notifyDataSetChanged). Every item receives the full list plus its own index.
			if (list == null) {
				list = new ArrayList<String>();
				for (UserPhotoAvatar paga : mData) {
					String url = DoveboxAvatar.avatar700(paga.avatars_path);
					list.add(url);
				}
			}
			
			// Entries whose path is exactly "male.jpg" or "female.jpg" get no initData call, but
			// their URLs stay in list, so the list's indexes still line up with mData.
			if(data.avatars_path.equals("male.jpg") || data.avatars_path.equals("female.jpg")){
			}else{
				((UserSpaceItem) view).initData(index, list, data);
			}
		}
	}

	@Override
	public void notifyDataSetChanged() {
		list = null;
		super.notifyDataSetChanged();
	}

}
