/*
 * Holds the avatar, name and charm-level views of one anchor grid cell, so the adapter can fill
 * them on each bind without looking them up again, and keeps a reference to the owning list view.
 */
package com.l99.live.widget;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.l99.bed.R;

class AnchorViewHolder extends RecyclerView.ViewHolder {
    final CSLiveShowAnchorsListView listView;
    final SimpleDraweeView avatar;
    final TextView nameView;
    final TextView charmLevel;

    AnchorViewHolder(CSLiveShowAnchorsListView listView, View view) {
        super(view);
        this.listView = listView;
        avatar = (SimpleDraweeView) view.findViewById(R.id.avatar);
        charmLevel = (TextView) view.findViewById(R.id.charm_level);
        nameView = (TextView) view.findViewById(R.id.name);
    }
}
