package com.l99.jobs.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.JsonObject;
import com.l99.Accounts;
import com.l99.Screens;
import com.l99.TestSupport;
import com.l99.bed.R;
import com.l99.live.play.PLMediaPlayerActivity;
import com.l99.ui.pay.act.RechargeActivity;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/** Job 102: the gift panel of a show lists the show gifts priced in 床币, sends one from the 床币 balance, and asks for a recharge when it is short. */
@RunWith(RobolectricTestRunner.class)
public class GiftPanelTest {

    private static RecyclerView grid(View v) {
        if (v instanceof RecyclerView) {
            return (RecyclerView) v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            RecyclerView r = grid(((ViewGroup) v).getChildAt(i));
            if (r != null) {
                return r;
            }
        }
        return null;
    }

    /** Picks the gift of this name in the panel's grid, as a tap on its cell does. */
    @SuppressWarnings("unchecked")
    private static void pick(View panel, String name) {
        View cell = Screens.rowShowing(grid(panel), name);
        if (cell != null) {
            Screens.tap(cell);
            return;
        }
        throw new AssertionError("no gift " + name + " in " + Screens.shownIn(panel));
    }

    private static View openPanel(PLMediaPlayerActivity a) {
        Screens.tap(a.findViewById(R.id.btn_gift));
        Screens.until("the gifts", () -> {
            android.app.DialogFragment f = (android.app.DialogFragment) a.getFragmentManager()
                    .findFragmentByTag("CSLiveShowGiftDialogFragment");
            return f != null && f.getView() != null && grid(f.getView()) != null && grid(f.getView()).getAdapter() != null;
        });
        return a.getFragmentManager().findFragmentByTag("CSLiveShowGiftDialogFragment").getView();
    }

    @Test
    public void aGiftIsSentFromTheBalanceAndAShortBalanceAsksForARecharge() throws Exception {
        long dee = LiveRanksTest.goLive("Dee", "Evening songs");
        long fay = Accounts.signUp("Fay");
        com.l99.jobs.shop.Payments.payForLongbi(1);
        WatchLiveTest.onNetwork(android.net.ConnectivityManager.TYPE_WIFI, "WIFI");
        PLMediaPlayerActivity a = WatchLiveTest.watch(dee);
        View panel = openPanel(a);
        // the 床币 balance shows, the recharge link only once a gift costs more than it
        assertTrue(panel.findViewById(R.id.bed_money).isShown() && !panel.findViewById(R.id.to_charge).isShown());
        Screens.until("the balance", () -> "60".contentEquals(((android.widget.TextView) panel.findViewById(R.id.bed_money)).getText()));
        String gifts = Screens.shownIn(panel);
        assertTrue(gifts, gifts.contains("玫瑰") && gifts.contains("跑车"));
        assertTrue(gifts, !gifts.contains("皇冠"));

        int before = TestSupport.<List<JsonObject>>stored("presentLogs").size();
        assertTrue(!panel.findViewById(R.id.btn_send).isEnabled());
        assertTrue(Screens.shownIn(Screens.rowShowing(grid(panel), "飞吻")).contains("10床币"));
        pick(panel, "飞吻");
        Screens.tap(panel.findViewById(R.id.btn_send));
        Screens.until("the gift", () -> TestSupport.<List<JsonObject>>stored("presentLogs").size() > before);
        JsonObject log = TestSupport.<List<JsonObject>>stored("presentLogs").get(before);
        assertEquals(fay, log.get("from_id").getAsLong());
        assertEquals(dee, log.get("to_id").getAsLong());
        assertTrue(log.get("live_flag").getAsBoolean());
        Screens.until("the gift in the room's chat", () -> Screens.shownIn(a.findViewById(R.id.msg_items_RecyclerView)).contains("飞吻"));

        // the kiss took its 10 床币; the car costs 100 Fay has not got: nothing is given and the recharge link shows
        Thread.sleep(1100); // the gift button ignores a tap within a second (wall clock) of the last
        View again = openPanel(a);
        Screens.until("the balance after the kiss", () -> "50".contentEquals(((android.widget.TextView) again.findViewById(R.id.bed_money)).getText()));
        pick(again, "跑车");
        Screens.tap(again.findViewById(R.id.btn_send));
        Screens.until("the recharge link", () -> again.findViewById(R.id.to_charge).getVisibility() == View.VISIBLE);
        assertEquals(before + 1, TestSupport.<List<JsonObject>>stored("presentLogs").size());
        Screens.tap(again.findViewById(R.id.to_charge));
        assertEquals(RechargeActivity.class.getName(), Shadows.shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }
}
