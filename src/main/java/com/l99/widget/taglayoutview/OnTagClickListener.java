/*
 * Callback that receives the adapter position of a clicked tag.
 */
package com.l99.widget.taglayoutview;

public interface OnTagClickListener {
    void onTagClick(int position);
}
