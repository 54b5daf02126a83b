/*
 * Drives a recharge through the WeChat channel and fakes WeChat's reply, checking the server's
 * order and longbi balance each time. orderWithWeChat picks an offer, chooses WeChat in the
 * dialog, and checks the pay screen's intent. weChatAnswers then hands a PayResp straight to
 * WXPayEntryActivity's onResp. The order id travels through PrefsHelper's "order_id", so each run
 * reads it right after ordering.
 */
package com.l99.jobs.shop;

import static com.l99.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.l99.Accounts;
import com.l99.Screens;
import com.l99.TestSupport;
import com.l99.DoveboxApp;
import com.l99.bed.R;
import com.l99.bed.wxapi.WXPayEntryActivity;
import com.l99.bed.wxapi.WeixinPayActivity;
import com.l99.nav.PrefsHelper;
import com.l99.ui.alipay.act.RechargeActivity;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Job 126 (with 113's WeChat channel): WeChat's answer comes back through WXPayEntryActivity. */
@RunWith(RobolectricTestRunner.class)
public class WeChatPayTest {

    /** WeChat reports its result to the payment return screen. */
    private static void weChatAnswers(int errCode) {
        // setup() takes the return screen through create, start and resume before the answer
        // arrives; whatever the code, the screen must close.
        WXPayEntryActivity entry = Robolectric.buildActivity(WXPayEntryActivity.class).setup().get();
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        entry.onResp(resp);
        assertTrue(entry.isFinishing());
    }

    private static RechargeActivity orderWithWeChat() {
        RechargeActivity a = Robolectric.buildActivity(RechargeActivity.class,
                new Intent(DoveboxApp.getInstance(), RechargeActivity.class)).setup().get();
        ListView list = (ListView) a.findViewById(R.id.lv_recharge_longbi);
        // the balance row, then the offers: the 30 yuan one is the third row
        waitUntil("the offers", () -> list.getAdapter() != null && list.getAdapter().getCount() == 4);
        Screens.tapRow(list, 2);
        Screens.tap(ShadowDialog.getLatestDialog().findViewById(R.id.weixin_change_layer));
        // A one-slot array lets the lambda keep the intent it polled, since lambdas capture only
        // effectively final locals and getNextStartedActivity hands each started intent out once.
        Intent[] next = new Intent[1];
        waitUntil("the WeChat pay screen", () -> (next[0] = shadowOf(a).getNextStartedActivity()) != null);
        assertEquals(WeixinPayActivity.class.getName(), next[0].getComponent().getClassName());
        // The prepay id the server issued must carry the "wx" prefix.
        assertTrue(next[0].getStringExtra("prepayid").startsWith("wx"));
        // The pay screen opens (its WeChat API needs the screen's context) and, with no WeChat here, says so.
        WeixinPayActivity pay = Robolectric.buildActivity(WeixinPayActivity.class, next[0]).setup().get();
        assertTrue(pay.isFinishing());
        assertEquals("您还未安装微信，不能使用微信支付哦，亲", Screens.toastText());
        return a;
    }

    @Test
    public void aCancelledWeChatPaymentCreditsNothingAndAPaidOneCredits() {
        long me = Accounts.signUp("Mo");
        orderWithWeChat();
        long orderId = PrefsHelper.getLong("order_id", 0L);
        // -2 is the WeChat SDK's user-cancel code.
        weChatAnswers(-2);
        waitUntil("the cancel notice", () -> "已取消支付".equals(ShadowToast.getTextOfLatestToast()));
        // The cancelled order keeps status 0 on the server.
        assertEquals(0, TestSupport.server().state().order(orderId).get("order_statu").getAsInt());
        // The third argument is the delta for comparing the balance as a double.
        assertEquals(0, TestSupport.server().state().balance(me, "longbi"), 0);

        orderWithWeChat();
        // The order is marked paid on the server before the success answer, code 0, comes back.
        TestSupport.server().state().payOrder(PrefsHelper.getLong("order_id", 0L));
        weChatAnswers(0);
        waitUntil("the success notice", () -> "支付成功".equals(ShadowToast.getTextOfLatestToast()));
        // The 30 yuan offer credits 300 longbi.
        assertEquals(300, TestSupport.server().state().balance(me, "longbi"), 0);
    }
}
