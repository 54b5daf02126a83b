/*
 * Holds the views of one dashboard row. DashboardAdapter2 finds them once and stores the holder as
 * the row's tag, so recycled rows skip the lookups.
 */
package com.l99.ui.dashboard;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.l99.ninegridview.NineGridlayout;
import com.l99.widget.ArcFourConnerAvatarImageView;
import com.rockerhieu.emojicon.EmojiconTextView;

public class DashboardViewHolder2 {
    /**
     * Adapter that created this holder, kept for the holder's whole lifetime.
     */
    final DashboardAdapter2 adapter;
    LinearLayout dividerLayout;
    ImageView vipFlag;
    ArcFourConnerAvatarImageView avatar;
    EmojiconTextView userName;
    TextView publishTime;
    TextView contentText;
    ImageView contentImage;
    TextView shareButton;
    TextView replyButton;
    TextView likeButton;
    NineGridlayout imageGrid;

    protected DashboardViewHolder2(DashboardAdapter2 adapter) {
        this.adapter = adapter;
    }
}
