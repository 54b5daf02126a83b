/*
 * Holds the views of one tag row: the name text, the check icon and the row layout, looked up once
 * so UserTagAdapter.bindHolder can restyle them on every bind.
 */
package com.l99.ui.userinfo.activity.settings;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.l99.bed.R;

public class TagViewHolder extends RecyclerView.ViewHolder {
    final UserTagAdapter adapter;

    public TextView nameView;
    public ImageView selectedIcon;
    public RelativeLayout itemLayout;

    public TagViewHolder(UserTagAdapter adapter, View v) {
        super(v);
        this.adapter = adapter;

        nameView = (TextView) v.findViewById(R.id.tag_name);
        selectedIcon = (ImageView) v.findViewById(R.id.tag_selected);
        itemLayout = (RelativeLayout) v.findViewById(R.id.tag_item_rl);
    }
}
