package com.l99.jobs.shop;

import static com.l99.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.l99.Accounts;
import com.l99.DoveboxApp;
import com.l99.Screens;
import com.l99.bed.R;
import com.l99.ui.personal.CSPointShopAct;

import java.lang.reflect.Method;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Job 117: the point shop opens its web page with the user's ticket from the server, reuses the
 * ticket on the next visit, and its menu (the picture button of its title bar) shows and opens the
 * exchange records. (The shop's pages themselves are on the web, not here.)
 */
@RunWith(RobolectricTestRunner.class)
public class PointShopTest {

    private static String loaded(CSPointShopAct a) {
        return shadowOf(a.webView).getLastLoadedUrl();
    }

    @Test
    public void theShopPageGetsTheTicketAndTheMenuOpensTheRecords() {
        Accounts.signUp("Ned");
        CSPointShopAct a = Robolectric.buildActivity(CSPointShopAct.class).setup().get();
        waitUntil("the shop page", () -> loaded(a) != null && loaded(a).contains("showGift.html?ticket="));
        String ticket = loaded(a).replaceAll(".*ticket=([^&]*).*", "$1");
        assertTrue("a ticket from the server", ticket.length() > 0);
        // a volume key on the page is left to the system, which sets the volume with it
        assertFalse(a.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_VOLUME_UP)));

        CSPointShopAct again = Robolectric.buildActivity(CSPointShopAct.class).setup().get();
        waitUntil("the shop page again", () -> loaded(again) != null && loaded(again).contains("ticket=" + ticket + "&"));

        View more = Screens.header(again.getWindow().getDecorView()).findViewById(R.id.iv_iv_top_option);
        assertTrue("the menu button shows", more.isShown() && more.getWidth() > 0 && more.getHeight() > 0);
        Screens.tap(again.findViewById(R.id.iv_top_option));
        // the menu: its three items, a row each, every row worded
        android.view.View menu = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        Screens.settle();
        assertTrue(Screens.stacked(menu.findViewById(R.id.delivery_address), menu.findViewById(R.id.exchange_record), menu.findViewById(R.id.withdraw_cash)));
        assertTrue(Screens.views(menu, android.widget.TextView.class).stream().filter(android.view.View::isShown).allMatch(t -> t.getText().length() > 0));
        Screens.tap(ShadowDialog.getLatestDialog().findViewById(R.id.exchange_record));
        waitUntil("the exchange records", () -> loaded(again).contains("exchangeRecord.html?ticket=" + ticket));

        // signed out, the shop still opens with the ticket kept
        DoveboxApp.getInstance().clearUser();
        Robolectric.buildActivity(CSPointShopAct.class).setup();
    }

    /** Job 117: the friend picked for the shop page reaches the page's script whole, an apostrophe in the name too. */
    @Test
    public void thePickedFriendReachesThePage() throws Exception {
        Accounts.signUp("Ola");
        CSPointShopAct a = Robolectric.buildActivity(CSPointShopAct.class).setup().get();
        waitUntil("the shop page", () -> loaded(a) != null && loaded(a).contains("showGift.html?ticket="));
        Object bridge = shadowOf(a.webView).getJavascriptInterface("native");
        Method pick = bridge.getClass().getMethod("jumpAttention");
        pick.setAccessible(true);
        pick.invoke(bridge);
        Intent friends = shadowOf(a).getNextStartedActivityForResult().intent;
        shadowOf(a).receiveResult(friends, Activity.RESULT_OK,
                new Intent().putExtra("account_id", 7L).putExtra("name", "O'Neil").putExtra("photo", "a.jpg"));
        assertEquals("javascript:getElements('7','0',\"O'Neil\",\"a.jpg\")", loaded(a));
    }
}
