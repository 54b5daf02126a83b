/*
 * Tests of the partner personal centre reached from a room. The centre helper seeds the viewer's
 * coins and album photos on the test server, enters the host's room and taps the first entry of
 * the room's more page. It then checks the started intent and builds PersonalActivity from it. One
 * test checks the coins show; the other opens the album and its photo viewer and checks their
 * layout. PartnerShopTest reuses centre.
 */
package com.l99.jobs.partner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.l99.Accounts;
import com.l99.Screens;
import com.l99.TestSupport;
import com.l99.bed.R;

import cn.v6.sdk.sixrooms.ui.phone.PersonalActivity;
import cn.v6.sdk.sixrooms.ui.phone.RoomActivity;
import cn.v6.sixrooms.RId;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** Job 108: the partner personal centre, opened from the room's "more" page. */
@RunWith(RobolectricTestRunner.class)
public class PersonalCentreTest {

    @Test
    public void theMorePageOpensTheUsersOwnCentreWithHisNameAndCoins() throws Exception {
        // 75 coins must appear among the centre's visible texts.
        Activity centre = centre("Fiona", "Gareth", 75);
        assertTrue(TestSupport.visibleTexts(centre).toString(), TestSupport.visibleTexts(centre).contains("75"));
    }

    @Test
    public void theAlbumShowsTheUsersPhotosUnderItsTitleBar() throws Exception {
        // Two photos, so the album grid should hold two cells side by side.
        Activity centre = centre("Ida", "Jonas", 0, "beach", "snow");
        // The centre's second gallery picture being shown marks the album data as loaded before
        // the album is opened.
        Screens.until("the album's pictures", () -> centre.findViewById(R.id.imageview_gallery_second).isShown());
        Screens.tap(centre.findViewById(R.id.tv_xc_personal));
        Activity album = Screens.next(centre);
        GridView photos = album.findViewById(R.id.blog_photo);
        Screens.until("the photos", () -> photos.getAdapter().getCount() == 2);
        // The album must parse the photo list without showing its parse-error text.
        assertFalse(Screens.shown(album), Screens.shown(album).contains("数据解析出错"));
        View title = album.findViewById(R.id.reply_title_name);
        assertTrue(Screens.inRow(album.findViewById(R.id.back), title) && Screens.stacked(title, photos));
        assertTrue(Screens.inRow(photos.getChildAt(0), photos.getChildAt(1)));

        // the second photo opens on black over the album: 2/2 in the middle of the top, the picture below the title bar
        Screens.tapRow(photos, 1);
        ShadowLooper.idleMainLooper();
        // The photo viewer is kept only in the private field popupView, so it is read by
        // reflection.
        java.lang.reflect.Field popup = album.getClass().getDeclaredField("popupView");
        popup.setAccessible(true);
        View viewer = (View) popup.get(album);
        TextView count = viewer.findViewById(R.id.tv_current_total);
        assertTrue(Screens.covers(viewer, photos) && "2/2".equals(count.getText().toString()));
        assertTrue(Screens.stacked((View) title.getParent(), viewer.findViewById(R.id.photoPager))
                && Screens.stacked(count, viewer.findViewById(R.id.photoPager)));
        // The 2/2 counter's centre is within 1 px of the viewer's centre.
        assertEquals(viewer.getWidth() / 2, count.getLeft() + count.getWidth() / 2, 1);
    }

    /**
     * A viewer (with these partner coins and photos of these names in his album) in a live host's
     * partner room opens his own centre from the room's more page; returns the centre showing his name.
     */
    static Activity centre(String hostName, String viewerName, long coins, String... photos) throws Exception {
        Partner.liveHost(hostName);
        long viewer = Accounts.signUp(viewerName);
        Partner.partnerRegistered();
        Intent intent = shadowOf(Partner.tapSingerInGrid(hostName)).getNextStartedActivity();
        String uid = Partner.partnerUid(viewer);
        TestSupport.server().state().addPartnerCoins(uid, coins);
        synchronized (TestSupport.server().state()) {
            for (String name : photos) {
                // Each picture is uploaded under a key that holds the uid and the name, and the
                // photo's sourcepath points to the server's /files/ path for that key.
                String key = "partner/photo/" + uid + "_" + name + ".png";
                ByteArrayOutputStream png = new ByteArrayOutputStream();
                Bitmap picture = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
                // OR-ing 0xff000000 forces full alpha, so each picture is an opaque colour taken
                // from its name's hash.
                picture.eraseColor(0xff000000 | name.hashCode());
                picture.compress(Bitmap.CompressFormat.PNG, 100, png);
                TestSupport.<Map<String, byte[]>>stored("uploads").put(key, png.toByteArray());
                JsonObject photo = new JsonObject();
                photo.addProperty("id", name);
                photo.addProperty("title", name);
                photo.addProperty("sourcepath", TestSupport.server().getBaseUrl() + "/files/" + key);
                // computeIfAbsent starts the uid's list with the first photo, and later photos
                // append to it.
                TestSupport.<Map<String, List<JsonObject>>>stored("partnerPhotos").computeIfAbsent(uid, k -> new ArrayList<>()).add(photo);
            }
        }
        RoomActivity room = Robolectric.buildActivity(RoomActivity.class, intent).setup().get();
        TestSupport.waitUntil("the room info", () -> TestSupport.visibleTexts(room).contains(hostName));

        // The more page is opened and given a second to show before its grid is searched.
        Screens.tap(room.findViewById(RId.rl_more));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        GridView more = findGrid(room.findViewById(RId.user_model_more));
        // The first cell of the more grid must start PersonalActivity for the viewer's own partner
        // uid.
        Screens.tapRow(more, 0);
        Intent personal = shadowOf(room).getNextStartedActivity();
        assertEquals(PersonalActivity.class.getName(), personal.getComponent().getClassName());
        assertEquals(Partner.partnerUid(viewer), personal.getStringExtra("uid"));

        Activity centre = Robolectric.buildActivity(PersonalActivity.class, personal).setup().get();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        TestSupport.waitUntil("the user's data", () -> TestSupport.visibleTexts(centre).contains(viewerName));
        return centre;
    }

    /**
     * Unlike grid in PartnerShopTest, this takes the first GridView found depth-first whether or
     * not it is shown.
     */
    private static GridView findGrid(android.view.View v) {
        if (v instanceof GridView) {
            return (GridView) v;
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                GridView g = findGrid(((android.view.ViewGroup) v).getChildAt(i));
                if (g != null) {
                    return g;
                }
            }
        }
        return null;
    }
}
