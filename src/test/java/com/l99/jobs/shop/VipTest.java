/*
 * Tests buying VIP through Alipay. orderWithAlipay opens the VIP centre and checks both offers'
 * month badges and descriptions and that the ordering cover is hidden. It then taps the first
 * offer and Alipay and returns the Externalpartner intent. In the test, an SDK success without a
 * server payment must give the not-complete notice, with vip_flag 0 on the server and on the app's
 * current user. A second order paid on the server must give the VIP notice and vip_flag 1 in both
 * places, with longbi still at zero.
 */
package com.l99.jobs.shop;

import static com.l99.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.alipay.sdk.app.PayTask;
import com.l99.Accounts;
import com.l99.Screens;
import com.l99.TestSupport;
import com.l99.DoveboxApp;
import com.l99.bed.R;
import com.l99.ui.alipay.Externalpartner;
import com.l99.ui.personal.VIPCenterAct;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Job 116: buying VIP (Alipay channel; the stand-in pays only when the test says so). */
@RunWith(RobolectricTestRunner.class)
public class VipTest {

    /** Opens the VIP centre, picks the first offer and Alipay; returns the Alipay screen's intent. */
    private static Intent orderWithAlipay() {
        VIPCenterAct a = Robolectric.buildActivity(VIPCenterAct.class,
                new Intent(DoveboxApp.getInstance(), VIPCenterAct.class)).setup().get();
        ListView list = (ListView) a.findViewById(R.id.vip_type_lists);
        // Two adapter items mean both offers have loaded.
        waitUntil("the VIP offers", () -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        // each offer in words, its badge its months
        for (int i = 0; i < 2; i++) {
            // Row 0 is the one-month offer and row 1 the three-month offer. Each description is
            // the months followed by a fixed suffix.
            String months = i == 0 ? "1" : "3";
            assertEquals(months, ((android.widget.TextView) Screens.row(list, i).findViewById(R.id.months_vip)).getText().toString());
            assertEquals(months + "个月VIP会员", ((android.widget.TextView) Screens.row(list, i).findViewById(R.id.vip_desc)).getText().toString());
        }
        // the "ordering, please wait" cover shows only while an order is made
        assertFalse(a.findViewById(R.id.rl_cover).isShown());
        Screens.tapRow(list, 0);
        Screens.tap(ShadowDialog.getLatestDialog().findViewById(R.id.alipay_change_layer));
        Intent[] next = new Intent[1];
        // The started intent is kept in the array because getNextStartedActivity clears it once
        // read.
        waitUntil("the Alipay screen", () -> (next[0] = shadowOf(a).getNextStartedActivity()) != null);
        assertEquals(Externalpartner.class.getName(), next[0].getComponent().getClassName());
        return next[0];
    }

    private static int vipFlag(long account) {
        // Reads the membership flag from the server's user record. These tests expect 0 for a
        // non-member and 1 for a member.
        return TestSupport.server().state().user(account).get("vip_flag").getAsInt();
    }

    @Test
    public void anUnpaidOrderMakesNoMemberAndAPaidOneDoes() {
        long me = Accounts.signUp("Kim");
        Intent alipay = orderWithAlipay();
        // The first offer places a 30 yuan order.
        assertEquals(30, TestSupport.server().state().order(Long.parseLong(alipay.getStringExtra("id"))).get("amount").getAsDouble(), 0);
        // the SDK says paid, the server has seen no payment: no membership
        PayTask.setNextResultStatus("9000");
        Robolectric.buildActivity(Externalpartner.class, alipay).setup();
        // The notice is taken from the app's resources, so it matches whatever text the app shows.
        String notComplete = DoveboxApp.getInstance().getString(R.string.order_not_complete);
        waitUntil("the not-complete notice", () -> notComplete.equals(Screens.toastText()));
        assertEquals(0, vipFlag(me));
        assertEquals(0, DoveboxApp.getInstance().getCurrentUser().vip_flag);

        // A fresh order is made for the paid attempt instead of reusing the first, unpaid one.
        Intent again = orderWithAlipay();
        TestSupport.server().state().payOrder(Long.parseLong(again.getStringExtra("id")));
        PayTask.setNextResultStatus("9000");
        Robolectric.buildActivity(Externalpartner.class, again).setup();
        waitUntil("the VIP notice", () -> "VIP购买成功！尊享VIP拥有5大特权快去享用吧~".equals(Screens.toastText()));
        assertEquals(1, vipFlag(me));
        // The signed-in user held by the app must be updated too, not only the server's record.
        assertEquals(1, DoveboxApp.getInstance().getCurrentUser().vip_flag);
        // VIP paid through Alipay leaves the longbi balance untouched at 0.
        assertEquals(0, TestSupport.server().state().balance(me, "longbi"), 0);
    }
}
