package com.l99.jobs.partner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.l99.Accounts;
import com.l99.Screens;
import com.l99.TestSupport;

import cn.v6.sdk.sixrooms.ui.phone.RoomActivity;
import cn.v6.sixrooms.IdRes;
import cn.v6.sixrooms.RId;
import cn.v6.sixrooms.StringIds;

import java.util.Collections;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** Job 106: the partner room entered from the singers grid: its host, following him, a chat line, the gifts. */
@RunWith(RobolectricTestRunner.class)
public class PartnerRoomTest {

    @Test
    public void theRoomShowsItsHostAndFollowsHim() throws Exception {
        long host = Partner.liveHost("Carla");
        long viewer = Accounts.signUp("Dave");
        Partner.partnerRegistered();
        Intent intent = shadowOf(Partner.tapSingerInGrid("Carla")).getNextStartedActivity();

        Activity room = Robolectric.buildActivity(RoomActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        TestSupport.waitUntil("the room info", () -> TestSupport.visibleTexts(room).contains("Carla"));
        assertTrue(TestSupport.visibleTexts(room).contains("(" + host + ")"));

        View follow = room.findViewById(RId.tv_add_cancel_follow);
        TestSupport.waitUntil("the follow button", () -> follow.getVisibility() == View.VISIBLE);
        Screens.tap(follow);
        String me = Partner.partnerUid(viewer);
        TestSupport.waitUntil("the follow stored", () -> TestSupport.<Map<String, Set<String>>>stored("partnerFollows")
                .getOrDefault(me, Collections.emptySet()).contains(String.valueOf(host)));
        TestSupport.waitUntil("the button shows it", () -> follow.isEnabled());
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(room.getString(StringIds.followed), ((TextView) follow).getText().toString());

        // the room stays open with its gift pack: the gifts open and close, the member speaks
        TestSupport.waitUntil("the gifts", () -> Screens.tap(room.findViewById(RId.iv_gift))
                && room.findViewById(IdRes.ll_gift_page) != null && room.findViewById(IdRes.ll_gift_page).getHeight() > 0);
        Screens.tap(room.findViewById(IdRes.but_gift_close));
        TextView input = room.findViewById(RId.et_chat_info);
        Screens.tap(room.findViewById(RId.iv_speak));
        Screens.tap(input);
        input.setText("大家好");
        Screens.tap(room.findViewById(RId.sendChat));
        TestSupport.waitUntil("the line", () -> Screens.rowShowing(room.getWindow().getDecorView(), "大家好") != null);
        assertFalse(room.isFinishing());
    }
}
