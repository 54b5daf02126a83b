package com.l99.ui.dashboard.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.l99.bed.R;
import com.l99.dovebox.common.data.dao.Comment;
import com.l99.dovebox.common.data.dao.Dashboard;
import com.l99.ui.image.adapter.ArrayAdapter;
import com.l99.widget.ReplyView;

/**
 * Adapter for comment rows; each row is a CommentItem built from item_comment_replies.
 */
public class CommentAdapter extends ArrayAdapter<Comment> {

    private View replyBottomView;
	private Dashboard mDashboard;

	private ReplyView.IOperateDoveResult listener;

	/**
	 * This constructor leaves the dashboard and reply view null until setDashboard and
	 * setReplyBottomView are called.
	 */
	public CommentAdapter(Context context, ReplyView.IOperateDoveResult listener){
		super(context);
		this.listener = listener;
	}

	public CommentAdapter(Context context, Dashboard dashboard, View replyBottomView, ReplyView.IOperateDoveResult listener) {
		super(context);
		this.listener = listener;
		mDashboard = dashboard;
		this.replyBottomView = replyBottomView;
	}

	@Override
	public View newView(Context context, Comment data, ViewGroup parent, int viewType) {
		CommentItem item = (CommentItem) LayoutInflater.from(context).inflate(R.layout.item_comment_replies, null);
		item.setData(mDashboard, replyBottomView, listener);
		item.initView();
		return item;
	}

	public void setDashboard(Dashboard dashboard){
		this.mDashboard = dashboard;
		this.notifyDataSetChanged();
	}

	/**
	 * This setter does not notify, so only rows bound afterwards receive the new view.
	 */
	public void setReplyBottomView(View rl){
		this.replyBottomView = rl;
	}

	@Override
	public void bindView(View view, int position, Comment data) {
		// Dashboard, reply view and listener are reapplied on every bind, so recycled rows pick up
		// values set after creation.
		if (data != null) {
			((CommentItem) view).bindData(data, this);
			((CommentItem)view).setData(mDashboard, replyBottomView, listener);
			((CommentItem)view).setPosition(position);
		}
	}
}
