package com.l99.ui.index;

import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Views of one activity row, stored as that row's tag.
 */
public class ActivityViewHolder {

    public TextView stateView;
    public SimpleDraweeView backgroundImage;

    final NiceActivitiesActivity activity;

    public ActivityViewHolder(NiceActivitiesActivity activity) {
        this.activity = activity;
    }
}
