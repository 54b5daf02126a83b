/*
 * Lists second-level replies in SecondCommentItem rows that share one Dashboard. Each row gets the
 * dashboard when it is inflated and again on every bind. So after setDashboard swaps it, the
 * notifyDataSetChanged redraw reaches rows that already exist.
 */
package com.l99.ui.dashboard.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.l99.bed.R;
import com.l99.dovebox.common.data.dao.Comment;
import com.l99.dovebox.common.data.dao.Dashboard;
import com.l99.ui.image.adapter.ArrayAdapter;

public class SecondCommentAdapter extends ArrayAdapter<Comment> {

	private Dashboard mDashboard;

	public SecondCommentAdapter(Context context, Dashboard dashboard){
		super(context);
		mDashboard = dashboard;
	}

	@Override
	public View newView(Context context, Comment  data, ViewGroup parent, int viewType) {
		SecondCommentItem item = (SecondCommentItem)LayoutInflater.from(context).inflate(R.layout.item_comment_two_replies, null);
		item.setDashboard(mDashboard);
		item.initViews();
		return item;
	}

	public void setDashboard(Dashboard dashboard){
		mDashboard = dashboard;
		// Redraws the list so bindView pushes the new dashboard into the visible rows.
		notifyDataSetChanged();
	}

	@Override
	public void bindView(View view, int position, Comment data) {
		if(data != null){
			((SecondCommentItem)view).bindComment(data, this);
			((SecondCommentItem)view).setDashboard(mDashboard);
		}
	}
}
