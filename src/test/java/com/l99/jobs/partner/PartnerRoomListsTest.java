package com.l99.jobs.partner;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.l99.Accounts;
import com.l99.Screens;
import com.l99.TestSupport;

import cn.v6.sdk.sixrooms.ui.phone.RoomActivity;
import cn.v6.sixrooms.RId;
import cn.v6.sixrooms.widgets.phone.SpectatorPage;

import java.util.Collections;
import java.util.Map;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job 106: the partner room's spectators tab lists who entered the room. */
@RunWith(RobolectricTestRunner.class)
public class PartnerRoomListsTest {

    @Test
    public void theSpectatorsTabListsTheViewerWhoEnteredTheRoom() throws Exception {
        long host = Partner.liveHost("Gina");
        long viewer = Accounts.signUp("Hugo");
        Partner.partnerRegistered();
        Intent intent = shadowOf(Partner.tapSingerInGrid("Gina")).getNextStartedActivity();
        Activity room = Robolectric.buildActivity(RoomActivity.class, intent).setup().get();
        Screens.until("the room info", () -> TestSupport.visibleTexts(room).contains("Gina"));
        Map<String, Set<String>> entered = TestSupport.stored("partnerRoomUsers");
        assertTrue(entered.getOrDefault(String.valueOf(host), Collections.emptySet()).contains(Partner.partnerUid(viewer)));

        Screens.tap(room.findViewById(RId.rl_spectator));
        Screens.settle();
        // the guards tab, then back to the spectators: each tab is loaded from the room's user list
        Screens.tap(tab(page(room.getWindow().getDecorView()), "守护"));
        Screens.settle();
        Screens.tap(tab(page(room.getWindow().getDecorView()), "观众"));
        Screens.until("the viewer among the spectators", () -> page(room.getWindow().getDecorView()) != null
                && Screens.shownIn(page(room.getWindow().getDecorView())).contains("Hugo"));
        // the count line the list ends with is not shown as a spectator
        assertTrue(!Screens.shownIn(page(room.getWindow().getDecorView())).contains("1人"));
    }

    private static View tab(View v, String name) {
        if (v instanceof android.widget.TextView && ((android.widget.TextView) v).getText().toString().trim().startsWith(name)) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View t = tab(((ViewGroup) v).getChildAt(i), name);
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
