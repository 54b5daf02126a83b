/*
 * Caches the title view of one CategoryLabelAdapter row for reuse.
 */
package com.l99.ui.index.adapter;

import android.widget.TextView;

public class LabelViewHolder {
    public TextView titleView;

    final CategoryLabelAdapter adapter;

    public LabelViewHolder(CategoryLabelAdapter adapter) {
        this.adapter = adapter;
    }
}
