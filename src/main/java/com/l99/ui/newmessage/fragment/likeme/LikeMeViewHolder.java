/*
 * Holds the views of one card inflated from userrecommend_likeme_item. They are looked up once in
 * the constructor, so LikeMeAdapter.bindItem can fill them on every rebind without further
 * findViewById calls.
 */
package com.l99.ui.newmessage.fragment.likeme;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.l99.bed.R;
import com.rockerhieu.emojicon.EmojiconTextView;

class LikeMeViewHolder extends RecyclerView.ViewHolder {

    final SimpleDraweeView avatarView;
    /**
     * Receives the Spannable name built with SmileUtils.
     */
    final EmojiconTextView nameView;
    final TextView ageView;
    final TextView charmLevelView;
    final TextView richLevelView;
    final TextView vipLevelView;
    final TextView locationView;

    /**
     * Row the adapter sets VISIBLE or INVISIBLE depending on whether temperament data exists.
     */
    final View tagContainer;
    /**
     * Gets the space-joined tag text.
     */
    final TextView tagsView;
    final TextView timeView;
    /**
     * Shown only for entries whose is_new is 1.
     */
    final View newFlagView;
    final CSRecommonedLikeMeFrag frag;

    LikeMeViewHolder(CSRecommonedLikeMeFrag frag, View itemView) {
        super(itemView);
        this.frag = frag;
        newFlagView = itemView.findViewById(R.id.new_flag);
        avatarView = (SimpleDraweeView) itemView.findViewById(R.id.imageview);
        nameView = (EmojiconTextView) itemView.findViewById(R.id.name);
        ageView = (TextView) itemView.findViewById(R.id.age);
        charmLevelView = (TextView) itemView.findViewById(R.id.charm_level);
        richLevelView = (TextView) itemView.findViewById(R.id.rich_level);
        vipLevelView = (TextView) itemView.findViewById(R.id.vip_level);
        locationView = (TextView) itemView.findViewById(R.id.location);
        tagContainer = itemView.findViewById(R.id.container_tag);
        tagsView = (TextView) itemView.findViewById(R.id.tv_tags);
        timeView = (TextView) itemView.findViewById(R.id.time_text);
    }
}
