package com.l99.jobs.shop;

import static com.l99.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.GridView;

import com.l99.Accounts;
import com.l99.Screens;
import com.l99.TestSupport;
import com.l99.DoveboxApp;
import com.l99.bed.R;
import com.l99.ui.gift.activity.SendgiftAccostActivity;
import com.l99.ui.pay.act.RechargeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.robolectric.Shadows.shadowOf;

/** Job 110: sending a gift to a user from the gift screen. */
@RunWith(RobolectricTestRunner.class)
public class SendGiftTest {

    private GridView grid(SendgiftAccostActivity a) {
        return (GridView) ((android.view.ViewGroup) a.findViewById(R.id.ll_gift_list)).getChildAt(1);
    }

    private SendgiftAccostActivity open(long toId) {
        Intent intent = new Intent(DoveboxApp.getInstance(), SendgiftAccostActivity.class)
                .putExtra("to_id", toId).putExtra("name", "Bea");
        SendgiftAccostActivity a = Robolectric.buildActivity(SendgiftAccostActivity.class, intent).setup().get();
        waitUntil("the gift list", () -> grid(a).getAdapter() != null && grid(a).getAdapter().getCount() == 5);
        return a;
    }

    /** Clicks the gift at this place and confirms its send dialog. */
    private void send(SendgiftAccostActivity a, int position) {
        GridView g = grid(a);
        Screens.tapRow(g, position);
        Dialog dialog = ShadowDialog.getLatestDialog();
        Screens.tap(dialog.findViewById(R.id.confirm));
    }

    private static String message(Dialog d) {
        android.view.View m = d == null || !d.isShowing() ? null : d.findViewById(R.id.message);
        return m == null ? null : ((android.widget.TextView) m).getText().toString();
    }

    @Test
    public void aPaidGiftReachesTheUserAndAnEmptyWalletIsSentToRecharge() {
        long bea = Accounts.register("Bea");
        long me = Accounts.signUp("Al");
        // the IM sign-in the app makes before chatting (a gift sent also goes out as a chat message)
        com.l99.bedutils.im.ImInitializer.init();
        SendgiftAccostActivity a = open(bea);
        // 充值 whole: its button no lower than the height its style keeps for the word
        android.widget.Button recharge = a.findViewById(R.id.btn_recharge);
        assertTrue(recharge.isShown() && recharge.getHeight() >= recharge.getMinHeight());
        // the car's price under its own unit (床币 100)
        String car = Screens.shownIn(Screens.row(grid(a), 3));
        assertTrue(car, car.contains("床币") && car.contains("100") && !car.contains("床点"));

        // no longbi: the car (100 longbi) is refused and the recharge offer opens the recharge screen
        send(a, 3);
        waitUntil("the recharge offer", () -> message(ShadowDialog.getLatestDialog()) != null);
        assertEquals(a.getString(R.string.whether_recharge), message(ShadowDialog.getLatestDialog()));
        assertEquals(0, TestSupport.server().state().balance(bea, "charm"), 0);
        Screens.tap(ShadowDialog.getLatestDialog().findViewById(R.id.confirm));
        assertEquals(RechargeActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        // a paid recharge (the test's own payment) lets the same gift through
        Payments.payForLongbi(3);
        send(a, 3);
        waitUntil("the gift to be given", () -> TestSupport.server().state().balance(bea, "charm") == 1000);
        assertEquals(900, TestSupport.server().state().balance(me, "longbi"), 0);
        waitUntil("the success toast", () -> "赠送礼物成功！".equals(Screens.toastText()));
        waitUntil("the new balance", () -> com.l99.TestSupport.visibleTexts(a).contains("900"));
        // the balance shows beside its kind's word
        android.view.View longbi = a.findViewById(R.id.tv_longbi_balance);
        assertTrue(Screens.sideBySide(longbi.findViewById(R.id.tag), longbi.findViewById(R.id.value_num)));
        assertEquals("床币", ((android.widget.TextView) longbi.findViewById(R.id.tag)).getText().toString());
    }

    /** Jobs 110 and 17: the gifts a user was given and has not looked at show as new beside the Me page's 我的礼物. */
    @Test
    public void giftsGivenShowAsNewOnTheMePage() throws Exception {
        long bea = Accounts.register("Bea");
        Accounts.signUp("Al");
        for (int i = 0; i < 2; i++) {
            assertEquals(1000, com.l99.api.NyxApiClient.getInstance().givePresent(1, false, bea, 1).execute().body().code);
        }
        Accounts.signIn(bea);
        android.view.View me = Screens.home(4).getSupportFragmentManager().findFragmentByTag("tab4").getView();
        android.widget.TextView today = me.findViewById(R.id.gift_today);
        waitUntil("the new gifts show", () -> today.isShown() && "2".contentEquals(today.getText()));
        assertTrue(Screens.shownIn(me.findViewById(R.id.layout_gift_history)).contains("我的礼物"));
        int disc = ((android.graphics.drawable.GradientDrawable) today.getBackground()).getColor().getDefaultColor();
        assertTrue("the count reads on its disc",
                android.support.v4.graphics.ColorUtils.calculateContrast(today.getCurrentTextColor(), disc) >= 4.5);
    }

    @Test
    public void aMembersGiftAsksANonMemberToJoinAndSendsNothing() {
        long bea = Accounts.register("Bea");
        Accounts.signUp("Al");
        Payments.payForLongbi(3);
        SendgiftAccostActivity a = open(bea);
        GridView g = grid(a);
        Screens.tapRow(g, 4);
        assertEquals("该礼物只有会员可以赠送哦~是否立即成为会员", message(ShadowDialog.getLatestDialog()));
        Screens.tap(ShadowDialog.getLatestDialog().findViewById(R.id.confirm));
        assertEquals(com.l99.ui.personal.VIPCenterAct.class.getName(),
                shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertEquals(0, TestSupport.server().state().balance(bea, "charm"), 0);
    }
}
