/*
 * Dashboard photo cell that reacts to taps on the photo or its play icon. With a link set, a tap
 * opens the link as a video or routes it as a URL, depending on the flag from setIsVideo. Without
 * a link, it reports an event and opens the full-screen viewer over the list from setPhotosUrl,
 * starting at the index from setPosition. setLayoutParams(PhotoInfo) sizes the photo from the
 * photo's stored dimensions rather than from the screen.
 */
package com.l99.dashboard.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.l99.bed.R;
import com.l99.bedutils.AppUtils;
import com.l99.bedutils.UrlRouter;
import com.l99.dovebox.common.data.dao.Dashboard;
import com.l99.dovebox.common.httpclient.MediaUrls;
import com.l99.e.PhotoInfo;
import com.l99.nyx.navigation.ActivityLauncher;
import com.l99.ui.image.activity.PhotoesViewer;

import java.util.ArrayList;

public class PhotosItemDashboard extends PhotosItem implements View.OnClickListener {

    protected int position;
    protected ArrayList<String> photoUrls;
    private String link;
    private Context context;
    private boolean isVideo2;

    public void setIsVideo(boolean isVideo) {
        this.isVideo2 = isVideo;
    }

    public PhotosItemDashboard(Context context) {
        this(context, null);
    }

    /**
     * initViews has already run inside super(...) before context is stored here. That works
     * because clicks arrive later, but the Activity casts in onClick need this context to be an
     * Activity.
     */
    public PhotosItemDashboard(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

    }

    @Override
    protected void initViews() {
        super.initViews();
        photoView.setOnClickListener(this);
        playVideoImage.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.photo:
            case R.id.play_vedio_img:
                // The link is trimmed only when used, so a whitespace-only link still counts as
                // set.
                if (!TextUtils.isEmpty(link)) {// 处理有外链
                    if (isVideo2)
                        ActivityLauncher.openVideoPlay((Activity) context, link.trim(), false);
                    else
                        UrlRouter.routeUrl((Activity) context, link.trim());
                } else {
                    AppUtils.reportEvent("articleP_pic_click");
                    PhotoesViewer.start((Activity) getContext(), position, 1,
                            photoUrls, false);
                }
                break;
            default:
                break;
        }
    }

    public void setPhotosUrl(ArrayList<String> photoUrls) {
        this.photoUrls = photoUrls;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    /**
     * Overloads View.setLayoutParams. The shorter side becomes MediaUrls.maxWidth and the longer
     * side scales in proportion: with maxWidth 640, an 800x600 photo becomes 853x640 and a 600x800
     * photo becomes 640x853. Square photos, and photos with a zero dimension, get maxWidth on both
     * sides.
     */
    public void setLayoutParams(PhotoInfo photoInfo) {
        int tmpWidth = 0;
        int tmpHeight = 0;
        if ((photoInfo.width == 0) || (photoInfo.height == 0)) {
            tmpWidth = MediaUrls.maxWidth;
            tmpHeight = MediaUrls.maxWidth;
        } else {
            if (photoInfo.width > photoInfo.height) {
                tmpHeight = MediaUrls.maxWidth;
            } else {
                tmpWidth = MediaUrls.maxWidth;
            }
            if (tmpWidth == 0) {
                tmpWidth = tmpHeight * photoInfo.width / photoInfo.height;
            } else if (tmpHeight == 0) {
                tmpHeight = tmpWidth * photoInfo.height / photoInfo.width;
            }
        }

        LayoutParams lP = new RelativeLayout.LayoutParams(tmpWidth, tmpHeight);
        lP.addRule(RelativeLayout.CENTER_IN_PARENT);
        photoView.setLayoutParams(lP);
    }

    private Dashboard dashboard;

    public void setDashboard(Dashboard dashboard) {
        this.dashboard = dashboard;
    }

    public void setLink(String link) {
        this.link = link;
    }
}
