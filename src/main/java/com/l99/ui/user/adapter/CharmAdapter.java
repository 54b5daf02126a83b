/*
 * Adapts a list of BedUser records to CharmUserView rows. It reuses a recycled row when the list
 * offers one, and otherwise inflates a new row and wires it with bindViews. A null list counts as
 * empty. setmList only swaps the backing list, so the caller must notify the adapter of the change
 * itself.
 */
package com.l99.ui.user.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.l99.bed.R;
import com.l99.nyx.data.dto.BedUser;

import java.util.List;

public class CharmAdapter extends BaseAdapter {

	private Context mContext;
	private List<BedUser> mList;
	private String typeParam;
	@Override
	public int getCount() {
		return mList == null ? 0 : mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList == null ? null : mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CharmUserView userView = null;
		if (convertView != null) {
			userView = (CharmUserView) convertView;
		} else {
			userView = (CharmUserView) LayoutInflater.from(mContext).inflate(R.layout.item_charm_user, null);
			userView.bindViews();
		}
		// Each row is bound with its position plus 3, so the first item (position 0) gets 3 and
		// the second gets 4.
		userView.bind(mList.get(position), position + 3);
		return userView;
	}
	
	public CharmAdapter(Context context, List<BedUser> list,String type) {
		mContext = context;
		mList = list;
		typeParam = type;

	}

	public List<BedUser> getmList() {
		return mList;
	}

	public void setmList(List<BedUser> mList) {
		this.mList = mList;
	}

}
