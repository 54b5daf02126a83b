/*
 * Cached child views for one LiveListAdapter row, split into a left and a right half with matching
 * fields, stored as the row view's tag so each bind reuses them.
 */
package com.l99.live;

import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

class LiveListViewHolder {
    final LiveListAdapter adapter;

    LiveListViewHolder(LiveListAdapter adapter) {
        this.adapter = adapter;
    }

    View leftContainer;
    SimpleDraweeView leftImage;
    TextView leftTitle;
    TextView leftNum;
    SimpleDraweeView leftAvatar;
    TextView leftName;
    TextView leftLevel;
    View rightContainer;
    SimpleDraweeView rightImage;
    TextView rightTitle;
    TextView rightNum;
    SimpleDraweeView rightAvatar;
    TextView rightName;
    TextView rightLevel;
}
