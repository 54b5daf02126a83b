/*
 * Signs up a user, has the test server run a lottery at a page URL, and routes the app's lottery
 * link from a plain activity. It then polls until a started activity appears and checks that it is
 * the web view screen, loading that page with the user's id added.
 */
package com.l99.jobs.shop;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;

import com.l99.Accounts;
import com.l99.Screens;
import com.l99.TestSupport;
import com.l99.bedutils.UrlRouter;
import com.l99.ui.personal.WebViewInfoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class LotteryTest {

    /** Job 121: the lottery link opens the page of the lottery the operator runs, for this user. */
    @Test
    public void lotteryLinkOpensTheRunningLottery() throws Exception {
        long me = Accounts.signUp("Gambler");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        String page = TestSupport.server().getBaseUrl() + "/h5/lottery.html";
        TestSupport.server().state().runLottery(page);
        UrlRouter.routeUrl(host, "chuangshang://lottery");
        // A one-element array lets the polling lambda keep the intent it found.
        Intent[] web = new Intent[1];
        Screens.until("the lottery page opens", () -> (web[0] = Shadows.shadowOf(host).getNextStartedActivity()) != null);
        assertEquals(WebViewInfoActivity.class.getName(), web[0].getComponent().getClassName());
        // For example, a user id of 42 yields ".../h5/lottery.html?uid=42".
        assertEquals(page + "?uid=" + me, web[0].getStringExtra("url"));
    }
}
