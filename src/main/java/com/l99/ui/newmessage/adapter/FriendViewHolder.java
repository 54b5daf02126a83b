/*
 * Caches a friend row's child views for FriendListAdapter, so a recycled row is rebound without
 * repeating findViewById lookups.
 */
package com.l99.ui.newmessage.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.rockerhieu.emojicon.EmojiconTextView;

class FriendViewHolder {
    SimpleDraweeView avatar;
    EmojiconTextView name;
    TextView followButton;
    ImageView experienceIcon;
    ImageView genderIcon;
    ImageView vipIcon;
    ImageView newFansIcon;
}
