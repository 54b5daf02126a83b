/*
 * Registers Bea and signs up Al, who gives her gifts through the API client, then opens the gift
 * list first as Al and then as Bea. Both checks read shared server state, and the signed-in
 * account decides whose sent and received pages load. page() flattens one tab's rows into text,
 * and roses() counts the rows naming 玫瑰 in that text.
 */
package com.l99.jobs.shop;

import static com.l99.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import com.l99.Accounts;
import com.l99.Screens;
import com.l99.TestSupport;
import com.l99.DoveboxApp;
import com.l99.api.NyxApiClient;
import com.l99.bed.R;
import com.l99.ui.gift.activity.MyPresentListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job 111: the gifts a user received and sent. */
@RunWith(RobolectricTestRunner.class)
public class GiftLogsTest {

    /**
     * Picks the tab's fragment by simple class name, with position 0 for received and any other
     * position for sent, and skips fragments that have no view yet.
     */
    private static String page(MyPresentListActivity a, int position) {
        android.support.v4.view.ViewPager pager = (android.support.v4.view.ViewPager) a.findViewById(R.id.viewpager_gift);
        for (android.support.v4.app.Fragment f : a.getSupportFragmentManager().getFragments()) {
            View v = f.getView();
            if (v != null && f.getClass().getSimpleName().equals(position == 0 ? "GiftReceiveFragment" : "GiftSendFragment")) {
                return String.join("\n", Screens.rowTexts(v));
            }
        }
        // An empty string, rather than a failure, lets waitUntil keep polling while the fragment
        // is still being created.
        return "";
    }

    @Test
    public void aGiftShowsOnTheSendersSentPageAndTheReceiversReceivedPage() throws Exception {
        long bea = Accounts.register("Bea");
        Accounts.signUp("Al");
        NyxApiClient.getInstance().givePresent(1, false, bea, 3).execute();
        // The server credits the receiver with charm at once, here 3 for the call above.
        assertEquals(3, TestSupport.server().state().balance(bea, "charm"), 0);

        MyPresentListActivity a = Robolectric.buildActivity(MyPresentListActivity.class,
                new Intent(DoveboxApp.getInstance(), MyPresentListActivity.class)).setup().get();
        Screens.tap(a.findViewById(R.id.gift_send));
        waitUntil("the sent gift", () -> page(a, 1).contains("玫瑰") && page(a, 1).contains("Bea"));
        // Al sent the gift but received none, so his received page has no rose row.
        assertEquals(0, roses(page(a, 0)));

        // This second gift is still given by Al, because the switch to Bea comes on the next line.
        NyxApiClient.getInstance().givePresent(1, false, bea, 2).execute();
        Accounts.signIn(bea);
        MyPresentListActivity b = Robolectric.buildActivity(MyPresentListActivity.class,
                new Intent(DoveboxApp.getInstance(), MyPresentListActivity.class)).setup().get();
        waitUntil("the received gifts", () -> roses(page(b, 0)) >= 2 && page(b, 0).contains("Al"));
        // Each received gift is listed once (the page loads its first page once).
        for (int i = 0; i < 10; i++) {
            // Lets any repeated first-page load arrive, so that a duplicate row would show up
            // before the exact count below.
            Screens.settle();
            Thread.sleep(50);
        }
        // Two gift calls give two rows, even though they carry 3 and 2 units.
        assertEquals(page(b, 0), 2, roses(page(b, 0)));
    }

    /**
     * Counts rows, not units, so a row for 3 roses counts once; an empty string splits into one
     * empty row and gives 0.
     */
    private static int roses(String rows) {
        int n = 0;
        for (String row : rows.split("\n")) {
            n += row.contains("玫瑰") ? 1 : 0;
        }
        return n;
    }
}
