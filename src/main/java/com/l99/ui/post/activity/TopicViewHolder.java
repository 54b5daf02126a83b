/*
 * Holds the name, description and icon views of one topic row, cached as the row's tag by
 * TopicAdapter.
 */
package com.l99.ui.post.activity;

import android.widget.ImageView;
import android.widget.TextView;

public class TopicViewHolder {
    public TextView name;
    public TextView desc;
    public ImageView icon;

    final CSSelectTopicalAct activity;
    public TopicViewHolder(CSSelectTopicalAct activity) {
        this.activity = activity;
    }
}
