/*
 * Pages through a user's avatars full screen. Each page turns the avatar path into its 700-size
 * URL, and processAvatarPath then makes a local path a file URI and swaps "bigger" for "source".
 * The result is used both to load and to save. A tap closes the activity, and a long press opens a
 * menu to report or save the avatar unless previewOnly is set, always passing false as the
 * dialog's own-gallery flag. Since getItemPosition returns POSITION_NONE, pages are rebuilt on
 * every data change.
 */
package com.l99.ui.userdomain.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.l99.bed.R;
import com.l99.bedutils.image.ImageLoader2;
import com.l99.dovebox.common.dialog.DialogUtil;
import com.l99.dovebox.common.httpclient.AvatarUrls;
import com.l99.nav.Navigator;
import com.l99.nyx.data.dto.UserPhotoAvatar;
import com.l99.ui.post.activity.PublishReportUser;
import com.l99.widget.draweephotoview.OnPhotoTapListener;
import com.l99.widget.draweephotoview.PhotoDraweeView;

import java.util.List;

public class UserSpacePreviewAvatarAdapter extends PagerAdapter {

    private List<UserPhotoAvatar> avatars;
    Dialog dialog = null;
    Activity activity;
    /**
     * When true, a long press opens no menu.
     */
    boolean previewOnly;

    public UserSpacePreviewAvatarAdapter(Activity fa, List<UserPhotoAvatar> list, boolean previewOnly) {
        this.avatars = list;
        this.activity = fa;
        this.previewOnly = previewOnly;
    }

    @Override
    public int getCount() {
        // A null list counts as zero pages.
        return avatars != null ? avatars.size() : 0;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = activity.getLayoutInflater().inflate(R.layout.image_detail_fragment, container, false);
        // The assert only runs when assertions are enabled.
        assert view != null;
        PhotoDraweeView photoView = (PhotoDraweeView) view.findViewById(R.id.image);
        final UserPhotoAvatar avatar = avatars.get(position);
        final String avatarPath = AvatarUrls.avatar700Url(avatars.get(position).avatars_path);
        // Final so the listeners can capture the item and the processed path.
        final String imagePath = processAvatarPath(avatarPath);

        photoView.setOnPhotoTapListener(new OnPhotoTapListener() {
            @Override
            public void onPhotoTap(View view, float x, float y) {
                activity.finish();
            }
        });
        photoView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (!previewOnly) {
                    dialog = DialogUtil.createImageMenuDialog(activity, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            switch (v.getId()) {
                                case R.id.tv_report:
                                    reportAvatar(avatar);
                                    dialog.dismiss();
                                    break;
                                case R.id.tv_save:
                                    ImageLoader2.saveImage(imagePath);
                                    dialog.dismiss();
                                    break;
                            }
                        }
                    }, false);
                    dialog.show();
                }
                // Returning false leaves the long press unconsumed, with or without a menu.
                return false;
            }
        });
        ImageLoader2.loadPhoto(photoView, imagePath);
        // The page goes in at index 0; the pager finds pages by isViewFromObject, not by child
        // order.
        container.addView(view, 0);
        return view;
    }

    // Local paths become file URIs; the "bigger" size is swapped for the "source" one.
    private String processAvatarPath(String avatarPath) {
        String imagePath = avatarPath;
        if (!TextUtils.isEmpty(avatarPath) && !avatarPath.startsWith("http")) {
            imagePath = "file:///" + avatarPath;
        }
        return imagePath.replaceAll("bigger", "source");
    }


    final void reportAvatar(UserPhotoAvatar avatar) {
        // A null avatar does nothing; report type 1 marks an avatar.
        if (avatar != null) {
            Bundle bundle = new Bundle();
            bundle.putLong("pictureId", avatar.avatars_id);
            bundle.putString("picturePath", avatar.avatars_path);
            bundle.putInt("report_type", 1);
            bundle.putLong("account_id", avatar.account_id);
            Navigator.startActivity(activity, PublishReportUser.class, bundle, R.anim.slide_in_from_right, R.anim.slide_out_to_left);
        }
    }
}
