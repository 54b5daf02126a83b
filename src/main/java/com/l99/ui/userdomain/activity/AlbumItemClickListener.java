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

/**
 * Click handler for the album grid. It opens the photo viewer for a real photo and the full
 * gallery page otherwise.
 */
class AlbumItemClickListener implements AdapterView.OnItemClickListener {
    final CSUserSpaceAct activity;

    AlbumItemClickListener(CSUserSpaceAct paramCSUserSpaceAct) {
        activity = paramCSUserSpaceAct;
    }

    @Override
    public void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong) {
        // j is the copy index for the visitor photo list and starts at the first gallery entry.
        int j = 0;
        if (activity.isMySpace) {
            activity.trackPageEvent("myHomeP_album_click");
        }
        Bundle localBundle = new Bundle();
        // i counts entries that are non-null, have a path and are not "default_pic". "upload_pic"
        // entries are still counted.
        int i = 0;
        for (Iterator localIterator = activity.galleryItems.iterator(); localIterator.hasNext();) {
            GalleryEntity localGalleryEntity2 = (GalleryEntity) localIterator.next();
            if (localGalleryEntity2 != null && localGalleryEntity2.path != null && !"default_pic".equals(localGalleryEntity2.path)) {
                i++;
            }
        }
        // The gallery page opens for the "upload_pic" tile, or for position 3 when more than three
        // photos are counted. Example: with five counted photos, tapping position 3 opens the
        // gallery, not the viewer.
        if (!"upload_pic".equals(activity.galleryItems.get(paramInt).path) && (paramInt != 3 || i <= 3)) {
            // Only positions 0 to 2 holding a real photo open the viewer. Any other tap that
            // reaches here does nothing, such as position 3 with at most three counted photos, or
            // a "default_pic" tile.
            if (paramInt < 3 && activity.galleryItems.get(paramInt) != null && activity.galleryItems.get(paramInt).path != null
                    && !"default_pic".equals(activity.galleryItems.get(paramInt).path)
                    && !"upload_pic".equals(activity.galleryItems.get(paramInt).path)) {
                if (!activity.isMySpace) {
                    AppUtils.reportEventWithParam("普通", "othersHomeP_album_click");
                    // The list is reused across clicks and cleared, so earlier selections do not
                    // pile up.
                    if (activity.galleryListExtra == null) {
                        activity.galleryListExtra = new ArrayList<>();
                    } else {
                        activity.galleryListExtra.clear();
                    }
                    // visitors are shown at most four photos
                    if (i > 3) {
                        i = 4;
                    }
                    // Copies the first i entries by position, without filtering. With three
                    // counted photos, indices 0 to 2 are copied.
                    for (; j < i; j++) {
                        activity.galleryListExtra.add(activity.galleryItems.get(j));
                    }
                    localBundle.putSerializable("photos", activity.galleryListExtra);
                } else {
                    if (activity.galleryListBackup == null) {
                        activity.galleryListBackup = new ArrayList<>();
                    } else {
                        activity.galleryListBackup.clear();
                    }
                    // The owner's list keeps every entry except both placeholder kinds, with no
                    // cap.
                    for (GalleryEntity localGalleryEntity1 : activity.galleryItems) {
                        if (!"default_pic".equals(localGalleryEntity1.path) && !"upload_pic".equals(localGalleryEntity1.path)) {
                            activity.galleryListBackup.add(localGalleryEntity1);
                        }
                    }
                    localBundle.putSerializable("photos", activity.galleryListBackup);
                }
                localBundle.putBoolean("isMyselfSpace", activity.isMySpace);
                localBundle.putInt("position", paramInt);
                localBundle.putLong("account", activity.accountId);
                localBundle.putBoolean("isFromUserSpace", true);
                Navigator.startActivity(activity, GalleryPhotoViewer.class, localBundle);
            }
        } else {
            if (!activity.isMySpace) {
                AppUtils.reportEventWithParam("私密", "othersHomeP_album_click");
            }
            localBundle.putBoolean("isMyselfSpace", activity.isMySpace);
            localBundle.putLong("accountId", activity.accountId);
            // Started for a result with request code 105. The key here is "accountId", while the
            // viewer path uses "account".
            Navigator.startActivity(activity, UserGalleryActivity.class, localBundle, 105, R.anim.slide_in_from_right, R.anim.slide_out_to_left);
        }
    }
}
