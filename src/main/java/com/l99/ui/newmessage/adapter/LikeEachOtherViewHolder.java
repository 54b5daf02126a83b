/*
 * Looks up a like-each-other row's child views once, when the holder is created, and keeps them in
 * final fields. LikeEachOtherAdapter reads those fields while binding, so binding does no view
 * lookups.
 */
package com.l99.ui.newmessage.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.l99.bed.R;
import com.rockerhieu.emojicon.EmojiconTextView;

public class LikeEachOtherViewHolder extends RecyclerView.ViewHolder {
    /**
     * The adapter that created this holder, passed in by onCreateViewHolder.
     */
    final LikeEachOtherAdapter owner;
    final SimpleDraweeView avatar;
    final EmojiconTextView name;
    final TextView time;
    final TextView location;
    final ImageView gender;
    final ImageView actionButton;
    final ImageView newIcon;
    final TextView deleteButton;
    /**
     * The same row view that was passed to the superclass constructor.
     */
    private final View itemView;

    public LikeEachOtherViewHolder(LikeEachOtherAdapter owner, View itemView) {
        super(itemView);
        this.owner = owner;
        this.itemView = itemView;

        avatar = (SimpleDraweeView) itemView.findViewById(R.id.avatar);
        name = (EmojiconTextView) itemView.findViewById(R.id.name);
        time = (TextView) itemView.findViewById(R.id.time);
        location = (TextView) itemView.findViewById(R.id.location);
        gender = (ImageView) itemView.findViewById(R.id.gender);
        actionButton = (ImageView) itemView.findViewById(R.id.action_btn);
        newIcon = (ImageView) itemView.findViewById(R.id.iv_new);
        deleteButton = (TextView)itemView.findViewById(R.id.del_btn);
    }
}
