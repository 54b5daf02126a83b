/*
 * Pages through a user's gallery photos full screen, one inflated view per page. Each page loads
 * the photo's 700-size URL. A tap closes the activity, and a long press opens a menu dialog: its
 * report item opens the report screen for that photo and its save item saves the image, with
 * ownGallery passed to the dialog builder.
 */
package com.l99.ui.userdomain.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.l99.bed.R;
import com.l99.bedutils.image.ImageLoader2;
import com.l99.dovebox.common.dialog.DialogUtil;
import com.l99.dovebox.common.httpclient.AvatarUrls;
import com.l99.nav.Navigator;
import com.l99.nyx.data.dto.GalleryEntity;
import com.l99.ui.post.activity.PublishReportUser;
import com.l99.widget.draweephotoview.OnPhotoTapListener;
import com.l99.widget.draweephotoview.PhotoDraweeView;

import java.util.List;

public class UserSpaceGalleryViewPagerAdapter extends PagerAdapter {

    /**
     * Holds the menu last opened, on any page, so its click handler can dismiss it.
     */
    Dialog dialog = null;
    private List<GalleryEntity> galleries;
    private boolean ownGallery;
    Activity activity;

    public UserSpaceGalleryViewPagerAdapter(Activity fa, List<GalleryEntity> list) {
        this.galleries = list;
        this.activity = fa;
    }

    @Override
    public int getCount() {
        // A null list counts as zero pages.
        return galleries != null ? galleries.size() : 0;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager drop and rebuild every page when notifyDataSetChanged is
        // called.
        return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Each page object is the page view itself.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {


        View view = LayoutInflater.from(activity).inflate(R.layout.image_detail_fragment, container, false);

        PhotoDraweeView photoView = (PhotoDraweeView) view.findViewById(R.id.image);
        final GalleryEntity g = galleries.get(position);
        // Final so the long-press listeners can capture the item and URL.
        final String path = AvatarUrls.avatar700Url(g.path);

        photoView.setOnPhotoTapListener(new OnPhotoTapListener() {
            @Override
            public void onPhotoTap(View view, float x, float y) {
                activity.finish();
            }
        });
        //长按保存，举报
        photoView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                dialog = DialogUtil.createImageMenuDialog(activity, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        switch (v.getId()) {
                            case R.id.tv_report:
                                reportPicture(g);
                                dialog.dismiss();
                                break;
                            case R.id.tv_save:
                                ImageLoader2.saveImage(path);
                                dialog.dismiss();
                                break;
                        }
                    }
                }, getOwnGallery());
                dialog.show();

                // Returning false leaves the long press unconsumed.
                return false;
            }
        });
        ImageLoader2.loadPhoto(photoView, path);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        container.addView(view, params);
        return view;
    }

    private void reportPicture(GalleryEntity g) {
        // A null entity does nothing; report type 2 marks a gallery photo, where the avatar pager
        // sends 1.
        if (g != null) {
            Bundle bundle = new Bundle();
            bundle.putLong("pictureId", g.photoId);
            bundle.putString("picturePath", g.path);
            bundle.putLong("account_id", g.accountId);
            bundle.putInt("report_type", 2);
            Navigator.startActivity(activity, PublishReportUser.class, bundle, R.anim.slide_in_from_right, R.anim.slide_out_to_left);
        }
    }

    public boolean getOwnGallery() {
        return ownGallery;
    }

    public void setOwnGallery(boolean ownGallery) {
        this.ownGallery = ownGallery;
    }


}
