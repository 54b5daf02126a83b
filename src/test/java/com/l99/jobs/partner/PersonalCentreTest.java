package com.l99.jobs.partner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.GridView;

import com.l99.Accounts;
import com.l99.Screens;
import com.l99.TestSupport;

import cn.v6.sdk.sixrooms.ui.phone.PersonalActivity;
import cn.v6.sdk.sixrooms.ui.phone.RoomActivity;
import cn.v6.sixrooms.RId;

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
        Activity centre = centre("Fiona", "Gareth", 75);
        assertTrue(TestSupport.visibleTexts(centre).toString(), TestSupport.visibleTexts(centre).contains("75"));
    }

    /**
     * A viewer (with these partner coins) in a live host's partner room opens his own centre from
     * the room's more page; returns the centre showing his name.
     */
    static Activity centre(String hostName, String viewerName, long coins) throws Exception {
        Partner.liveHost(hostName);
        long viewer = Accounts.signUp(viewerName);
        Partner.partnerRegistered();
        Intent intent = shadowOf(Partner.tapSingerInGrid(hostName)).getNextStartedActivity();
        TestSupport.server().state().addPartnerCoins(Partner.partnerUid(viewer), coins);
        RoomActivity room = Robolectric.buildActivity(RoomActivity.class, intent).setup().get();
        TestSupport.waitUntil("the room info", () -> TestSupport.visibleTexts(room).contains(hostName));

        Screens.tap(room.findViewById(RId.rl_more));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        GridView more = findGrid(room.findViewById(RId.user_model_more));
        Screens.tapRow(more, 0);
        Intent personal = shadowOf(room).getNextStartedActivity();
        assertEquals(PersonalActivity.class.getName(), personal.getComponent().getClassName());
        assertEquals(Partner.partnerUid(viewer), personal.getStringExtra("uid"));

        Activity centre = Robolectric.buildActivity(PersonalActivity.class, personal).setup().get();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        TestSupport.waitUntil("the user's data", () -> TestSupport.visibleTexts(centre).contains(viewerName));
        return centre;
    }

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
