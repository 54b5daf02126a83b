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
import cn.v6.sixrooms.pay.ui.activity.BanklineActivity;
import cn.v6.sixrooms.pay.ui.activity.PayCardActivity;
import cn.v6.sixrooms.pay.ui.activity.RechargeActivity;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * Job 109: partner recharge from the room's gift page: the card page opens; by Alipay the stand-in answers
 * "cancelled" (6001); by bank (UnionPay) the stand-in plugin is not installed.
 */
@RunWith(RobolectricTestRunner.class)
public class PartnerRechargeTest {

    @Test
    public void aCancelledAlipayPaymentShowsTheFailureAndLeavesTheOrderUnpaid() throws Exception {
        Activity recharge = recharge("Erin", "Fred");
        String me = UserManager.getUser().getId();
        double coinsBefore = TestSupport.server().state().partnerCoins(me);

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
        pickFirstAmount(alipay, IdRes.rl_alipay_info);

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
        assertUnpaidOrder(me, "alipaylessnew", coinsBefore);
    }

    @Test
    public void aBankPaymentWithoutTheUnionPayPluginSaysSoAndLeavesTheOrderUnpaid() throws Exception {
        Activity recharge = recharge("Gina", "Hugo");
        String me = UserManager.getUser().getId();
        double coinsBefore = TestSupport.server().state().partnerCoins(me);

        // 网银充值: an amount picked from its drop-down, then 充值
        Screens.tap(recharge.findViewById(IdRes.ll_recharge_ylsj));
        BanklineActivity bank = Screens.next(recharge);
        pickFirstAmount(bank, IdRes.rl_bankline_pay_info);
        Thread.sleep(850);
        Screens.tap(bank.findViewById(IdRes.tv_right));
        // the stand-in plugin is not installed: the user is told so
        Screens.until("the message", () -> Screens.toastText() != null && Screens.toastText().contains("未安装银联支付控件"));
        assertUnpaidOrder(me, "bankline", coinsBefore);
    }

    @Test
    public void theCardAndBankPagesOpenWhenNoUserIsStored() {
        // the pages brought back (say after the process was ended) while the SDK holds no user
        Partner.partnerRegistered();
        UserManager.setUser(null);
        Activity card = Robolectric.buildActivity(PayCardActivity.class).setup().get();
        assertTrue(Screens.shown(card), card.findViewById(IdRes.rl_pay_info_select).isShown());
        Activity bank = Robolectric.buildActivity(BanklineActivity.class).setup().get();
        assertTrue(Screens.shown(bank), bank.findViewById(IdRes.rl_bankline_pay_info).isShown());
    }

    /** A viewer in a live host's partner room opens the partner recharge screen from the room's gift page. */
    private static Activity recharge(String hostName, String viewerName) throws Exception {
        Partner.liveHost(hostName);
        Accounts.signUp(viewerName);
        Partner.partnerRegistered();
        Intent intent = shadowOf(Partner.tapSingerInGrid(hostName)).getNextStartedActivity();
        RoomActivity room = Robolectric.buildActivity(RoomActivity.class, intent).setup().get();
        TestSupport.waitUntil("the partner user", () -> UserManager.getUser() != null);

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
        return recharge;
    }

    /** The user's recharge order by this pay type is there and unpaid, his coins as they were. */
    private static void assertUnpaidOrder(String me, String payType, double coinsBefore) {
        String orderId = null;
        for (JsonObject o : TestSupport.<Map<String, JsonObject>>stored("partnerOrders").values()) {
            if (me.equals(o.get("uid").getAsString())) {
                orderId = o.get("orderid").getAsString();
            }
        }
        assertNotNull(orderId);
        JsonObject order = TestSupport.server().state().partnerOrder(orderId);
        assertEquals(payType, order.get("paytype").getAsString());
        assertFalse(order.get("paid").getAsBoolean());
        assertEquals(coinsBefore, TestSupport.server().state().partnerCoins(me), 0);
    }

    /** Opens the pay page's amount drop-down from its amount row (once the offers arrived) and picks the first amount. */
    private static void pickFirstAmount(Activity page, int amountRow) throws ReflectiveOperationException {
        TestSupport.waitUntil("the offers", () -> {
            Screens.tap(page.findViewById(amountRow));
            PopupWindow p = (PopupWindow) field(page, "selectPopup");
            return p != null && p.isShowing();
        });
        PopupWindow popup = (PopupWindow) field(page, "selectPopup");
        ListView offers = popup.getContentView().findViewById(IdRes.mListView);
        assertTrue(offers.getAdapter().getCount() > 0);
        Screens.tapRow(offers, 0);
        ShadowLooper.idleMainLooper();
        assertFalse(popup.isShowing());
    }

    /** A field of a pay page: its amount drop-down (built on the first tap once the offers arrived), its dialogs. */
    private static Object field(Activity page, String name) throws ReflectiveOperationException {
        java.lang.reflect.Field f = page.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(page);
    }
}
