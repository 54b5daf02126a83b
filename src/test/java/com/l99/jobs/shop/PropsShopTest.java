/*
 * Tests buying a prop in the props shop. The test adds a prop to the server, signs up a new
 * account with no longbi and opens the shop. A first buy brings up the recharge offer and leaves
 * the balance at zero. The test then builds and pays a longbi order itself, and the same buy takes
 * the price. The buy helper taps the first row under the list's headers and confirms the dialog.
 */
package com.l99.jobs.shop;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;

import com.l99.Accounts;
import com.l99.Screens;
import com.l99.TestSupport;
import com.l99.api.NyxApiClient;
import com.l99.bed.R;
import com.l99.ui.caca.activity.DaoJuShangChengAct;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PropsShopTest {

    /** Taps the row's price and confirms the buy dialog. */
    private static void buy(DaoJuShangChengAct act, ListView list) {
        // Header views count as rows of the ListView, so using the header count as the index puts
        // the tap on the first data row. The test expects its prop to be there.
        int row = list.getHeaderViewsCount();
        Screens.tap(Screens.row(list, row).findViewById(R.id.goumai));
        Screens.tap(ShadowDialog.getLatestDialog().findViewById(R.id.confirm));
    }

    /** Job 124: a prop priced in longbi: without longbi the shop offers a recharge; once paid for, buying it takes the price. */
    @Test
    public void buyingAPropTakesItsPrice() throws Exception {
        // The nanoTime suffix changes the prop's name between runs, so the shown-text check looks
        // for this run's prop.
        String prop = "Rocket" + System.nanoTime() % 10000;
        TestSupport.server().state().addProp(prop, "flies over the room", 10, 0, "30");
        long me = Accounts.signUp("Shopper");
        DaoJuShangChengAct act = Robolectric.buildActivity(DaoJuShangChengAct.class).setup().get();
        // The pull-to-refresh widget wraps the real ListView. Rows and header counts are read from
        // that inner list.
        ListView list = ((com.handmark.pulltorefresh.library.PullToRefreshListView) act.findViewById(R.id.list_refresh)).getRefreshableView();
        Screens.until("the prop shows", () -> Screens.shown(act).contains(prop));

        buy(act, list);
        Screens.until("the recharge offer shows", () -> Screens.shownIn(ShadowDialog.getLatestDialog().getWindow().getDecorView())
                .contains(act.getString(R.string.whether_recharge)));
        // The refused buy must take nothing. The last 0 is the tolerance for comparing doubles.
        assertEquals(0, TestSupport.server().state().balance(me, "longbi"), 0);

        // the test pays for 60 longbi
        long order = NyxApiClient.getInstance().buildLongbi(me, "0", "0", "5", 1).execute().body().data.order_id;
        // The order is paid on the server's side only, which credits the balance without any
        // payment screen.
        TestSupport.server().state().payOrder(order);
        buy(act, list);
        // From the 60 longbi paid, the buy leaves 50, so the server takes 10 for this prop.
        Screens.until("the server takes the price", () -> TestSupport.server().state().balance(me, "longbi") == 50);
        Screens.until("the purchase is confirmed", () -> Screens.toastText() != null
                && Screens.toastText().contains(act.getString(R.string.buy_daoju_success)));
    }
}
