package com.l99.jobs.partner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.l99.Accounts;
import com.l99.Screens;
import com.l99.TestSupport;

import cn.v6.sdk.sixrooms.ui.phone.RoomActivity;
import cn.v6.sixrooms.RId;
import cn.v6.sixrooms.widgets.phone.SpectatorPage;
import cn.v6.sixrooms.widgets.phone.SpectorPullToRefresh;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;

/** Job 106: the partner room's spectators tab lists who is in the room as soon as the user enters. */
@RunWith(RobolectricTestRunner.class)
public class PartnerRoomListsTest {

    @Test
    public void theSpectatorsTabListsTheViewersInTheRoomRightAfterEntering() throws Exception {
        Partner.liveHost("Gina");
        Accounts.signUp("Ivy");
        Partner.partnerRegistered();
        enter("Gina").finish();
        Accounts.signUp("Hugo");
        Activity room = enter("Gina");

        // no pull, no tab switch: the spectators tab shows the room's list the entry answer gave
        Screens.tap(room.findViewById(RId.rl_spectator));
        Screens.settle();
        View page = page(room.getWindow().getDecorView());
        assertEquals("观众(2)", tab(page, "观众").getText().toString());
        String shown = Screens.shownIn(page);
        assertTrue(shown, shown.contains("Ivy") && shown.contains("Hugo"));
        // the count line the list ends with is not shown as a spectator
        assertTrue(shown, !shown.contains("2人"));
    }

    @Test
    public void aPullRightAfterALoadOrRefreshKeepsItsHint() throws Exception {
        Partner.liveHost("Nora");
        Accounts.signUp("Otto");
        Partner.partnerRegistered();
        Activity room = enter("Nora");
        Screens.tap(room.findViewById(RId.rl_spectator));
        Screens.settle();
        SpectorPullToRefresh list = Screens.views(page(room.getWindow().getDecorView()), SpectorPullToRefresh.class).get(0);
        // frames come as the clock moves on, as on a device, not all at once whenever the screen is idle
        ShadowChoreographer.setPaused(true);
        String shown = pullAgainAsItEnds(list, -200);
        assertTrue(shown, shown.contains("加载更多"));
        shown = pullAgainAsItEnds(list, 200);
        assertTrue(shown, shown.contains("刷新"));
    }

    /**
     * Pulls the list by dy (up to load, down to refresh) and lets go; as the load ends, while its
     * hint still fades out (150 ms), pulls again and holds. Returns what the list shows 300 ms on.
     */
    private static String pullAgainAsItEnds(SpectorPullToRefresh list, int dy) {
        pull(list, dy, true);
        Screens.until("the load", () -> !list.isRefreshing());
        pull(list, dy, false);
        for (int i = 0; i < 10; i++) {
            ShadowLooper.idleMainLooper(30, TimeUnit.MILLISECONDS);
        }
        return Screens.shownIn(list);
    }

    /** A finger dragged by dy on the view, past the slop and then all the way, and lifted if asked. */
    private static void pull(View v, int dy, boolean release) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 300, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 1, 300 + dy / 5, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_MOVE, 1, 300 + dy, 0));
        if (release) {
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, 1, 300 + dy, 0));
        }
    }

    /** The signed-in user enters the host's room from the singers grid; returns the room once its info is shown. */
    private static Activity enter(String host) {
        Intent intent = shadowOf(Partner.tapSingerInGrid(host)).getNextStartedActivity();
        Activity room = Robolectric.buildActivity(RoomActivity.class, intent).setup().get();
        Screens.until("the room info", () -> TestSupport.visibleTexts(room).contains(host));
        return room;
    }

    private static TextView tab(View v, String name) {
        if (v instanceof TextView && ((TextView) v).getText().toString().trim().startsWith(name)) {
            return (TextView) v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            TextView t = tab(((ViewGroup) v).getChildAt(i), name);
            if (t != null) {
                return t;
            }
        }
        return null;
    }

    private static View page(View v) {
        if (v instanceof SpectatorPage) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View p = page(((ViewGroup) v).getChildAt(i));
            if (p != null) {
                return p;
            }
        }
        return null;
    }
}
