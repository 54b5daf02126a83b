/*
 * Caches the child views of one contribution row so the adapter looks them up only when the row is
 * first inflated, and keeps the adapter that created it.
 */
package com.l99.live;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.rockerhieu.emojicon.EmojiconTextView;

class LiveContributeHolder {
    public View rootView;
    public ImageView crownView;
    public SimpleDraweeView avatarView;
    public EmojiconTextView nameView;
    public TextView moneyRankView;
    public TextView contributeView;
    public TextView rankView;
    public TextView labelView;
    final LiveContributeAdapter owner;

    LiveContributeHolder(final LiveContributeAdapter adapter) {
        owner = adapter;

    }
}
