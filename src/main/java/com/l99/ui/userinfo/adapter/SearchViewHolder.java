/*
 * Per-row cache of a search item's child views, filled once when SearchUserAdapter.getView
 * inflates a row and kept on it with setTag for reuse.
 */
package com.l99.ui.userinfo.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.l99.widget.ArcAvatarImageView;
import com.rockerhieu.emojicon.EmojiconTextView;

class SearchViewHolder {
    final SearchUserAdapter adapter;

    ArcAvatarImageView avatar;
    EmojiconTextView nameView;
    TextView followButton;
    ImageView genderIcon;
    ImageView levelIcon;
    TextView longNoView;

    SearchViewHolder(SearchUserAdapter adapter) {
        this.adapter = adapter;
    }
}
