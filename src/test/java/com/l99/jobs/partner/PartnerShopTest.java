/*
 * Robolectric tests of the partner SDK's props, shop and bean-exchange screens, run against the
 * test server's state. Each test signs a partner user up, either with signedUp or through
 * PersonalCentreTest.centre. It then seeds coins, wealth or props into TestSupport's stored maps
 * under the state's lock and drives the activities by taps, with Screens.until waits. Both what is
 * shown and what the server stored are checked. The car test also checks the purchase dialogs'
 * layout and, through okReads, their button contrast. grid finds the first shown GridView on a
 * screen.
 */
package com.l99.jobs.partner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.l99.Accounts;
import com.l99.Screens;
import com.l99.TestSupport;
import com.l99.bed.R;

import cn.v6.sdk.sixrooms.coop.V6Coop;
import cn.v6.sdk.sixrooms.ui.phone.ExchangeBean6ToCoin6Activity;
import cn.v6.sdk.sixrooms.ui.phone.MyPropActivity;
import cn.v6.sdk.sixrooms.ui.phone.ShopActivity;
import cn.v6.sdk.sixrooms.user.UserManager;
import cn.v6.sixrooms.adapter.CarGridAdapter;
import cn.v6.sixrooms.widgets.phone.CodeVerifyDialog;
import cn.v6.sixrooms.widgets.phone.SwitchButton;

import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/** Job 108: the partner user's props, the VIP shop (buying takes the coins) and the bean exchange. */
@RunWith(RobolectricTestRunner.class)
public class PartnerShopTest {

