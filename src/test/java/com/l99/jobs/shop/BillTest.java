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
        // the pull-to-refresh list's header row and the two logs
        assertEquals(3, Screens.rowTexts(root).size());
        a.findViewById(R.id.rbtn_bed_point_balance).performClick();
        waitUntil("the bed point log", () -> String.join("\n", Screens.rowTexts(root)).contains("exchanged from longbi"));
        assertEquals(2, Screens.rowTexts(root).size());
    }
}
