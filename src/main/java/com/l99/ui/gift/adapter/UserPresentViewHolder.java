package com.l99.ui.gift.adapter;

import android.widget.RelativeLayout;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Caches one present cell's image and container views, looked up once at inflation, plus the
 * owning adapter.
 */
class UserPresentViewHolder {
    SimpleDraweeView photo;
    RelativeLayout layout;
    final UserPresentAdapter adapter;

    UserPresentViewHolder(UserPresentAdapter adapter) {
        this.adapter = adapter;
    }
}