    @Test
    public void buyingAVipInTheShopTakesItsPriceAndListsItAmongMyProps() {
        // signedUp returns the partner uid, which is the key the server's coin, prop and user
        // records are read and written by below.
        String uid = signedUp("pete_");
        TestSupport.server().state().addPartnerCoins(uid, 5000);

        // Nothing is bought yet, so the props list is empty; the wait is on the loading overlay
        // going away, not on any row.
        MyPropActivity props = Robolectric.buildActivity(MyPropActivity.class).setup().get();
        // the loading overlay goes with its hint, under the title bar the empty hint shows
        Screens.until("the empty list", () -> !props.findViewById(R.id.rl_progressBar).isShown());
        assertFalse(props.findViewById(R.id.tv_loadingHint).isShown());
        assertTrue(props.findViewById(R.id.tv_title).isShown() && props.findViewById(R.id.tv_left).isShown());
        assertTrue(props.findViewById(R.id.emptyview).isShown());
        Screens.tap(props.findViewById(R.id.tv_right));
        // The shop is the activity the props screen opens when its right title-bar text is tapped.
        ShopActivity shop = Screens.next(props);
        // grid returns null until a GridView is both laid out and shown, so the condition polls
        // until the shop's visible grid holds its two price rows.
        Screens.until("the prices", () -> grid(shop.getWindow().getDecorView()) != null
                && grid(shop.getWindow().getDecorView()).getCount() == 2);
        GridView prices = grid(shop.getWindow().getDecorView());
        // Row 0 is the 30-day purple VIP, as the dialog text then confirms.
        Screens.tapRow(prices, 0);
        assertTrue(Screens.shownIn(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView())
                .contains("购买紫色VIP，30天"));
        Screens.clickInDialog(RuntimeEnvironment.getApplication().getString(R.string.shop_dialog_ok));
        // The wait is only for the balance to move; the exact amount left is asserted next.
        Screens.until("the purchase", () -> TestSupport.server().state().partnerCoins(uid) < 5000);

        // 5000 - 2000 = 3000 coins taken for the 30-day purple VIP.
        assertEquals(2000, (long) TestSupport.server().state().partnerCoins(uid));
        Map<String, List<JsonObject>> stored = TestSupport.stored("partnerProps");
        // The stored lists are shared with the server, so the read and the car added are done
        // while holding the state's lock.
        synchronized (TestSupport.server().state()) {
            // The first stored prop is the VIP just bought.
            assertEquals("7559", stored.get(uid).get(0).get("propid").getAsString());
            // and a car he has, switched on
            JsonObject car = new JsonObject();
            car.addProperty("propid", "6001");
            car.addProperty("title", "小跑车");
            // State "1" is the value the final isChecked assertion ties to a car that is switched
            // on.
            car.addProperty("state", "1");
            car.addProperty("until", Long.MAX_VALUE);
            car.addProperty("expire", "2099-12-31");
            stored.get(uid).add(car);
        }
        // A fresh activity loads the list from the server again, now with the VIP and the car.
        MyPropActivity again = Robolectric.buildActivity(MyPropActivity.class).setup().get();
        Screens.until("the VIP among my props", () -> Screens.shown(again).contains("紫色VIP"));
        // the VIP under its own header; only the car under 座驾, with its on/off switch
        assertTrue(Screens.shown(again), Screens.shown(again).contains("特权") && Screens.shown(again).contains("座驾"));
        // Switches that are not shown are left out, so a count of one means only the car's row
        // shows one and the VIP row does not.
        List<SwitchButton> switches = new java.util.ArrayList<>();
        for (SwitchButton onOff : Screens.views(again.getWindow().getDecorView(), SwitchButton.class)) {
            if (onOff.isShown()) {
                switches.add(onOff);
            }
        }
        assertEquals(1, switches.size());
        assertTrue(Screens.shownIn((View) switches.get(0).getParent()).contains("小跑车") && switches.get(0).isChecked());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theShopsCarPageShowsTheCarsUnderTheirGroups() throws Exception {
        // 5000 coins is exactly the car's price in the dialog, so one purchase leaves 0 and the
        // second try reaches 六币不足.
        Activity centre = PersonalCentreTest.centre("Hanna", "Carl", 5000);
        Screens.tap(centre.findViewById(R.id.ll_manage));
        MyPropActivity props = Screens.next(centre);
        Screens.tap(props.findViewById(R.id.tv_right));
        ShopActivity shop = Screens.next(props);
        // The car tab is picked by its text.
        Screens.clickText(shop.getWindow().getDecorView(), "座驾");
        Screens.until("the cars", () -> Screens.shown(shop).contains("座驾6002"));
        String shown = Screens.shown(shop);
        assertTrue(shown, shown.contains("专属座驾") && shown.contains("座驾6001") && shown.contains("豪华座驾"));
        // 专属座驾's car in the middle of its column of two, 豪华座驾's of four, each price on one line
        int cells = 0;
        // Each shown grid backed by CarGridAdapter with at least one item is one group; only its
        // first cell is measured.
        for (GridView group : Screens.views(shop.getWindow().getDecorView(), GridView.class)) {
            if (group.isShown() && group.getAdapter() instanceof CarGridAdapter && group.getCount() > 0) {
                View cell = group.getChildAt(0);
                TextView name = cell.findViewById(R.id.carName), price = cell.findViewById(R.id.carPrice);
                assertTrue(Screens.stacked(name, price) && price.getLineCount() == 1);
                // The name's centre must be within 1 px of the cell's: with a cell 200 wide, a
                // name at left 60 and width 80 gives 60 + 40 = 100 = 200 / 2.
                assertEquals(cell.getWidth() / 2, name.getLeft() + name.getWidth() / 2, 1);
                assertEquals(cell.getWidth() / 2, price.getLeft() + price.getWidth() / 2, 1);
                cells++;
            }
        }
        // Exactly two groups qualify, 专属座驾 and 豪华座驾.
        assertEquals(2, cells);
        // the groups' headers across the list
        View header = Screens.shownText(shop.getWindow().getDecorView(), "豪华座驾");
        assertEquals(shop.findViewById(R.id.carGridView).getWidth(), header.getWidth());
        // 专属座驾's row, scrolled away and bound again to 豪华座驾, takes its four columns
        StickyListHeadersListView list = shop.findViewById(R.id.carGridView);
        // The row made for position 0 is handed back as convertView for position 1, as recycling
        // would do. It is then measured at the list's exact width with an unspecified height (spec
        // 0), so the grid must take its column count from the new group.
        View row = list.getAdapter().getView(0, null, list.getWrappedList());
        list.getAdapter().getView(1, row, list.getWrappedList());
        row.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY), 0);
        assertEquals(4, ((GridView) row.findViewById(R.id.gv_gift_list)).getNumColumns());

