package com.l99.jobs.partner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.google.gson.JsonObject;
import com.l99.Accounts;
import com.l99.Screens;
import com.l99.TestSupport;

import cn.v6.sdk.sixrooms.ui.phone.RoomActivity;
import cn.v6.sdk.sixrooms.user.UserManager;
import cn.v6.sixrooms.IdRes;
import cn.v6.sixrooms.RId;
import cn.v6.sixrooms.pay.ui.activity.AlipayActivity;
import cn.v6.sixrooms.pay.ui.activity.RechargeActivity;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** Job 109: partner recharge from the room's gift page: the card page opens; by Alipay the stand-in answers "cancelled" (6001). */
@RunWith(RobolectricTestRunner.class)
public class PartnerRechargeTest {

    @Test
    public void aCancelledAlipayPaymentShowsTheFailureAndLeavesTheOrderUnpaid() throws Exception {
        Partner.liveHost("Erin");
        long viewer = Accounts.signUp("Fred");
        Partner.partnerRegistered();
        Intent intent = shadowOf(Partner.tapSingerInGrid("Erin")).getNextStartedActivity();
        RoomActivity room = Robolectric.buildActivity(RoomActivity.class, intent).setup().get();
        TestSupport.waitUntil("the partner user", () -> UserManager.getUser() != null);
        String me = Partner.partnerUid(viewer);
        double coinsBefore = TestSupport.server().state().partnerCoins(me);

        // the gift page's 充值 starts the partner recharge screen by its action
        TestSupport.waitUntil("the gifts", () -> Screens.tap(room.findViewById(RId.iv_gift))
                && room.findViewById(IdRes.ll_gift_page) != null && room.findViewById(IdRes.ll_gift_page).getHeight() > 0);
        TestSupport.waitUntil("the recharge screen", () -> Screens.tap(room.findViewById(IdRes.ll_recharge))
                && shadowOf(room).peekNextStartedActivity() != null);
        Intent asked = shadowOf(room).getNextStartedActivity();
        ResolveInfo found = room.getPackageManager().resolveActivity(asked, 0);
        assertNotNull(asked.getAction(), found);
        assertEquals(RechargeActivity.class.getName(), found.activityInfo.name);
        Activity recharge = Robolectric.buildActivity(RechargeActivity.class, asked).setup().get();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        // 充值卡充值 opens the card page with its amount row
        Screens.tap(recharge.findViewById(IdRes.ll_recharge_czk));
        Activity card = Screens.next(recharge);
        assertTrue(Screens.shown(card), Screens.shown(card).contains("选择充值金额（")
                && card.findViewById(IdRes.rl_pay_info_select).isShown());

        // Alipay is picked there
        Screens.tap(recharge.findViewById(IdRes.ll_recharge_zfb));
        Intent next = shadowOf(recharge).getNextStartedActivity();
        assertEquals(AlipayActivity.class.getName(), next.getComponent().getClassName());

        AlipayActivity alipay = Robolectric.buildActivity(AlipayActivity.class, next).setup().get();
        TestSupport.waitUntil("the offers", () -> {
            Screens.tap(alipay.findViewById(IdRes.rl_alipay_info));
            PopupWindow p = (PopupWindow) field(alipay, "selectPopup");
            return p != null && p.isShowing();
        });
        PopupWindow popup = (PopupWindow) field(alipay, "selectPopup");
        ListView offers = popup.getContentView().findViewById(IdRes.mListView);
        assertTrue(offers.getAdapter().getCount() > 0);
        Screens.tapRow(offers, 0);
        ShadowLooper.idleMainLooper();
        assertFalse(popup.isShowing());

        Map<String, JsonObject> orders = TestSupport.stored("partnerOrders");
        int before = orders.size();
        // a user's tap after the SDK's double-tap guard (800 ms of real time since the gift page's 充值)
        Thread.sleep(850);
        Screens.tap(alipay.findViewById(IdRes.tv_right));
        TestSupport.waitUntil("the order", () -> TestSupport.<Map<String, JsonObject>>stored("partnerOrders").size() > before);
        // the stand-in Alipay answers 6001 (left unfinished): the page shows its error dialog
        TestSupport.waitUntil("the failure shown", () -> field(alipay, "errorDialog") != null);
        Dialog error = (Dialog) field(alipay, "errorDialog");
        assertEquals(error, ShadowDialog.getLatestDialog());
        assertTrue(Screens.shownIn(error.getWindow().getDecorView()).contains("充值失败"));
        assertTrue(field(alipay, "submittingDialog") == null);
        String orderId = null;
        for (JsonObject o : TestSupport.<Map<String, JsonObject>>stored("partnerOrders").values()) {
            if (me.equals(o.get("uid").getAsString())) {
                orderId = o.get("orderid").getAsString();
            }
        }
        assertNotNull(orderId);
        JsonObject order = TestSupport.server().state().partnerOrder(orderId);
        assertEquals("alipaylessnew", order.get("paytype").getAsString());
        assertFalse(order.get("paid").getAsBoolean());
        assertEquals(coinsBefore, TestSupport.server().state().partnerCoins(me), 0);
    }

    /** A field of the Alipay page: its amount drop-down (built on the first tap once the offers arrived), its dialogs. */
    private static Object field(AlipayActivity page, String name) throws ReflectiveOperationException {
        java.lang.reflect.Field f = AlipayActivity.class.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(page);
    }
}
