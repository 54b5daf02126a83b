/*
 * Holds the icon, selection mark and name views of one filter row, reused by StickerFilterAdapter.
 */
package com.l99.stickers.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class FilterViewHolder {
    final StickerFilterAdapter owner;
    ImageView icon;
    ImageView selectedIcon;
    TextView nameText;

    FilterViewHolder(StickerFilterAdapter adapter) {
        this.owner = adapter;
    }

}
