package com.l99.jobs.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.l99.Accounts;
import com.l99.DoveboxApp;
import com.l99.Screens;
import com.l99.bed.R;
import com.l99.ui.alipay.Externalpartner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class MallTest {

    /**
     * Job 122: the Me tab's 商城 opens the web mall under one title bar, signed with the user's
     * ticket; the page's Alipay hand-off opens Alipay, unpaid.
     */
    @Test
    public void mallOpensSignedAndHandsPaymentToAlipay() {
        long me = Accounts.signUp("Buyer");
        long longNo = DoveboxApp.getInstance().getCurrentUser().long_no;
        com.l99.ui.index.IndexTabHostActivity home = Screens.home(4);
        Screens.tap(home.findViewById(R.id.layout_mall));
        Activity mall = Screens.next(home);
        WebView web = (WebView) mall.findViewById(R.id.id_main_mall);
        assertEquals(1, com.l99.TestSupport.visibleTexts(mall).stream().filter("商城"::equals).count());
        assertTrue(Screens.stacked(com.l99.jobs.hub.Views.withText(mall.getWindow().getDecorView(), "商城"), mall.findViewById(R.id.id_main_back)));
        String url = Shadows.shadowOf(web).getLastLoadedUrl();
        assertTrue(url, url.startsWith("http://mall.example/mobile/mobile_index?type=2&lid=") && url.endsWith("&id=" + me));
        String lid = android.net.Uri.parse(url).getQueryParameter("lid");
        String ticket = new String(android.util.Base64.decode(lid, android.util.Base64.DEFAULT));
        String basic = ticket.substring("Basic ".length(), ticket.lastIndexOf('_'));
        assertTrue(ticket, new String(android.util.Base64.decode(basic, android.util.Base64.DEFAULT)).startsWith(longNo + ":"));

        DoveboxApp.isStart = false;
        Shadows.shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "lifangwang://alipay?order=M1&total=9.9");
        Intent pay = Shadows.shadowOf(mall).getNextStartedActivity();
        assertEquals(Externalpartner.class.getName(), pay.getComponent().getClassName());
        assertEquals("lifangwang://alipay?order=M1&total=9.9", pay.getDataString());
    }

    /** Job 123: with a Youzan store in the app's config, the Me page's 商城 opens it: its page, and under it, at the bottom, its three tabs side by side. */
    @Test
    public void theYouzanStoreShowsItsTabsUnderItsPage() {
        Accounts.signUp("Buyer");
        com.l99.ui.index.IndexTabHostActivity home = Screens.home(4);
        // the app's config as the server names a store in it (the stand-in names none)
        android.content.SharedPreferences config = DoveboxApp.getInstance().getSharedPreferences("config", 0);
        com.l99.TestSupport.waitUntil("the app's config", () -> config.contains(com.l99.nyx.common.ConfigWrapperKeys.YOUZAN_URL));
        config.edit().putString(com.l99.nyx.common.ConfigWrapperKeys.YOUZAN_URL, "http://youzan.example/shop").commit();
        Screens.tap(home.getSupportFragmentManager().findFragmentByTag("tab4").getView().findViewById(R.id.layout_mall));
        Activity store = Screens.next(home);
        assertEquals(com.l99.ui.mall.YouZanMallActivity.class, store.getClass());
        assertTrue(Screens.sideBySide(store.findViewById(R.id.button_main), store.findViewById(R.id.button_mylist),
                store.findViewById(R.id.button_shopping_cart)));
        // at the bottom of the screen, under the page
        android.view.View tab = store.findViewById(R.id.button_main);
        android.view.View screen = store.findViewById(android.R.id.content);
        int[] tabAt = new int[2];
        int[] screenAt = new int[2];
        tab.getLocationOnScreen(tabAt);
        screen.getLocationOnScreen(screenAt);
        assertEquals(screenAt[1] + screen.getHeight(), tabAt[1] + tab.getHeight());
    }
}
