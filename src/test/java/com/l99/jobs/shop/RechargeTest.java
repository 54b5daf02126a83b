/*
 * Tests the longbi recharge through Alipay. orderWithAlipay opens the recharge screen, taps an
 * offer and then Alipay, and returns the intent that starts Externalpartner; its "id" extra is the
 * server's order id. Each test prepares the server with payOrder and the SDK with
 * PayTask.setNextResultStatus before payAt starts that screen, then reads the toast and the server
 * balance. Longbi is credited only when both the server has the order paid and the SDK reports
 * "9000". An SDK success alone gets the not-complete notice, and with no status set the cancel
 * notice shows.
 */
package com.l99.jobs.shop;

import static com.l99.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.ListView;

import com.alipay.sdk.app.PayTask;
import com.l99.Accounts;
import com.l99.Screens;
import com.l99.TestSupport;
import com.l99.DoveboxApp;
import com.l99.bed.R;
import com.l99.ui.alipay.Externalpartner;
import com.l99.ui.alipay.act.RechargeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Job 113: recharging longbi (Alipay channel; the stand-in pays only when the test says so). */
@RunWith(RobolectricTestRunner.class)
public class RechargeTest {

    /** Opens the recharge screen, picks the 30 yuan offer and Alipay; returns the Alipay screen's intent. */
    private Intent orderWithAlipay() {
        // Row 0 is the balance row, so row 2 is the second offer, the 30 yuan one.
        return orderWithAlipay(2);
    }

    /** Opens the recharge screen (the balance row, then the offers), taps the offer's row and Alipay. */
    private Intent orderWithAlipay(int row) {
        RechargeActivity a = Robolectric.buildActivity(RechargeActivity.class,
                new Intent(DoveboxApp.getInstance(), RechargeActivity.class)).setup().get();
        ListView list = (ListView) a.findViewById(R.id.lv_recharge_longbi);
        // Four items (the balance row plus the offers) mean the offers have loaded. A child count
        // above zero means rows are laid out, so tapRow has a view to tap.
        waitUntil("the offers", () -> list.getAdapter() != null && list.getAdapter().getCount() == 4 && list.getChildCount() > 0);
        Screens.tapRow(list, row);
        // the ways to pay, each a word with its logo and no check mark (tapping one pays with it)
        for (int way : new int[] {R.id.weixin_radio, R.id.alipay_radio, R.id.upcash_radio}) {
            android.widget.RadioButton choice = ShadowDialog.getLatestDialog().findViewById(way);
            // Each way to pay must show with no radio circle and with a logo as its left compound
            // drawable (index 0 of getCompoundDrawables).
            assertTrue(choice.isShown() && choice.getButtonDrawable() == null && choice.getCompoundDrawables()[0] != null);
        }
        // Tapping the Alipay entry places the order directly; there is no further confirm.
        Screens.tap(ShadowDialog.getLatestDialog().findViewById(R.id.alipay_change_layer));
        Intent[] next = new Intent[1];
        // getNextStartedActivity hands over and clears the started intent, so the lambda keeps it
        // in a one-element array. A lambda can only capture effectively final locals.
        waitUntil("the Alipay screen", () -> (next[0] = shadowOf(a).getNextStartedActivity()) != null);
        assertEquals(Externalpartner.class.getName(), next[0].getComponent().getClassName());
        return next[0];
    }

    private void payAt(Intent alipay) {
        // Starting the Alipay screen with the order's intent is what brings up the notices the
        // tests wait for.
        Robolectric.buildActivity(Externalpartner.class, alipay).setup();
    }

