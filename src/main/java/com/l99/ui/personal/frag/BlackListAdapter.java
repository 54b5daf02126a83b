package com.l99.ui.personal.frag;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.l99.bed.R;
import com.l99.nyx.data.dto.NYXUser;
import com.l99.ui.image.adapter.SimpleListAdapter;

import java.util.List;

public class BlackListAdapter extends SimpleListAdapter<NYXUser> {

	public BlackListAdapter(Context pContext) {
		super(pContext);
	}

	@Override
	public View createView(Context pContext, NYXUser pT, ViewGroup pParent, int pPosition) {
		BlackListItem tBlackListItem = (BlackListItem) LayoutInflater.from(pContext).inflate(
				R.layout.item_blacklist, null);
		tBlackListItem.bindViews();
		return tBlackListItem;
	}

	@Override
	public void bindView(View pView, int pPosition, NYXUser pT) {
		if (pT != null) {
			((BlackListItem) pView).bindData(pT, pPosition);
		}
	}

	/**
	 * Shows the given blocked users in place of the current rows.
	 */
	public void setUsers(List<NYXUser> users) {
		updateData(users);
	}

	/**
	 * After a user was taken off the list: shows the remaining users.
	 */
	public void updateUsers(List<NYXUser> users) {
		setUsers(users);
	}
}
