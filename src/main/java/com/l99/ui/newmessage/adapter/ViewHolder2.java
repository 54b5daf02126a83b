/*
 * Holds the child views of one notification row; they are looked up once when
 * NotificationAdapter.getView inflates the row and stored as its tag.
 */
package com.l99.ui.newmessage.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

class ViewHolder2 {

    final NotificationAdapter adapter;

    ViewHolder2(NotificationAdapter adapter) {
        this.adapter = adapter;
    }

    public SimpleDraweeView avatarView;
    public ImageView vipFlagView;
    public ImageView levelView;
    public ImageView genderView;
    public TextView usernameView;
    public TextView titleView;
    public TextView replyContentView;
    public TextView timeView;
    public TextView replyView;

}
