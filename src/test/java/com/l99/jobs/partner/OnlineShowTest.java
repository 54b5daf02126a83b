package com.l99.jobs.partner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.JsonObject;
import com.l99.Accounts;
import com.l99.Screens;
import com.l99.TestSupport;
import com.l99.bed.R;

import cn.v6.sdk.sixrooms.ui.phone.RoomActivity;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** Job 105: the online singers grid, entering a partner room from it, the show history. */
@RunWith(RobolectricTestRunner.class)
public class OnlineShowTest {

    @Test
    public void tappingALiveSingerEntersThePartnerRoomAndRecordsTheHistory() throws Exception {
        long host = Partner.liveHost("Annie");
        Partner.liveHost("Cathy");
        long viewer = Accounts.signUp("Bobby");
        Partner.partnerRegistered();

        // a first host watched, so that the history holds two
        shadowOf(Partner.tapSingerInGrid("Cathy")).getNextStartedActivity();
        Thread.sleep(600); // a user's next tap comes later than the grid's repeated-touch guard (500 ms)
        Activity list = Partner.tapSingerInGrid("Annie");
        assertTrue(TestSupport.visibleTexts(list).toString(), TestSupport.visibleTexts(list).contains("Annie"));
        Intent room = shadowOf(list).getNextStartedActivity();
        assertEquals(RoomActivity.class.getName(), room.getComponent().getClassName());
        assertEquals(String.valueOf(host), room.getStringExtra("rid"));

        // the partner login made a partner user for the viewer's open id; the host's entry was counted
        Map<String, JsonObject> partnerUsers = TestSupport.stored("partnerUsers");
        assertTrue(partnerUsers.toString(), partnerUsers.containsKey(Partner.COOP + "/" + viewer));
        TestSupport.waitUntil("the entry count",
                () -> TestSupport.server().state().user(host).has("room_enters"));

        // the title bar's history button shows and has a size
        android.view.View historyButton = list.findViewById(R.id.iv_iv_top_option);
        assertTrue(historyButton.isShown() && historyButton.getWidth() > 0 && historyButton.getHeight() > 0);
        Screens.tap(list.findViewById(R.id.iv_top_option));
        Intent history = shadowOf(list).getNextStartedActivity();
        assertEquals(com.l99.ui.personal.CSShowHistoryActivity.class.getName(), history.getComponent().getClassName());
        Activity historyPage = Robolectric.buildActivity(com.l99.ui.personal.CSShowHistoryActivity.class, history)
                .setup().get();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        TestSupport.waitUntil("the hosts in the history", () -> TestSupport.visibleTexts(historyPage).containsAll(
                java.util.Arrays.asList("Annie", "Cathy")));
        // each row: the avatar at the left, the name and the 粉丝数 count beside it, whole within the row
        android.widget.ListView rows = (android.widget.ListView) ((com.handmark.pulltorefresh.library.PullToRefreshBase<?>)
                historyPage.findViewById(R.id.list_refresh)).getRefreshableView();
        for (int position = 0; position < 2; position++) {
            android.view.View row = Screens.row(rows, rows.getHeaderViewsCount() + position);
            android.view.View avatar = row.findViewById(R.id.iv_cover);
            assertTrue(Screens.inRow(avatar, row.findViewById(R.id.tv_alias)));
            assertTrue(Screens.inRow(avatar, row.findViewById(R.id.tv_views_count)));
        }
    }
}
