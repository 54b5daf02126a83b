package com.l99.jobs.space;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.GridView;

import com.google.gson.JsonObject;
import com.l99.Accounts;
import com.l99.Screens;
import com.l99.TestSupport;
import com.l99.api.NyxApiClient;
import com.l99.bed.R;
import com.l99.ui.userdomain.activity.GalleryPhotoViewer;
import com.l99.ui.userdomain.activity.UserGalleryActivity;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class GalleryTest {

    private static long ownerWithPhotos(int count) throws Exception {
        long owner = Accounts.signUp("Album" + System.nanoTime() % 10000);
        for (int i = 0; i < count; i++) {
            // the last step of an upload: the stored picture is posted to the album
            assertEquals(1000, NyxApiClient.getInstance().submitGalleryPhoto(false, "img/p" + i + ".jpg", "80", "80").execute().body().code);
        }
        return owner;
    }

    private static GridView grid(UserGalleryActivity act) {
        return (GridView) ((com.handmark.pulltorefresh.library.PullToRefreshGridView) act.findViewById(R.id.gv_refresh)).getRefreshableView();
    }

    private static int stored(long owner) {
        Map<Long, List<JsonObject>> photos = TestSupport.stored("photos");
        synchronized (TestSupport.server().state()) {
            return photos.get(owner).size();
        }
    }

    /** Job 53: a non-member visitor sees the first three photos; the fourth brings the member offer. */
    @Test
    public void nonMemberVisitorSeesThreePhotos() throws Exception {
        long owner = ownerWithPhotos(5);
        Accounts.signUp("Visitor");
        UserGalleryActivity act = (UserGalleryActivity) Screens.route("chuangshang://photoalbum?id=" + owner);
        GridView grid = grid(act);
        Screens.until("the photos load", () -> grid.getAdapter().getCount() == 5);
        Screens.tapRow(grid, 3);
        assertTrue(Screens.shownIn(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("3张照片太少啦"));
        Screens.tapRow(grid, 0);
        Intent viewer = Shadows.shadowOf(act).getNextStartedActivity();
        assertEquals(GalleryPhotoViewer.class.getName(), viewer.getComponent().getClassName());
        assertEquals(3, ((List<?>) viewer.getExtras().getSerializable("photos")).size());
        // the viewer: the photos fill the screen; the avatar viewer's buttons, which it never fills, don't show
        GalleryPhotoViewer photos = org.robolectric.Robolectric.buildActivity(GalleryPhotoViewer.class, viewer).setup().get();
        assertEquals(photos.getWindow().getDecorView().getHeight(), photos.findViewById(R.id.viewpager).getHeight());
        assertTrue(!photos.findViewById(R.id.left).isShown() && !photos.findViewById(R.id.middle).isShown()
                && !photos.findViewById(R.id.right).isShown());
    }

    /** Job 53: the owner's album shows the photos side by side; the owner picks one and deletes it; the server drops it. */
    @Test
    public void ownerDeletesAPhoto() throws Exception {
        long owner = ownerWithPhotos(2);
        UserGalleryActivity act = (UserGalleryActivity) Screens.route("chuangshang://photoalbum?id=" + owner);
        GridView grid = grid(act);
        Screens.until("the photos load", () -> grid.getAdapter().getCount() == 2);
        // the photos side by side, each a grey placeholder until its picture comes
        assertEquals(Screens.row(grid, 0).getTop(), Screens.row(grid, 1).getTop());
        assertTrue(((com.facebook.drawee.view.SimpleDraweeView) Screens.row(grid, 0).findViewById(R.id.photo_detail_img)).getHierarchy().hasPlaceholderImage());
        Screens.tap(act.findViewById(R.id.right_btn));
        Screens.tapRow(grid, 0);
        Screens.tap(act.findViewById(R.id.left_btn));
        Screens.until("the server drops the photo", () -> stored(owner) == 1);
        Screens.until("the album shows one photo", () -> grid.getAdapter().getCount() == 1);
    }
}
