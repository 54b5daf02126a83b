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
        long longNo = DoveboxApp.getInstance().getUser_2().long_no;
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
}
