/*
 * Caches the views of one section header row. They are filled once when getGroupView inflates the
 * row and reused through the row's tag on every later bind of that view.
 */
package com.l99.ui.index.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.l99.im_mqtt.widgetui.AutoScrollTextView;

public class GroupViewHolder {
    public RelativeLayout container;
    public View divider;
    public SimpleDraweeView logo;
    public AutoScrollTextView titleView;
    public TextView description;
    public ImageView playIcon;
    public ImageView subscribeButton;

    final SectionExpandableAdapter adapter;

    public GroupViewHolder(SectionExpandableAdapter adapter) {
        this.adapter = adapter;
    }
}
