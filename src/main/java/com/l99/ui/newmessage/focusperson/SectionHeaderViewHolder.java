/*
 * Holds the label view of a section header row so that SectionedRecyclerAdapter can set its title.
 */
package com.l99.ui.newmessage.focusperson;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

public class SectionHeaderViewHolder extends RecyclerView.ViewHolder {
    public TextView label;

    /**
     * The text view's id is passed in, so any header layout can be used.
     */
    public SectionHeaderViewHolder(View view, int sectionHeaderTextId) {
        super(view);
        label = (TextView) view.findViewById(sectionHeaderTextId);
    }
}
