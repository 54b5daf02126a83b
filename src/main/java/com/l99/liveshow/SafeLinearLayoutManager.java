/*
 * A LinearLayoutManager that is vertical by default through the one-argument base constructor,
 * whose layout pass prints an IndexOutOfBoundsException instead of letting it propagate, plus two
 * public methods that forward to base methods.
 */
package com.l99.liveshow;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

public class SafeLinearLayoutManager extends LinearLayoutManager {
    public SafeLinearLayoutManager(Context context) {
        super(context);
    }

    // Ignores IndexOutOfBoundsException raised by the base implementation
    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }
    }

    /** Same as setOrientation. */
    public void applyOrientation(int orientation) {
        setOrientation(orientation);
    }

    /** Same as findLastVisibleItemPosition. */
    public int lastVisiblePosition() {
        return findLastVisibleItemPosition();
    }
}
