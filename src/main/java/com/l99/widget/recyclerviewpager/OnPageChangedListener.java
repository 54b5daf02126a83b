package com.l99.widget.recyclerviewpager;

/**
 * Told when a {@link RecyclerViewPager} settles on another page.
 */
public interface OnPageChangedListener {
    void onPageChanged(int oldPosition, int newPosition);
}
