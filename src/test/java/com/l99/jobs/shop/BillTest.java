package com.l99.jobs.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.android.volley.NoConnectionError;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.NoCache;
import com.l99.Accounts;
import com.l99.Screens;
import com.l99.api.ApiService;
import com.l99.bed.R;
import com.l99.nyx.httpclient.Volley.VolleyManager;
import com.l99.ui.alipay.act.CSCostHistoryAct;
import com.l99.ui.alipay.act.RechargeActivity;
import com.l99.ui.gift.activity.GoldActivity;
import com.l99.ui.index.IndexTabHostActivity;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job 115: the billing history, opened from the wallet the Me page opens, lists the longbi and bed point changes, each with its amount. */
@RunWith(RobolectricTestRunner.class)
public class BillTest {

    /** Job 115: the bill of the wallet the Me page opens lists the longbi and the bed point changes, each on its tab (two tabs), a row a change. */
    @Test
    public void theRechargeScreensBillListsBothTabs() throws Exception {
        Accounts.signUp("Jo");
        Payments.payForLongbi(1);
        ApiService.getInstance().exchangeGoldToPoint(11).execute();
        ApiService.getInstance().exchangeGoldToPoint(11).execute();

        // the wallet the Me page opens, and its bill button in the title bar
        IndexTabHostActivity home = Screens.home(4);
        Screens.tap(home.getSupportFragmentManager().findFragmentByTag("tab4").getView().findViewById(R.id.layout_cost_history));
        RechargeActivity wallet = Screens.next(home);
        Screens.clickText(wallet.getWindow().getDecorView(), "账单明细");
        CSCostHistoryAct a = Screens.next(wallet);
        // at first opening the tab row marks 床币 with its bar and its income line has 床币's colour
        assertEquals(R.drawable.bg_mypresent_list_2, org.robolectric.Shadows.shadowOf(a.findViewById(R.id.radioGroup).getBackground()).getCreatedFromResId());
        assertEquals(a.getResources().getColor(R.color.longbi_color), ((android.widget.TextView) a.findViewById(R.id.income)).getCurrentTextColor());
        // each list: the pull-to-refresh header row, then the logs, on screen
        android.view.View longbi = page(a, com.l99.ui.alipay.fragment.CSBedMoneyHistoryFrag.class);
        Screens.until("the longbi log", () -> Screens.rowTexts(longbi).size() == 4);
        assertEquals("60", amount(longbi, "充值"));
        // a line a row, its amount at the right
        android.view.View recharge = Screens.rowShowing(longbi, "充值");
        assertTrue(Screens.sideBySide(recharge.findViewById(R.id.change_desc), recharge.findViewById(R.id.change_money)));
        assertEquals("-10", amount(longbi, "兑换床点"));
        Screens.tap(a.findViewById(R.id.bed_point));
        android.view.View points = page(a, com.l99.ui.alipay.fragment.CSBedPointHistoryFrag.class);
        // the two exchanges and the home screen's daily sign-in
        Screens.until("the bed point log", () -> Screens.rowTexts(points).size() == 4);
        assertEquals("100", amount(points, "床币兑换"));
        // back on the longbi tab, only that tab shows checked; the row holds the two pages' tabs only
        // (the 积分 tab of the three-page bill does not show)
        Screens.tap(a.findViewById(R.id.bed_money));
        assertFalse(((android.widget.RadioButton) a.findViewById(R.id.bed_point)).isChecked());
        assertFalse(a.findViewById(R.id.credit).isShown());
        assertTrue(Screens.sideBySide(a.findViewById(R.id.bed_money), a.findViewById(R.id.bed_point)));

        // the bill with three pages (the app's costhistory link): 积分, 床币 and 床点 share the row alike
        View[] tabs = tabs(Screens.route("chuangshang://costhistory"));
        assertTrue(Screens.sideBySide(tabs) && Math.abs(tabs[0].getWidth() - tabs[1].getWidth()) <= 1
                && Math.abs(tabs[1].getWidth() - tabs[2].getWidth()) <= 1);
    }

    /** Job 115: the bill of a user with no longbi change says so on its 床币 page instead of staying blank. */
    @Test
    public void anEmptyBillSaysItHasNoRecord() throws Exception {
        Accounts.signUp("Jo");
        android.app.Activity bill = Screens.route("chuangshang://costhistory");
        Screens.tap(bill.findViewById(R.id.bed_money));
        android.view.View longbi = page((android.support.v4.app.FragmentActivity) bill, com.l99.ui.pay.goldhistory.CSBedMoneyHistoryFrag.class);
        Screens.until("the empty bill's note", () -> Screens.shownText(longbi, "还没有记录") != null);
    }

    /** Job 115: the longbi log a coin notice opens stops its loading when the phone has no connection. */
    @Test
    public void aLongbiLogWithNoConnectionStopsLoading() throws Exception {
        Accounts.signUp("Jo");
        // no connection: each request of the app's queue fails as Volley fails it offline
        RequestQueue offline = new RequestQueue(new NoCache(),
                request -> { throw new NoConnectionError(); });
        offline.start();
        Field queue = VolleyManager.class.getDeclaredField("mQueue");
        queue.setAccessible(true);
        queue.set(VolleyManager.getInstance(), offline);
        GoldActivity a = Robolectric.buildActivity(GoldActivity.class).setup().get();
        Screens.until("the loading to stop", () -> !a.pullToRefreshListView.isRefreshing());
    }

    private static View[] tabs(android.app.Activity bill) {
        return new View[] {bill.findViewById(R.id.credit), bill.findViewById(R.id.bed_money), bill.findViewById(R.id.bed_point)};
    }

    /** The amount the bill's row of this entry shows. */
    private static String amount(android.view.View list, String entry) {
        return ((android.widget.TextView) Screens.rowShowing(list, entry).findViewById(R.id.change_money)).getText().toString();
    }

    private static android.view.View page(android.support.v4.app.FragmentActivity a, Class<?> type) {
        for (android.support.v4.app.Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f.getView();
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }
}
