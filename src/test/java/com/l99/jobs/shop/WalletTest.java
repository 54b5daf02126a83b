package com.l99.jobs.shop;

import static com.l99.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.l99.Accounts;
import com.l99.Screens;
import com.l99.TestSupport;
import com.l99.DoveboxApp;
import com.l99.bed.R;
import com.l99.nyx.data.NYXResponse;
import com.l99.ui.alipay.act.RechargeActivity;
import com.l99.ui.alipay.fragment.RechargeBedPointFragment;
import com.l99.ui.gift.activity.MyWalletActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Jobs 112 (wallet overview) and 114 (buying bed points with longbi). */
@RunWith(RobolectricTestRunner.class)
public class WalletTest {

    private static String message(Dialog d) {
        android.view.View m = d == null || !d.isShowing() ? null : d.findViewById(R.id.message);
        return m == null ? null : ((TextView) m).getText().toString();
    }

    private static RechargeActivity bedPointShop() {
        RechargeActivity a = Robolectric.buildActivity(RechargeActivity.class,
                new Intent(DoveboxApp.getInstance(), RechargeActivity.class).putExtra("recharge_type", 1)).setup().get();
        return a;
    }

    /** Picks the bed point offer at this place and confirms its dialog. */
    private static void buy(RechargeActivity a, int position) {
        ListView list = (ListView) a.findViewById(R.id.lv_recharge_bed_point);
        waitUntil("the bed point offers", () -> list != null && list.getAdapter() != null && list.getAdapter().getCount() == 2);
        // the offer's row: the bed points it buys, their word, its price in longbi at the right
        android.view.View offer = Screens.row(list, position);
        assertTrue(Screens.sideBySide(offer.findViewById(R.id.tv_recharge_number), Screens.shownText(offer, "床点"),
                offer.findViewById(R.id.tv_cost_number)));
        Screens.tap(Screens.row(list, position));
        // the offer's price and what it buys, each in its place
        assertEquals("确定用10龙币兑换100床点吗？", message(ShadowDialog.getLatestDialog()));
        Screens.tap(ShadowDialog.getLatestDialog().findViewById(R.id.confirm));
    }

    /** Job 112: the wallet shows both balances, each on its row with its 充值, and opens the bed point shop. */
    @Test
    public void theWalletShowsBothBalancesAndOpensTheBedPointShop() {
        long me = Accounts.signUp("Gus");
        Payments.payForLongbi(2);
        MyWalletActivity a = Robolectric.buildActivity(MyWalletActivity.class).setup().get();
        TextView longbi = (TextView) a.findViewById(R.id.tv_longbi_num);
        waitUntil("the balances", () -> "300.00".equals(longbi.getText().toString()));
        assertEquals("0", ((TextView) a.findViewById(R.id.tv_bed_point_num)).getText().toString());
        // each balance a row (its word, the amount, 充值 at the right), then the entries one under the other
        android.view.View page = a.getWindow().getDecorView();
        assertTrue(Screens.sideBySide(Screens.shownText(page, "龙币"), longbi, a.findViewById(R.id.btn_longbi_recharge)));
        assertTrue(Screens.stacked(a.findViewById(R.id.rl_longbi), a.findViewById(R.id.rl_bed_point),
                Screens.shownText(page, "会员中心"), Screens.shownText(page, "商城")));
        Screens.tap(a.findViewById(R.id.btn_bed_point_recharge));
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(RechargeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("recharge_type", 0));
        assertEquals(300, TestSupport.server().state().balance(me, "longbi"), 0);
    }

