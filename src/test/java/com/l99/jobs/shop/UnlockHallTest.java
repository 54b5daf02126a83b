/*
 * Checks that the unlocked hall opens after a VIP purchase. The fragment is placed in a plain
 * FragmentActivity, and the test waits for its task list. It then checks that the success view is
 * hidden and the unlock text is shown. While the host is paused and stopped, the test builds and
 * pays an order. The host's start and resume are then expected to bring up the success view.
 */
package com.l99.jobs.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.l99.Accounts;
import com.l99.Screens;
import com.l99.TestSupport;
import com.l99.api.NyxApiClient;
import com.l99.bed.R;
import com.l99.ui.personal.CSUnlockedHallFrag;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class UnlockHallTest {

    /** Job 120: the hall stays locked with its tasks shown; after the user buys VIP (the test pays) it opens on return. */
    @Test
    public void buyingVipUnlocksTheHall() throws Exception {
        long me = Accounts.signUp("Locked");
        ActivityController<android.support.v4.app.FragmentActivity> host =
                Robolectric.buildActivity(android.support.v4.app.FragmentActivity.class).setup();
        CSUnlockedHallFrag frag = new CSUnlockedHallFrag();
        // commitNow attaches the fragment synchronously, so getView is not null on the next lines.
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, frag).commitNow();
        // Marks the fragment as seen by the user, as a pager would, before its loading is awaited.
        frag.setUserVisibleHint(true);
        View success = frag.getView().findViewById(R.id.successView);
        Screens.until("the tasks load", () -> frag.getView().findViewById(R.id.recyclerView).getVisibility() == View.VISIBLE);
        assertEquals(false, success.isShown());
        // the ways to unlock say what they do
        assertTrue(TestSupport.visibleTexts(host.get()).contains("提升财富等级，解锁大厅"));

        // The order is paid while the host is stopped. The hall can then only open through the
        // return by start and resume, not while the screen is already showing.
        host.pause().stop();
        long order = NyxApiClient.getInstance().buildLongbi(me, "0", "0", "5", 21).execute().body().data.order_id;
        TestSupport.server().state().payOrder(order);
        host.start().resume();
        Screens.until("the hall opens", () -> success.getVisibility() == View.VISIBLE);
    }
}
