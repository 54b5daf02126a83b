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
import com.l99.dovebox.common.data.dao.Dashboard;
import com.l99.nyx.data.dto.NYXUser;
import com.l99.ui.dashboard.activity.DashboardContent;
import com.l99.utils.ShareUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** Job 46: sharing a post from its page: WeChat (not installed here) and SMS. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class ShareTest {

    @Test
    public void sharePostToWeChatWithoutWeChatTellsTheUser() {
        Accounts.signUp("sharehost");
        long post = Posts.post("Lanterns", "lanterns on the river");
        Accounts.signUp("sharer");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DashboardContent.class);
        intent.putExtra("dashboard_id", post);
        DashboardContent screen = Robolectric.buildActivity(DashboardContent.class, intent).setup().get();
        Screens.until("the post", () -> Screens.shown(screen).contains("lanterns on the river"));
        Screens.tap(screen.findViewById(R.id.btn_dashboard_share));
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        Screens.tap(sheet.findViewById(R.id.wechatfriends));
        assertEquals(screen.getString(R.string.no_weixin_tip), Screens.toastText());
        assertFalse(sheet.isShowing());
    }

    /** The SMS share, given the post's link (shortened by an outside service first), opens the SMS app with it. */
    @Test
    public void smsShareCarriesSharerTitleAndLink() {
        NYXUser me = Accounts.signIn(Accounts.signUp("texter"));
        Dashboard post = new Dashboard();
        post.account = me;
        post.dashboard_id = 42;
        post.dashboard_title = "Lanterns";
        DashboardContent screen = Robolectric.buildActivity(DashboardContent.class,
                new Intent(RuntimeEnvironment.getApplication(), DashboardContent.class).putExtra("dashboard_id", 42L)).get();
        ShareUtil.onShare(screen, ShareUtil.MESSAGE, "http://short.example/x1", post);
        Intent sms = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertEquals("smsto:", sms.getData().toString());
        String body = sms.getStringExtra("sms_body");
        assertTrue(body, body.contains("texter") && body.contains("Lanterns") && body.contains("http://short.example/x1"));
    }
}
