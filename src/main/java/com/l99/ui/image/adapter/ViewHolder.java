/*
 * Caches one filter cell's image and name views for FilterAdapter's getView.
 */
package com.l99.ui.image.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class ViewHolder {
    final FilterAdapter adapter;
    ImageView imageView;
    TextView nameView;

    ViewHolder(FilterAdapter adapter) {
        this.adapter = adapter;
    }
}
