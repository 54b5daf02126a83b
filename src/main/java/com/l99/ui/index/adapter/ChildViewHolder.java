/*
 * Caches the views of one track row so SectionExpandableAdapter can rebind recycled rows, and so
 * PlayItemClickListener can adopt its time and title views as the playing ones.
 */
package com.l99.ui.index.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.l99.im_mqtt.widgetui.AutoScrollTextView;

public class ChildViewHolder {
    public RelativeLayout container;
    public TextView currentTime;
    public AutoScrollTextView titleView;
    public ImageView newBadge;
    public TextView totalTime;

    final SectionExpandableAdapter adapter;

    public ChildViewHolder(SectionExpandableAdapter adapter) {
        this.adapter = adapter;
    }
}