    /** Job 114: the wallet the Me page opens exchanges longbi for bed points, and its balance row on screen shows the new balance. */
    @Test
    public void theWalletsExchangeShowsTheNewBalance() throws InterruptedException {
        Accounts.signUp("Jan");
        Payments.payForLongbi(1);
        com.l99.ui.index.IndexTabHostActivity home = Screens.home(4);
        Screens.tap(home.getSupportFragmentManager().findFragmentByTag("tab4").getView().findViewById(R.id.layout_cost_history));
        ListView list = (ListView) Screens.<RechargeActivity>next(home).findViewById(R.id.lv_recharge_longbi);
        // the balance row as the list shows it (a row the adapter makes anew would take the balance over)
        Screens.until("the balance row", () -> "60.0".equals(balance(list)));
        Thread.sleep(600); // the app ignores a second tap within 500 ms (wall clock) of the last
        Screens.tap(Screens.row(list, 0).findViewById(R.id.exchange_point));
        // a loading dialog shows first, then the offers
        Screens.until("the exchange offers", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.exchange_one) != null);
        // 10 longbi for 100 bed points
        Screens.tap(ShadowDialog.getLatestDialog().findViewById(R.id.exchange_one));
        Screens.until("the new balance on the row", () -> "50.0".equals(balance(list)));
    }

    private static String balance(ListView list) {
        return list.getChildCount() == 0 ? null
                : ((TextView) Screens.row(list, 0).findViewById(R.id.id_settings_gold_num)).getText().toString();
    }

    @Test
    public void bedPointsAreBoughtWithLongbi() {
        long me = Accounts.signUp("Hal");
        Payments.payForLongbi(1);
        RechargeActivity a = bedPointShop();
        buy(a, 0);
        waitUntil("the success notice", () -> "恭喜您,床点充值成功!".equals(message(ShadowDialog.getLatestDialog())));
        assertEquals(100, TestSupport.server().state().balance(me, "bed_point"), 0);
        assertEquals(50, TestSupport.server().state().balance(me, "longbi"), 0);
    }

    /** Job 114: a shop of seven offers shows the seventh (the badges stop at the sixth). */
    @Test
    public void aSeventhOfferShowsOnItsRow() {
        Accounts.signUp("Kim");
        RechargeActivity a = bedPointShop();
        ListView list = (ListView) a.findViewById(R.id.lv_recharge_bed_point);
        waitUntil("the bed point offers", () -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        // the server's answer when it has seven offers, each 10 longbi for 100 bed points more than the last
        StringBuilder offers = new StringBuilder();
        for (int i = 1; i <= 7; i++) {
            offers.append(i > 1 ? "," : "").append("{recharge_id:").append(i).append(",recharge_amount:").append(100 * i)
                    .append(",purchase_amount:").append(10 * i).append("}");
        }
        ((RechargeBedPointFragment) a.getSupportFragmentManager().findFragmentById(R.id.fl_recharge))
                .createSuccessListener(311).onResponse(new Gson().fromJson(
                        "{code:1000,data:{recharges:[" + offers + "]}}", NYXResponse.class));
        assertEquals("+700", ((TextView) Screens.row(list, 6).findViewById(R.id.tv_recharge_number)).getText().toString());
    }

    /** Job 114: the bed point offers fail to load after the longbi recharge has taken their place. */
    @Test
    public void aLoadErrorAfterLeavingTheBedPointOffersIsToldToTheUser() {
        Accounts.signUp("Lou");
        RechargeActivity a = bedPointShop();
        RechargeBedPointFragment offers = (RechargeBedPointFragment) a.getSupportFragmentManager().findFragmentById(R.id.fl_recharge);
        a.setRechargeType(0);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        offers.createErrorListener().onErrorResponse(new com.android.volley.VolleyError());
        assertEquals("服务器出错了，请稍后再试", Screens.toastText());
    }

    @Test
    public void tooFewLongbiOffersTheLongbiRechargeAndBuysNothing() {
        long me = Accounts.signUp("Ida");
        RechargeActivity a = bedPointShop();
        buy(a, 0);
        waitUntil("the recharge offer", () -> "龙币余额不足，是否去充值？".equals(message(ShadowDialog.getLatestDialog())));
        assertEquals(0, TestSupport.server().state().balance(me, "bed_point"), 0);
        assertEquals(0, TestSupport.server().state().balance(me, "longbi"), 0);
        Screens.tap(ShadowDialog.getLatestDialog().findViewById(R.id.confirm));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(com.l99.ui.alipay.fragment.RechargeLongbiFragment.class,
                a.getSupportFragmentManager().findFragmentById(R.id.fl_recharge).getClass());
    }
}
