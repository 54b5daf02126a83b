/*
 * Holds one guide-type row: its root view, which bindHolder makes clickable, the category_title
 * text view that it fills, and the adapter that created it.
 */
package com.l99.ui.index;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.l99.bed.R;

public  class GuideTypeViewHolder extends RecyclerView.ViewHolder {
    final TextView titleView;
    final View rootView;
    final GuideTypeAdapter adapter;
    public GuideTypeViewHolder(GuideTypeAdapter adapter , View itemView) {
        super(itemView);
        this.adapter = adapter;
        this.rootView = itemView;
        titleView = (TextView) itemView.findViewById(R.id.category_title);
    }
}
