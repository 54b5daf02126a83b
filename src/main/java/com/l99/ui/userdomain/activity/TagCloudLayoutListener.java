/*
 * Runs after a layout of the tag cloud to decide whether the more-tags button is shown. It
 * unregisters itself right away, so it acts only once. If the layout reports more tags, it makes
 * the button visible and gives it a click handler. That handler switches between showing all tags
 * and a two-line limit, using the activity's isFirstLoad as the expanded flag.
 */
package com.l99.ui.userdomain.activity;

import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import com.l99.bed.R;

class TagCloudLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    TagCloudLayoutListener(CSUserSpaceAct activity) {
        this.activity = activity;
    }

    final CSUserSpaceAct activity;

    @Override
    public void onGlobalLayout() {
        // The method removeOnGlobalLayoutListener exists from API 16; below that the older
        // removeGlobalOnLayoutListener is used.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            activity.tagCloudLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        } else {
            activity.tagCloudLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        }
        final ImageView view = (ImageView) activity.headerView.findViewById(R.id.tag_more);
        // When there are no more tags, the button keeps its layout visibility and gets no click
        // handler.
        if (activity.tagCloudLayout.getHasMoreTags()) {
            view.setVisibility(View.VISIBLE);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Toggles between all tags and the two-line limit
                    if (!activity.isFirstLoad) {
                        activity.trackPageEvent("othersHomeP_personalTags_click");
                        activity.isFirstLoad = true;
                        activity.tagCloudLayout.clearLineLimit();
                        activity.tagCloudLayout.requestLayout();
                        view.setImageResource(R.drawable.close_more_tag_selector);
                    } else {
                        activity.isFirstLoad = false;
                        activity.tagCloudLayout.setLineLimit(2);
                        activity.tagCloudLayout.requestLayout();
                        view.setImageResource(R.drawable.open_more_tag_selector);
                    }

                }
            });
        }
    }

}
