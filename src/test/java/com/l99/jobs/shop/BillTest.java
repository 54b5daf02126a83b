package com.l99.jobs.shop;

import static org.junit.Assert.assertNull;

import android.view.View;

import com.l99.Accounts;
import com.l99.Screens;
import com.l99.api.ApiService;
import com.l99.bed.R;
import com.l99.ui.alipay.act.CSCostHistoryAct;
import com.l99.ui.alipay.act.RechargeActivity;
import com.l99.ui.index.IndexTabHostActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 115: the billing history, opened from the wallet the Me page opens, lists the longbi and bed point changes. */
@RunWith(RobolectricTestRunner.class)
public class BillTest {

    /** The page the pager shows (the pager keeps its neighbour laid out beside it, out of sight). */
    private static View pageShown(android.support.v4.view.ViewPager pages) {
        for (int i = 0; i < pages.getChildCount(); i++) {
            if (pages.getChildAt(i).getLeft() == pages.getCurrentItem() * pages.getWidth()) {
                return pages.getChildAt(i);
            }
        }
        return pages;
    }

    @Test
    public void theBillListsTheRechargeAndTheExchange() throws Exception {
        Accounts.signUp("Jo");
        Payments.payForLongbi(1);
        ApiService.getInstance().exchangeGoldToPoint(11).execute();

        // the wallet the Me page opens, and its bill button in the title bar
        IndexTabHostActivity home = Screens.home(4);
        Screens.tap(home.getSupportFragmentManager().findFragmentByTag("tab4").getView().findViewById(R.id.layout_cost_history));
        RechargeActivity wallet = Screens.next(home);
        Screens.clickText(wallet.getWindow().getDecorView(), "账单明细");
        CSCostHistoryAct bill = Screens.next(wallet);
        android.support.v4.view.ViewPager pages = bill.findViewById(R.id.cost_viewpager);
        Screens.until("the longbi log", () -> Screens.rowShowing(pageShown(pages), "recharge") != null);
        assertNull(Screens.rowShowing(pageShown(pages), "exchanged from longbi"));
        Screens.tap(bill.findViewById(R.id.bed_point));
        Screens.until("the bed point log", () -> Screens.rowShowing(pageShown(pages), "exchanged from longbi") != null);
    }
}
