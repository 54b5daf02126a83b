package com.l99.jobs.shop;

import static com.l99.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.l99.Accounts;
import com.l99.Screens;
import com.l99.api.ApiService;
import com.l99.bed.R;
import com.l99.ui.alipay.act.CostAndRecgargeRecordActivity;
import com.l99.ui.gift.activity.MyWalletActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job 115: the billing history, opened from the wallet, lists the longbi and bed point changes. */
@RunWith(RobolectricTestRunner.class)
public class BillTest {

    @Test
    public void theBillListsTheRechargeAndTheExchange() throws Exception {
        Accounts.signUp("Jo");
        Payments.payForLongbi(1);
        ApiService.getInstance().exchangeGoldToPoint(11).execute();

        MyWalletActivity w = Robolectric.buildActivity(MyWalletActivity.class).setup().get();
        Screens.clickText(w.getWindow().getDecorView(), "账单明细");
        Intent bill = shadowOf(w).getNextStartedActivity();
        assertEquals(CostAndRecgargeRecordActivity.class.getName(), bill.getComponent().getClassName());

        CostAndRecgargeRecordActivity a = Robolectric.buildActivity(CostAndRecgargeRecordActivity.class, bill).setup().get();
        android.view.View root = a.getWindow().getDecorView();
        waitUntil("the longbi log", () -> String.join("\n", Screens.rowTexts(root)).contains("recharge"));
        assertEquals(2, Screens.rowTexts(root).size());
        a.findViewById(R.id.rbtn_bed_point_balance).performClick();
        waitUntil("the bed point log", () -> String.join("\n", Screens.rowTexts(root)).contains("exchanged from longbi"));
        assertEquals(1, Screens.rowTexts(root).size());
    }

    /** Job 115: the bill of the recharge screen lists the longbi and the bed point changes, each on its tab. */
    @Test
    public void theRechargeScreensBillListsBothTabs() throws Exception {
        Accounts.signUp("Jo");
        Payments.payForLongbi(1);
        ApiService.getInstance().exchangeGoldToPoint(11).execute();
        ApiService.getInstance().exchangeGoldToPoint(11).execute();

        com.l99.ui.alipay.act.RechargeActivity r = Robolectric.buildActivity(com.l99.ui.alipay.act.RechargeActivity.class).setup().get();
        Screens.clickText(r.getWindow().getDecorView(), "账单明细");
        com.l99.ui.alipay.act.CSCostHistoryAct a = Screens.next(r);
        android.view.View longbi = page(a, com.l99.ui.alipay.fragment.CSBedMoneyHistoryFrag.class);
        waitUntil("the longbi log", () -> Screens.rowTexts(longbi).size() == 3);
        assertEquals(true, String.join("\n", Screens.rowTexts(longbi)).contains("recharge"));
        Screens.tap(a.findViewById(R.id.bed_point));
        android.view.View points = page(a, com.l99.ui.alipay.fragment.CSBedPointHistoryFrag.class);
        waitUntil("the bed point log", () -> Screens.rowTexts(points).size() == 2);
        assertEquals(true, String.join("\n", Screens.rowTexts(points)).contains("exchanged from longbi"));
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
