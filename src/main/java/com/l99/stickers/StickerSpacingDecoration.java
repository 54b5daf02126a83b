/*
 * RecyclerView item decoration that pads every item on the left, right and bottom, and also pads
 * the top of the first three adapter positions.
 */
package com.l99.stickers;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class StickerSpacingDecoration extends RecyclerView.ItemDecoration {
    private int spacing;

    public StickerSpacingDecoration(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // super sets all four offsets to zero, so the top stays 0 for every position except the
        // first three.
        super.getItemOffsets(outRect, view, parent, state);
        outRect.bottom = spacing*4;
        outRect.left = spacing;
        outRect.right = spacing;
        long position = parent.getChildAdapterPosition(view);
        // 前三项顶部留出间距
        if(position == 0 || position == 1 || position ==2 ){
            // With spacing 8, items 0 to 2 get top 32, bottom 32, and left and right 8, while item
            // 3 gets top 0. A view without an adapter position yields NO_POSITION (-1) and gets no
            // top padding.
            outRect.top = spacing*4;
        }
    }
}
