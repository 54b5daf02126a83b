/*
 * Caches a user-list row's avatar, avatar cover and VIP icon views.
 */
package com.l99.ui.user;

import android.widget.ImageView;

class ViewHolder {
    ImageView avatar;
    ImageView avatarCover;
    ImageView vipIcon;

    final UserListAdapter adapter;
    ViewHolder(UserListAdapter ownerAdapter) {
        adapter = ownerAdapter;
    }
}
