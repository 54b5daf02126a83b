/*
 * Drives the post page's share sheet in an activity run under Robolectric. One account writes a
 * post, a second account signs up, and DashboardContent is built from an intent that carries the
 * post id under "dashboard_id". Each test waits for the post's text before it taps the share
 * button, then works with the latest dialog. One test checks the toast and the sheet's closing for
 * the wechatfriends option; the other reads the SMS intent and follows its short link one hop.
 */
package com.l99.jobs.posts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;

import com.l99.Accounts;
import com.l99.Screens;
import com.l99.bed.R;
import com.l99.ui.dashboard.activity.DashboardContent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** Job 46: sharing a post from its page: WeChat (not installed here) and SMS (with the post's short link). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class ShareTest {

    @Test
    public void sharePostToWeChatWithoutWeChatTellsTheUser() {
        Accounts.signUp("sharehost");
        long post = Posts.post("Lanterns", "lanterns on the river");
        // The post is read by a different account from the one that wrote it.
        Accounts.signUp("sharer");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DashboardContent.class);
        intent.putExtra("dashboard_id", post);
        DashboardContent screen = Robolectric.buildActivity(DashboardContent.class, intent).setup().get();
        // The wait makes the share button act on a loaded post rather than an empty page.
        Screens.until("the post", () -> Screens.shown(screen).contains("lanterns on the river"));
        Screens.tap(screen.findViewById(R.id.btn_dashboard_share));
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        Screens.tap(sheet.findViewById(R.id.wechatfriends));
        assertEquals(screen.getString(R.string.no_weixin_tip), Screens.toastText());
        assertFalse(sheet.isShowing());
    }

    /** The SMS share opens the SMS app with the sharer, the post's title and its short link, which leads to the post's share page. */
    @Test
    public void smsShareCarriesSharerTitleAndShortLink() throws Exception {
        Accounts.signUp("sharehost");
        long post = Posts.post("Lanterns", "lanterns on the river");
        Accounts.signUp("texter");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DashboardContent.class);
        intent.putExtra("dashboard_id", post);
        DashboardContent screen = Robolectric.buildActivity(DashboardContent.class, intent).setup().get();
        Screens.until("the post", () -> Screens.shown(screen).contains("lanterns on the river"));
        Screens.tap(screen.findViewById(R.id.btn_dashboard_share));
        Screens.tap(ShadowDialog.getLatestDialog().findViewById(R.id.shortmessage));
        // Robolectric records the intent the SMS option starts instead of launching it, so its
        // action, data and extras can be read here.
        Intent sms = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertEquals("smsto:", sms.getData().toString());
        String body = sms.getStringExtra("sms_body");
        // The matcher is only usable after find() in the assertion below succeeds, and group()
        // then returns the first short link found in the body.
        java.util.regex.Matcher link = java.util.regex.Pattern.compile("http://dwz\\.cn/\\w+").matcher(body);
        assertTrue(body, body.contains("texter") && body.contains("Lanterns") && link.find());
        // the short link leads to the post's share page
        java.net.HttpURLConnection open = (java.net.HttpURLConnection) new java.net.URL(link.group()).openConnection();
        // With redirects off, the 302 status and its Location header are read instead of the page
        // they point to.
        open.setInstanceFollowRedirects(false);
        assertEquals(302, open.getResponseCode());
        // The Location must carry the same post id the screen was opened with.
        assertEquals("http://share.example/sharePage/sharePage.html?dashboard_id=" + post, open.getHeaderField("Location"));
    }
}
