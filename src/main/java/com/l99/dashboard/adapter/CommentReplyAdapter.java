/*
 * Feeds comments into a list as CommentItem views. Each item gets the dashboard, parent view and
 * CommentSentListener when it is created and again on every bind, so a value set later through a
 * setter reaches recycled items at their next bind. The highlight flag and position are shared by
 * the whole adapter, and every item receives both along with its own position.
 */
package com.l99.dashboard.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.l99.bed.R;
import com.l99.dovebox.common.data.dao.Comment;
import com.l99.dovebox.common.data.dao.Dashboard;
import com.l99.ui.image.adapter.BaseListAdapter;
import com.l99.widget.CommentSentListener;

public class CommentReplyAdapter extends BaseListAdapter<Comment> {

    private boolean highlighted = false;
    /**
     * -1 stands for no highlighted row until setHighlight is called.
     */
    private int highlightPosition = -1;

    public CommentReplyAdapter(Context context,CommentSentListener callback) {
        super(context);
        this.callback = callback;
    }

    @Override
    public View createView(Context context, Comment data, ViewGroup parent, int position) {
        CommentItem view = (CommentItem) LayoutInflater.from(context).inflate(R.layout.item_comment_replies, null);
        // If setDashboard or setParentView has not run yet, this passes null; bindView repeats the
        // call with the current values.
        view.setup(dashboard, parentView, callback);
        view.initViews();
        return view;
    }

    private View parentView;

    public void setParentView(View parentView) {
        this.parentView = parentView;

    }

    @Override
    public void bindView(View convertView, int position, Comment data) {
        // A null comment skips every step, so a recycled item keeps the content of its previous
        // row.
        if (null != data) {
            ((CommentItem) convertView).bind(data);
            ((CommentItem)convertView).setHighlight(highlighted,highlightPosition);
            ((CommentItem)convertView).setup(dashboard,parentView,callback);
            ((CommentItem)convertView).setPosition(position);
        }
    }

    private Dashboard dashboard;

    public void setDashboard(Dashboard gorgeous) {
        this.dashboard = gorgeous;
    }

    /**
     * Only stores the values; rows pick them up the next time they are bound.
     */
    public void setHighlight(boolean b, int position) {
        this.highlighted = b;
        this.highlightPosition = position;
    }

    private CommentSentListener callback;
}
