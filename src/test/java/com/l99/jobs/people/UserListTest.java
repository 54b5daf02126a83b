/*
 * Tests the old user list's paging limit under Robolectric. The test registers a hundred accounts
 * and signs up a fresh user, then opens the list. It pages through the list by driving the list's
 * own scroll callbacks with scrollToEnd. It checks that no dialog shows while the allowed pages
 * load, that one more scroll shows the VIP offer, and that the offer's confirm button starts
 * VIPCenterAct.
 */
package com.l99.jobs.people;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.AbsListView;
import android.widget.ListView;

import com.l99.Accounts;
import com.l99.Screens;
import com.l99.TestSupport;
import com.l99.bed.R;
import com.l99.ui.personal.VIPCenterAct;
import com.l99.ui.user.UserListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class UserListTest {

    /** Scrolls the list to its last row and lets it rest, as a user's fling does. */
    private static void scrollToEnd(UserListActivity act) {
        // The cast expects R.id.list_refresh to be a LazyListView; the rows live in the ListView
        // it wraps, and their adapter count gives the total to report.
        com.l99.widget.LazyListView list = (com.l99.widget.LazyListView) act.findViewById(R.id.list_refresh);
        ListView rows = list.getRefreshableView();
        int n = rows.getAdapter().getCount();
        // Passing first visible 0, visible count n and total n reports every row, including the
        // last, as on screen; the idle state that follows mirrors a fling coming to rest.
        list.onScroll(rows, 0, n, n);
        list.onScrollStateChanged(rows, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
    }

    /** Job 66: the old user list pages the users around; past the pages the settings allow (5) a non-member gets the VIP offer. */
    @Test
    public void nonMemberGetsTheAllowedPagesThenTheVipOffer() {
        // The nanoTime remainder keeps names apart from accounts made by other runs on the same
        // server state. The trailing "y" stops a shorter name from matching a longer one: "…1y" is
        // not part of "…10y", so contains() finds only the intended account.
        String tag = "Lister" + System.nanoTime() % 10000 + "x";
        for (int i = 0; i < 100; i++) {
            Accounts.register(tag + i + "y");
        }
        Accounts.signUp("Browser");
        UserListActivity act = Robolectric.buildActivity(UserListActivity.class).setup().get();
        // The last account registered is expected on the first page, and the first one is not.
        Screens.until("the first page shows", () -> Screens.shown(act).contains(tag + 99 + "y"));
        // a row: avatar | name | distance on the right
        android.view.View row = Screens.rowShowing(act.getWindow().getDecorView(), tag + 99 + "y");
        assertTrue(Screens.inRow(row.findViewById(R.id.avatar), row.findViewById(R.id.name), row.findViewById(R.id.distance)));
        assertFalse(Screens.shown(act).contains(tag + 0 + "y"));
        // The awaited names step down by 20 (60, 40, 20, 0), so each scroll is expected to bring
        // one page of 20 older accounts. With the first page, that makes five pages in all.
        for (int page = 60; page >= 0; page -= 20) {
            scrollToEnd(act);
            String last = tag + page + "y";
            Screens.until("the next page shows", () -> Screens.shown(act).contains(last));
        }
        // While the allowed pages load, no dialog may have appeared.
        assertEquals(null, ShadowDialog.getLatestDialog());
        // One more scroll, past the last allowed page, is what should raise the offer.
        scrollToEnd(act);
        assertTrue(Screens.shownIn(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("成为VIP，查看更多附近的床友吧~"));
        Screens.tap(ShadowDialog.getLatestDialog().findViewById(R.id.confirm));
        assertEquals(VIPCenterAct.class.getName(), Shadows.shadowOf(act).getNextStartedActivity().getComponent().getClassName());
    }
}