    /** The first offer is a row of its own below the balance, and can be bought. */
    @Test
    public void theFirstOfferIsListedAndBought() {
        long me = Accounts.signUp("Cy");
        Intent alipay = orderWithAlipay(1);
        long orderId = Long.parseLong(alipay.getStringExtra("id"));
        assertEquals(6, TestSupport.server().state().order(orderId).get("amount").getAsDouble(), 0);
        TestSupport.server().state().payOrder(orderId);
        // The status must be set before payAt, because the screen reads it when it starts.
        PayTask.setNextResultStatus("9000");
        payAt(alipay);
        waitUntil("the success notice", () -> "支付成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(60, TestSupport.server().state().balance(me, "longbi"), 0);
    }

    @Test
    public void anAbandonedPaymentLeavesTheOrderUnpaid() {
        long me = Accounts.signUp("Cy");
        Intent alipay = orderWithAlipay();
        long orderId = Long.parseLong(alipay.getStringExtra("id"));
        assertEquals(30, TestSupport.server().state().order(orderId).get("amount").getAsDouble(), 0);
        payAt(alipay);
        waitUntil("the cancel notice", () -> "已取消支付".equals(ShadowToast.getTextOfLatestToast()));
        // An order_statu of 0 means the order is still unpaid after the cancel.
        assertEquals(0, TestSupport.server().state().order(orderId).get("order_statu").getAsInt());
        assertEquals(0, TestSupport.server().state().balance(me, "longbi"), 0);
    }

    @Test
    public void aPaymentTheSdkReportsButTheServerHasNotSeenIsNotCredited() {
        long me = Accounts.signUp("Cy");
        Intent alipay = orderWithAlipay();
        // No payOrder is made here, so only the SDK claims success and the server still holds the
        // order unpaid.
        PayTask.setNextResultStatus("9000");
        payAt(alipay);
        waitUntil("the not-complete notice", () -> "订单尚未完成".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, TestSupport.server().state().balance(me, "longbi"), 0);
    }

    @Test
    public void aPaidOrderCreditsTheLongbi() {
        long me = Accounts.signUp("Cy");
        Intent alipay = orderWithAlipay();
        // Payment goes on the server before the SDK result, so the app finds the order paid when
        // it checks.
        TestSupport.server().state().payOrder(Long.parseLong(alipay.getStringExtra("id")));
        PayTask.setNextResultStatus("9000");
        payAt(alipay);
        waitUntil("the success notice", () -> "支付成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(300, TestSupport.server().state().balance(me, "longbi"), 0);
    }

    /** An order tried while the network is off is refused; once it is back, the offer can be ordered. */
    @Test
    public void anOfferIsOrderedOnceTheNetworkIsBack() throws InterruptedException {
        Accounts.signUp("Cy");
        RechargeActivity a = Robolectric.buildActivity(RechargeActivity.class,
                new Intent(DoveboxApp.getInstance(), RechargeActivity.class)).setup().get();
        ListView list = (ListView) a.findViewById(R.id.lv_recharge_longbi);
        waitUntil("the offers", () -> list.getAdapter() != null && list.getAdapter().getCount() == 4 && list.getChildCount() > 0);
        ConnectivityManager cm = (ConnectivityManager) DoveboxApp.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network is kept so it can be put back once the offline attempt is done.
        NetworkInfo online = cm.getActiveNetworkInfo();
        // A null active network makes the app see no connection when the order is tried.
        shadowOf(cm).setActiveNetworkInfo(null);
        Screens.tapRow(list, 2);
        Screens.tap(ShadowDialog.getLatestDialog().findViewById(R.id.alipay_change_layer));
        waitUntil("the network notice", () -> "网络错误".equals(ShadowToast.getTextOfLatestToast()));

        shadowOf(cm).setActiveNetworkInfo(online);
        Thread.sleep(600); // the app ignores a second tap within 500 ms (wall clock) of the last
        Screens.tapRow(list, 2);
        Screens.tap(ShadowDialog.getLatestDialog().findViewById(R.id.alipay_change_layer));
        // Reaching the Alipay screen shows that the refused attempt left nothing that blocks a new
        // order.
        waitUntil("the Alipay screen", () -> shadowOf(a).getNextStartedActivity() != null);
    }
}
