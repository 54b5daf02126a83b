/*
 * Caches the four child views of one singer cell, so SingersAdapter looks them up only once per
 * inflated cell.
 */
package com.l99.ui.user.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class SingerViewHolder {
    public ImageView coverView;
    public TextView aliasView;
    public TextView viewersCountView;
    public TextView labelView;
}