        // buying one: a white panel over the list, its title, the car's icon beside the whole message, 取消 | 购买
        GridView cars = grid(shop.getWindow().getDecorView());
        // Row 0 is 座驾6001, priced at 5000 for 365 days as the message states.
        Screens.tapRow(cars, 0);
        ShadowLooper.idleMainLooper();
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        View title = dialog.findViewById(R.id.title), message = dialog.findViewById(R.id.content);
        assertTrue(Screens.shownIn(dialog), Screens.shownIn(dialog).contains("购买座驾6001，365天，价格5000六币"));
        // The title's parent panel must cover the 购买 button, and the title must sit above the
        // message.
        assertTrue(Screens.covers((View) title.getParent(), dialog.findViewById(R.id.ok)) && Screens.stacked(title, message));
        assertTrue(Screens.inRow(dialog.findViewById(R.id.iv_toTheLeftOf_content), message)
                && Screens.inRow(dialog.findViewById(R.id.cancel), dialog.findViewById(R.id.ok)));
        Screens.clickInDialog("购买");
        // 5000 - 5000 = 0 coins marks the purchase done.
        Screens.until("the purchase", () -> TestSupport.server().state().partnerCoins(UserManager.getLoginUser().getId()) == 0);
        // the 提示s after it, 购买成功 and, buying again with no coins left, 六币不足: 确定 reads on its button, pressed too
        Screens.until("购买成功", () -> Screens.shownIn(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("购买成功"));
        okReads(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        Screens.clickInDialog("确定");
        // With 0 coins left, the same car is bought again to bring up the shortfall dialog.
        Screens.tapRow(cars, 0);
        Screens.clickInDialog("购买");
        Screens.until("六币不足", () -> Screens.shownIn(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("六币不足, 请先充值"));
        okReads(ShadowDialog.getLatestDialog().getWindow().getDecorView());
    }

    /** The 提示's 确定 at 4.5:1 at least on what is drawn behind it, as it is and pressed, and pressing it shows. */
    private static void okReads(View dialog) {
        // Each text colour is measured against the colour actually drawn behind the button, once
        // normal and once pressed. 4.5:1 is the WCAG AA minimum for normal text. normal != pressed
        // proves pressing changes the drawn background.
        TextView ok = dialog.findViewById(R.id.ok);
        int normal = Screens.behind(dialog, ok), text = ok.getCurrentTextColor();
        // setPressed refreshes the drawable state, so a colour selector yields its pressed colour
        // to getCurrentTextColor and to behind.
        ok.setPressed(true);
        int pressed = Screens.behind(dialog, ok), pressedText = ok.getCurrentTextColor();
        // The pressed state is cleared so that the 确定 click that follows acts on a normal button.
        ok.setPressed(false);
        double contrast = android.support.v4.graphics.ColorUtils.calculateContrast(text, normal);
        double pressedContrast = android.support.v4.graphics.ColorUtils.calculateContrast(pressedText, pressed);
        assertTrue(contrast + " " + pressedContrast, contrast >= 4.5 && pressedContrast >= 4.5 && normal != pressed);
    }

    @Test
    public void exchangingBeansForCoinsAsksForAnSmsCodeToTheBoundPhoneFirst() {
        String uid = signedUp("rosa_");
        String phone = Accounts.newPhone();
        // The user is found by its "id" field across all stored values; phone and wealth are set
        // in place.
        Map<String, JsonObject> users = TestSupport.stored("partnerUsers");
        synchronized (TestSupport.server().state()) {
            for (JsonObject u : users.values()) {
                if (uid.equals(u.get("id").getAsString())) {
                    u.addProperty("phone", phone);
                    // 5000 beans; one 100-coin exchange later leaves 4000, so offer 0 costs 1000
                    // beans.
                    u.addProperty("wealth", 5000);
                }
            }
        }
        ExchangeBean6ToCoin6Activity screen = Robolectric.buildActivity(ExchangeBean6ToCoin6Activity.class).setup().get();
        ListView offers = screen.findViewById(R.id.listView);
        // The offers load asynchronously; the wait ends once the adapter holds three.
        Screens.until("the offers", () -> offers.getAdapter() != null && offers.getAdapter().getCount() == 3);
        assertTrue(Screens.shownIn(Screens.row(offers, 0)).contains("兑换六币：100"));
        Screens.tap(Screens.row(offers, 0).findViewById(R.id.exchange));

        // not checked by SMS yet: the code dialog opens as the code goes out, its hint naming the bound phone
        Screens.until("the code dialog", () -> ShadowDialog.getLatestDialog() instanceof CodeVerifyDialog
                && ShadowDialog.getLatestDialog().isShowing());
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // The hint masks the phone, keeping its first three and last four digits with four stars
        // between.
        String sentTo = "验证码已发送至" + phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
        assertTrue(Screens.shownIn(dialog), Screens.shownIn(dialog).contains(sentTo));
        // on the dialog's own white panel, over the page's rows
        assertTrue(Screens.covers((View) dialog.findViewById(R.id.tv_times_tip).getParent(), dialog.findViewById(R.id.ok)));
        // A code went out, yet the wealth is still 5000: nothing is exchanged before the code is
        // checked.
        assertNotNull(TestSupport.server().lastSmsCode(phone));
        assertEquals(5000, TestSupport.server().state().partnerUser(uid).get("wealth").getAsLong());
        // after its minute's countdown another code can be asked for; the hint names the phone again
        ShadowLooper.idleMainLooper(61, TimeUnit.SECONDS);
        android.widget.TextView getCode = dialog.findViewById(R.id.tv_getcode_btn);
        // The ready text is kept, so that a new countdown starting shows as a change of text.
        String ready = getCode.getText().toString();
        Screens.tap(getCode);
        Screens.until("the code sent again", () -> !ready.equals(getCode.getText().toString()));
        assertTrue(Screens.shownIn(dialog), Screens.shownIn(dialog).contains(sentTo));
        // 确定 is greyed until the code is typed
        android.widget.TextView ok = dialog.findViewById(R.id.ok);
        // The disabled colour is captured so that enabling can be shown to change it.
        int disabled = ok.getCurrentTextColor();
        assertFalse(ok.isEnabled());
        ((EditText) dialog.findViewById(R.id.content)).setText(TestSupport.server().lastSmsCode(phone));
        assertTrue(ok.isEnabled() && ok.getCurrentTextColor() != disabled);
        Screens.tap(dialog.findViewById(R.id.ok));
        Screens.until("the check", () -> Screens.shownIn(ShadowDialog.getLatestDialog().getWindow().getDecorView())
                .contains("验证成功"));

        // The same offer, tapped now that the SMS check passed, performs the exchange.
        Screens.tap(Screens.row(offers, 0).findViewById(R.id.exchange));
        Screens.until("the exchange", () -> TestSupport.server().state().partnerCoins(uid) > 0);
        assertEquals(100, (long) TestSupport.server().state().partnerCoins(uid));
        // 5000 - 1000 = 4000 beans left for the 100 coins.
        assertEquals(4000, TestSupport.server().state().partnerUser(uid).get("wealth").getAsLong());
        // The balance is shown with a thousands separator.
        Screens.until("the new balance", () -> Screens.shown(screen).contains("4,000"));
    }

    /** A partner user registered on the SDK's own screen, signed in; returns his partner uid. */
    private static String signedUp(String prefix) {
        Partner.partnerRegistered();
        // nanoTime % 100000 gives each call a different suffix, so repeated sign-ups in one run do
        // not clash on a name.
        String rid = String.valueOf(Accounts.register("Host" + System.nanoTime() % 100000));
        // The SDK is initialised with a throwaway activity and the partner's credentials before
        // its own register screen is used.
        V6Coop.getInstance().init(Robolectric.buildActivity(Activity.class).setup().get(), Partner.COOP,
                Partner.APP_ID, Partner.SECRET);
        PartnerLoginTest.register(rid, prefix + System.nanoTime() % 100000, "pass123");
        return UserManager.getUser().getId();
    }

    /**
     * Depth-first, the first GridView that is shown wins; null means none is visible yet, which
     * callers poll on.
     */
    private static GridView grid(View v) {
        if (v instanceof GridView && v.isShown()) {
            return (GridView) v;
        }
        for (int i = 0; v instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) v).getChildCount(); i++) {
            GridView g = grid(((android.view.ViewGroup) v).getChildAt(i));
            if (g != null) {
                return g;
            }
        }
        return null;
    }
}
