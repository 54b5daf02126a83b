/*
 * Handles a tap on the album strip of a user space screen. A real photo in one of the first three
 * cells opens GalleryPhotoViewer on a photo list kept on the activity. The upload cell, or the
 * fourth cell when more than three photos are counted, opens UserGalleryActivity instead. Taps by
 * visitors are also reported as "普通" or "私密" album events.
 */
package com.l99.ui.userdomain.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.l99.bed.R;
import com.l99.bedutils.AppUtils;
import com.l99.nav.Navigator;
import com.l99.nyx.data.dto.GalleryEntity;

import java.util.ArrayList;
import java.util.Iterator;

class AlbumItemClickListener implements AdapterView.OnItemClickListener {
    final CSUserSpaceAct activity;

    AlbumItemClickListener(CSUserSpaceAct activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        int j = 0;
        if (activity.isMySpace) {
            activity.trackPageEvent("myHomeP_album_click");
        }
        Bundle bundle = new Bundle();
        // i counts gallery items whose path is set and is not default_pic; upload_pic entries
        // count too.
        int i = 0;
        for (Iterator iterator = activity.galleryItems.iterator(); iterator.hasNext();) {
            GalleryEntity entity = (GalleryEntity) iterator.next();
            if (entity != null && entity.path != null && !"default_pic".equals(entity.path)) {
                i++;
            }
        }
        // Position 3 stands for the whole album once more than three items are counted: with i =
        // 5, a tap there goes to the else branch.
        if (!"upload_pic".equals(activity.galleryItems.get(position).path) && (position != 3 || i <= 3)) {
            // Only the first three cells open the viewer, and only when they hold a real photo;
            // other taps reaching here do nothing.
            if (position < 3 && activity.galleryItems.get(position) != null && activity.galleryItems.get(position).path != null
                    && !"default_pic".equals(activity.galleryItems.get(position).path)
                    && !"upload_pic".equals(activity.galleryItems.get(position).path)) {
                if (!activity.isMySpace) {
                    AppUtils.reportEventWithParam("普通", "othersHomeP_album_click");
                    // The list lives on the activity and is reused, so it is cleared before each
                    // fill.
                    if (activity.galleryListExtra == null) {
                        activity.galleryListExtra = new ArrayList<>();
                    } else {
                        activity.galleryListExtra.clear();
                    }
                    // visitors are shown at most four photos
                    if (i > 3) {
                        i = 4;
                    }
                    // Copies the first i items by index: with i = 6, capped to 4, items 0 to 3 are
                    // passed.
                    for (; j < i; j++) {
                        activity.galleryListExtra.add(activity.galleryItems.get(j));
                    }
                    bundle.putSerializable("photos", activity.galleryListExtra);
                } else {
                    if (activity.galleryListBackup == null) {
                        activity.galleryListBackup = new ArrayList<>();
                    } else {
                        activity.galleryListBackup.clear();
                    }
                    // The owner sees every photo, with the default and upload cells left out.
                    for (GalleryEntity entity : activity.galleryItems) {
                        if (!"default_pic".equals(entity.path) && !"upload_pic".equals(entity.path)) {
                            activity.galleryListBackup.add(entity);
                        }
                    }
                    bundle.putSerializable("photos", activity.galleryListBackup);
                }
                bundle.putBoolean("isMyselfSpace", activity.isMySpace);
                bundle.putInt("position", position);
                bundle.putLong("account", activity.accountId);
                bundle.putBoolean("isFromUserSpace", true);
                Navigator.startActivity(activity, GalleryPhotoViewer.class, bundle);
            }
        } else {
            if (!activity.isMySpace) {
                AppUtils.reportEventWithParam("私密", "othersHomeP_album_click");
            }
            bundle.putBoolean("isMyselfSpace", activity.isMySpace);
            bundle.putLong("accountId", activity.accountId);
            // The gallery screen is started for result with request code 105.
            Navigator.startActivity(activity, UserGalleryActivity.class, bundle, 105, R.anim.slide_in_from_right, R.anim.slide_out_to_left);
        }
    }
}
