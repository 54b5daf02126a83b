/*
 * Drives the me page, the deep-link router and the settings' recommend menu against the test REST
 * server, and checks where each one lands. The recommendation test changes a config function in
 * the server's state, makes the app fetch its config again, and waits until ConfigWrapper holds
 * the new page before it signs up and opens the screens. The share tests open the recommend menu
 * as a dialog and read the latest dialog, the toasts and the started intents. The SMS test then
 * opens the shortened link over plain HTTP and expects a redirect to the app's page.
 */
package com.l99.jobs.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.l99.Accounts;
import com.l99.DoveboxApp;
import com.l99.Screens;
import com.l99.TestSupport;
import com.l99.bed.R;
import com.l99.nyx.common.ConfigWrapperKeys;
import com.l99.support.ConfigWrapper;
import com.l99.ui.index.IndexTabHostActivity;
import com.l99.ui.personal.SettingsCenterAct;
import com.l99.ui.personal.WebViewInfoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Job 134 (app recommendations page from the config) and job 135 (recommend the app from the settings: WeChat, SMS). */
@RunWith(RobolectricTestRunner.class)
public class AppShareTest {

    /** Job 134: the config push's recommendation page is offered on the me page and opens in the web page screen. */
    @Test
    public void mePageOpensTheRecommendationPageTheConfigNames() {
        String page = TestSupport.server().getBaseUrl() + "/pages/apps.html";
        // This wait has to come before the server change below. A config answer from the app's
        // start that lands later would replace the recommendation set here.
        AccountSteps.startConfigLanded();
        TestSupport.server().state().setConfigFunction("recommendation", page);
        // The server's state only changes what the next fetch returns, so the app has to fetch
        // again before it can see the new page.
        DoveboxApp.getInstance().fetchRemoteConfig(); // as the process start does
        // The check polls the app's own kept value rather than the server. The "" default can
        // never equal the page, so the wait only ends once the fetched config is stored.
        Screens.until("the config kept", () -> page.equals(ConfigWrapper.get(ConfigWrapperKeys.RECOMMENDATION, "")));
        Accounts.signUp("Recommender");

        IndexTabHostActivity host = Screens.home(4);
        View row = host.findViewById(R.id.layout_app_recommend);
        assertTrue(row.isShown());
        Screens.tap(row);
        WebViewInfoActivity web = Screens.next(host);
        // The web view's shadow records the last URL loaded, so this proves the screen loaded
        // exactly the configured page.
        assertEquals(page, shadowOf((android.webkit.WebView) web.findViewById(R.id.webview_level)).getLastLoadedUrl());
        assertTrue(Screens.shown(web).contains("应用推荐"));

        // The app's own URL scheme route has to reach the same screen, and it must load the same
        // configured page.
        WebViewInfoActivity routed = (WebViewInfoActivity) Screens.route("chuangshang://apprecommend");
        assertEquals(page, shadowOf((android.webkit.WebView) routed.findViewById(R.id.webview_level)).getLastLoadedUrl());
    }

    /** Job 135: the settings' share menu hands WeChat shares to the WeChat SDK, which says WeChat is missing here. */
    @Test
    public void settingsShareMenuSendsToWeChat() {
        Accounts.signUp("Sharer");
        SettingsCenterAct settings = Screens.settings();
        Screens.tap(settings.findViewById(R.id.id_recommend_bed));
        // The recommend button opens its share targets as a dialog, so the targets are looked up
        // in that dialog's decor view.
        View menu = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        Screens.tap(menu.findViewById(R.id.share_to_wx_friend));
        // Tapping a share target closes the menu before the SDK gives its answer.
        assertTrue(!ShadowDialog.getLatestDialog().isShowing());
        String missing = settings.getString(R.string.no_weixin_tip);
        // WeChat is not installed in the test environment, so the SDK's refusal shows up as the
        // no_weixin_tip toast. The toast may appear only after the main looper runs, so the check
        // polls.
        Screens.until("WeChat missing", () -> missing.equals(Screens.toastText()));

        Screens.tap(settings.findViewById(R.id.id_recommend_bed));
        // The toasts are cleared after the menu reopens, so the first share's toast cannot satisfy
        // the wait for the moments share.
        org.robolectric.shadows.ShadowToast.reset();
        Screens.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewById(R.id.share_to_wx_friends));
        Screens.until("WeChat missing for moments", () -> missing.equals(Screens.toastText()));
    }

    /** Job 135: the settings' share menu's 手机好友 opens the SMS app with the app's short download link, which leads to the app's page. */
    @Test
    public void settingsShareMenuTextsTheShortLink() throws Exception {
        Accounts.signUp("Texter");
        SettingsCenterAct settings = Screens.settings();
        Screens.tap(settings.findViewById(R.id.id_recommend_bed));
        Screens.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewById(R.id.share_to_phone_friend));
        Intent[] sms = new Intent[1];
        // The lambda can only capture effectively final locals, so the one-element array carries
        // the started intent out of the wait for the checks below.
        Screens.until("the SMS app", () -> (sms[0] = shadowOf(settings).getNextStartedActivity()) != null);
        assertEquals(Intent.ACTION_SENDTO, sms[0].getAction());
        String body = sms[0].getStringExtra("sms_body");
        java.util.regex.Matcher link = java.util.regex.Pattern.compile("下载链接：(http://dwz\\.cn/\\w+)$").matcher(body);
        assertTrue(body, body.startsWith(settings.getString(R.string.share_bed_description)) && link.find());
        // HttpURLConnection uses the JVM's default ProxySelector, which the test Application
        // points at the test server for this host. With redirects turned off, the 302 and its
        // Location header are read as the server sent them.
        java.net.HttpURLConnection open = (java.net.HttpURLConnection) new java.net.URL(link.group(1)).openConnection();
        open.setInstanceFollowRedirects(false);
        assertEquals(302, open.getResponseCode());
        assertEquals("http://app.example", open.getHeaderField("Location"));
    }
}
