/*
 * Shows second-level comments as SecondCommentItem views. The dashboard given at construction is
 * pushed into each item when it is created and again on every bind. bind also receives this
 * adapter.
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

public class SecondCommentAdapter extends BaseListAdapter<Comment> {

    public SecondCommentAdapter(Context context, Dashboard dashboard) {
        super(context);
        this.dashboard = dashboard;
    }

    @Override
    public View createView(Context context, Comment data, ViewGroup parent, int position) {
        SecondCommentItem view = (SecondCommentItem) LayoutInflater.from(context).inflate(R.layout.item_comment_two_replies, null);
        view.setDashboard(dashboard);
        view.initViews();
        return view;
    }

    @Override
    public void bindView(View convertView, int position, Comment data) {
        // Null comments are skipped, which leaves the recycled item showing its old comment.
        if (null != data) {
            ((SecondCommentItem) convertView).bind(data, this);
            ((SecondCommentItem) convertView).setDashboard(dashboard);
        }
    }

    private Dashboard dashboard;
}
