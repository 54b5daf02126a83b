package com.l99.jobs.partner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.graphics.ColorUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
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
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/** Job 106: the partner room entered from the singers grid: its host, following him, the gifts, a chat line with a face. */
@RunWith(RobolectricTestRunner.class)
public class PartnerRoomTest {

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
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

        // the room stays open with its gift pack: the member picks a gift of the panel and sends it to the host,
        // the coins are taken and the gift shows in the chat; then he speaks
        TestSupport.server().state().addPartnerCoins(me, 100);
        TestSupport.waitUntil("the gifts", () -> Screens.tap(room.findViewById(RId.iv_gift))
                && room.findViewById(IdRes.ll_gift_page) != null && room.findViewById(IdRes.ll_gift_page).getHeight() > 0);
        TextView coins = room.findViewById(IdRes.tv_coin6);
        TestSupport.waitUntil("the coins", () -> "100六币".equals(coins.getText().toString()));
        TestSupport.waitUntil("the gift list", () -> room.findViewById(IdRes.gv_gift_list) != null
                && Screens.rowShowing(room.findViewById(IdRes.gv_gift_list), "玫瑰") != null);
        // two gifts: the second picked, then the first; the picked cell stands out from the other, its price reads on it
        GridView gifts = room.findViewById(IdRes.gv_gift_list);
        Screens.tapRow(gifts, 1);
        Screens.tapRow(gifts, 0);
        Screens.settle();
        View root = room.getWindow().getDecorView();
        int picked = Screens.behind(root, Screens.row(gifts, 0)), other = Screens.behind(root, Screens.row(gifts, 1));
        TextView price = Screens.row(gifts, 0).findViewById(IdRes.tv_gift_price);
        double contrast = ColorUtils.calculateContrast(price.getCurrentTextColor(), picked);
        assertTrue(Integer.toHexString(picked) + " " + contrast, picked != other && contrast >= 4.5);
        Screens.tap(room.findViewById(IdRes.but_send_gift));
        TestSupport.waitUntil("the gift line", () -> Screens.rowShowing(room.getWindow().getDecorView(), "Carla 说: *玫瑰，共1个") != null);
        assertEquals(99, TestSupport.server().state().partnerCoins(me), 0);
        // the face panel shows the pack's smileys in its cells (大笑 first); a tap writes one into the line,
        // the face button again closes the panel
        ViewGroup pager = facesAfter(room, "大家好");
        Screens.tap(firstFace(pager));
        Screens.tap(room.findViewById(RId.iv_expression));
        Screens.tap(room.findViewById(RId.sendChat));
        TestSupport.waitUntil("the line", () -> Screens.rowShowing(room.getWindow().getDecorView(), "大家好/大笑") != null);
        assertFalse(room.isFinishing());
    }

    @Test
    public void aGiftSentWhileTheRoomsChatServerIsDownLeavesTheRoomOpen() throws Exception {
        Partner.liveHost("Ella");
        long viewer = Accounts.signUp("Finn");
        Partner.partnerRegistered();
        // the chat server cannot be had: the room's chat socket never connects
        TestSupport.server().state().setPartnerServers(null, "127.0.0.1:1935");
        Intent intent = shadowOf(Partner.tapSingerInGrid("Ella")).getNextStartedActivity();
        Activity room = Robolectric.buildActivity(RoomActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        String me = Partner.partnerUid(viewer);
        TestSupport.server().state().addPartnerCoins(me, 100);
        TestSupport.waitUntil("the gifts", () -> Screens.tap(room.findViewById(RId.iv_gift))
                && room.findViewById(IdRes.ll_gift_page) != null && room.findViewById(IdRes.ll_gift_page).getHeight() > 0);
        TestSupport.waitUntil("the gift list", () -> room.findViewById(IdRes.gv_gift_list) != null
                && Screens.rowShowing(room.findViewById(IdRes.gv_gift_list), "玫瑰") != null);
        Screens.tapRow(room.findViewById(IdRes.gv_gift_list), 0);
        Screens.tap(room.findViewById(IdRes.but_send_gift));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertFalse(room.isFinishing());
        assertEquals(100, TestSupport.server().state().partnerCoins(me), 0);
    }

    @Test
    public void theFacePanelsDeleteKeyTakesAWholeFaceButOneLetterOfOtherText() throws Exception {
        Partner.liveHost("Erin");
        Accounts.signUp("Fred");
        Partner.partnerRegistered();
        Intent intent = shadowOf(Partner.tapSingerInGrid("Erin")).getNextStartedActivity();
        Activity room = Robolectric.buildActivity(RoomActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        TestSupport.waitUntil("the room info", () -> TestSupport.visibleTexts(room).contains("Erin"));
        ViewGroup pager = facesAfter(room, "好/吗");
        TextView input = room.findViewById(RId.et_chat_info);
        Screens.tap(firstFace(pager));
        assertEquals("好/吗/大笑", input.getText().toString());
        // the page's last cell is its delete key, acting as it is pressed
        ViewGroup lastRow = (ViewGroup) ((ViewGroup) pager.getChildAt(0)).getChildAt(2);
        View delete = lastRow.getChildAt(lastRow.getChildCount() - 1);
        press(delete);
        assertEquals("好/吗", input.getText().toString());
        press(delete);
        assertEquals("好/", input.getText().toString());
    }

    /** Types the text into the room's chat line and opens the face panel; returns its pager once the faces show. */
    private static ViewGroup facesAfter(Activity room, String text) {
        TextView input = room.findViewById(RId.et_chat_info);
        Screens.tap(room.findViewById(RId.iv_speak));
        Screens.tap(input);
        input.setText(text);
        Screens.tap(room.findViewById(RId.iv_expression));
        ViewGroup pager = room.findViewById(RId.rl_expression).findViewById(IdRes.viewPager);
        Screens.until("the faces", () -> pager.getChildCount() > 0 && firstFace(pager).isShown()
                && firstFace(pager).getDrawable() != null);
        return pager;
    }

    /** A short press: down, then up at once. */
    private static void press(View v) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 1, 1, 0));
    }

    /** The face panel's first cell: its page, the page's first row, the row's first cell. */
    private static ImageView firstFace(ViewGroup pager) {
        return (ImageView) ((ViewGroup) ((ViewGroup) pager.getChildAt(0)).getChildAt(0)).getChildAt(0);
    }
}
