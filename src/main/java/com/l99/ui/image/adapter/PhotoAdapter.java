/*
 * Pages a list of photo paths or URLs for a ViewPager. Each page inflates a zoomable drawee view,
 * turns local paths into file URIs, and loads the image. A tap on the photo finishes the hosting
 * activity. Pages are keyed by their root view, and getItemPosition always reports POSITION_NONE,
 * so every page is rebuilt on each data change.
 */
package com.l99.ui.image.adapter;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.l99.bed.R;
import com.l99.bedutils.image.ImageLoader2;
import com.l99.widget.draweephotoview.OnPhotoTapListener;
import com.l99.widget.draweephotoview.PhotoDraweeView;

import java.util.ArrayList;
import java.util.List;

/**
 * Photo Wall's adapter
 */
public class PhotoAdapter extends PagerAdapter {
    Activity activity;
    private List<String> photos;

    public PhotoAdapter(Activity activity, ArrayList<String> dataList) {
        this.photos = dataList;
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return photos != null ? photos.size() : 0;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager treat every existing page as stale after
        // notifyDataSetChanged and re-instantiate it.
        return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page's root view as its key, so identity is a direct
        // comparison.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View rootView = activity.getLayoutInflater().inflate(R.layout.image_detail_fragment, container, false);

        assert rootView != null;

        PhotoDraweeView mImageView = (PhotoDraweeView) rootView.findViewById(R.id.image);
        mImageView.setOnPhotoTapListener(new OnPhotoTapListener() {
            @Override
            public void onPhotoTap(View view, float x, float y) {
                activity.finish();
            }
        });
        String ariginalPath = photos.get(position);

        String uri = !TextUtils.isEmpty(ariginalPath) && !ariginalPath.startsWith("http") ? "file:///" + ariginalPath : ariginalPath;
        ImageLoader2.loadPhoto(mImageView, uri);

        container.addView(rootView, 0);
        return rootView;

    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    public void loadPhoto(String ariginalPath) {
        String uri = !TextUtils.isEmpty(ariginalPath) && !ariginalPath.startsWith("http") ? "file://" + ariginalPath : ariginalPath;
        ImageLoader2.saveImage(uri);
    }


}
