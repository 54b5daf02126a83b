package com.l99.ui.dashboard.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.l99.bed.R;
import com.l99.dovebox.common.data.dao.Comment;
import com.l99.dovebox.common.data.dao.Dashboard;
import com.l99.ui.image.adapter.ArrayAdapter;
import com.l99.widget.CommentActionCallback;

import java.util.List;

/**
 * Adapter for comment rows; each row is a CommentItem built from item_comment_replies.
 */
public class CommentAdapter extends ArrayAdapter<Comment> {

    private View replyBottomView;
	private Dashboard mDashboard;

	private CommentActionCallback listener;

	private boolean isMoodDetail;
	private int sourceType = -1;

	/**
	 * This constructor leaves the dashboard and reply view null until setDashboard and
	 * setReplyBottomView are called.
	 */
	public CommentAdapter(Context context, CommentActionCallback listener){
		super(context);
		this.listener = listener;
	}

	public CommentAdapter(Context context, Dashboard dashboard, View replyBottomView, CommentActionCallback listener) {
		super(context);
		this.listener = listener;
		mDashboard = dashboard;
		this.replyBottomView = replyBottomView;
	}

	@Override
	public View newView(Context context, Comment data, ViewGroup parent, int viewType) {
		CommentItem item = (CommentItem) LayoutInflater.from(context).inflate(R.layout.item_comment_replies, null);
		item.setDashboardData(mDashboard, replyBottomView, listener);
		item.findViews();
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

	/**
	 * Same as setReplyBottomView: the reply overlay the rows' reply dialogs show over.
	 */
	public void setReplyBackground(View background) {
		setReplyBottomView(background);
	}

	/**
	 * Whether the list shows the own mood of the viewer (isMoodDetail) and where the dashboard was
	 * opened from; the rows use it to pick the tracking event of an avatar tap.
	 */
	public void setMode(boolean isMoodDetail, int sourceType) {
		this.isMoodDetail = isMoodDetail;
		this.sourceType = sourceType;
		notifyDataSetChanged();
	}

	/**
	 * Replaces the comment rows and redraws the list.
	 */
	public void setComments(List<Comment> comments) {
		updateData(comments);
	}

	@Override
	public void bindView(View view, int position, Comment data) {
		// Dashboard, reply view and listener are reapplied on every bind, so recycled rows pick up
		// values set after creation.
		if (data != null) {
			((CommentItem)view).setDashboardData(mDashboard, replyBottomView, listener);
			((CommentItem)view).setSource(isMoodDetail, sourceType);
			((CommentItem) view).bindComment(data, this);
			((CommentItem)view).setPosition(position);
		}
	}
}
