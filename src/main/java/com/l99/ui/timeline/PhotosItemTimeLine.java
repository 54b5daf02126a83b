/*
 * Sizes and centres the photo view of a timeline item from a dashboard entry's width and height.
 * Entries of type 30 get a fixed 300 by 230 box. Other entries use a clamped width and a height
 * scaled from it, and video heights are capped at half the screen width and centre-cropped.
 */
package com.l99.ui.timeline;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.l99.DoveboxApp;
import com.l99.dashboard.adapter.PhotosItem;
import com.l99.dovebox.common.data.dao.Dashboard;
import com.l99.dovebox.common.httpclient.MediaUrls;

public class PhotosItemTimeLine extends PhotosItem {

    private Dashboard dashboard;
    private Context context;
    /**
     * Computed once in the constructor, so it reflects the screen width at creation time.
     */
    private int halfWidth;

    public PhotosItemTimeLine(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        halfWidth = DoveboxApp.screenWidth / 2;
    }


    public void setLayoutParams(Dashboard dashboard) {
        this.dashboard = dashboard;
        // Used both for the scaled height and as the final layout width of non-type-30 entries.
        int unpauseWidth = MediaUrls.clampWidth(dashboard.width, dashboard.height);

        RelativeLayout.LayoutParams p;
        if (dashboard.dashboard_type == 30) {
            p = new RelativeLayout.LayoutParams(300, 230);
        } else {
            int actualHeight = MediaUrls.scaleHeight(unpauseWidth, dashboard.width, dashboard.height);

            // videos are capped at half the screen width and cropped
            if (actualHeight > halfWidth && isVideo) {
                actualHeight = halfWidth;
                photoView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            }
            p = new RelativeLayout.LayoutParams(unpauseWidth, actualHeight);
        }
        p.addRule(RelativeLayout.CENTER_IN_PARENT);

        photoView.setLayoutParams(p);
    }

    public void setPhotosBackGround(boolean dark) {

    }
}
