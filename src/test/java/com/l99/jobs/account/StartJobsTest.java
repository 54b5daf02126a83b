package com.l99.jobs.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.l99.Accounts;
import com.l99.DoveboxApp;
import com.l99.Screens;
import com.l99.TestSupport;
import com.l99.WelcomActivity;
import com.facebook.drawee.view.SimpleDraweeView;
import com.l99.bed.R;
import com.l99.nav.PrefsHelper;
import com.l99.nyx.common.ConfigWrapperKeys;
import com.l99.nyx.navigation.AppConstants;
import com.l99.support.ConfigWrapper;
import com.l99.ui.guide.GuideActivity;
import com.l99.ui.index.IndexTabHostActivity;
import com.l99.ui.login.Login;
import com.l99.ui.personal.SettingsCenterAct;
import com.l99.utils.IpConfigUtil;

import java.util.Collections;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import standin.server.ApiServer;

/** Job 1 (bootstrap: config push, server probing, anti-spam words), job 2 (splash ad and launch routing), job 3 (intro pager). */
@RunWith(RobolectricTestRunner.class)
public class StartJobsTest {

    private static String config(String key) {
        return ConfigWrapper.get(key, (String) null);
    }

    /** Job 1: the config push is stored, a dead server is skipped for the next live one, the spam words are kept and used. */
    @Test
    public void startStoresTheConfigPushProbesServersAndKeepsSpamWords() {
        // the start's own config push has landed (its probing, if still going, answers for a list the next push replaces)
        AccountSteps.startConfigLanded();
        ApiServer server = TestSupport.server();
        String alias = "http://localhost:" + server.getPort();
        server.state().setConfigServers("cs_apis", "http://127.0.0.1:1", alias);
        server.state().setConfigServers("photo_servers", alias);
        server.state().setConfigServers("avatar_servers", alias);
        server.state().setSpamWords("register", "badname", "rudename");
        server.state().setConfigFunction("official_ids", "4242");
        try {
            DoveboxApp.getInstance().fetchRemoteConfig(); // as the process start does
            Screens.until("the live servers kept", () -> alias.equals(config(ConfigWrapperKeys.CS_APIS))
                    && alias.equals(config(ConfigWrapperKeys.PHOTO_SERVERS)) && alias.equals(config(ConfigWrapperKeys.AVATAR_SERVERS)));
            Screens.until("the spam words", () -> "badname,rudename".equals(config(ConfigWrapperKeys.SPAM_REGISTER_SEVERITY)));
            assertEquals(alias + "/", DoveboxApp.getInstance().getBaseUrl());
            assertEquals(server.getBaseUrl() + "/spam/config", config(ConfigWrapperKeys.SPAM_CONFIG_URL));
            assertTrue(IpConfigUtil.isOfficialId(4242));
            assertEquals(Collections.singleton("rudename"),
                    IpConfigUtil.checkSensiWordsSet("call me rudename", ConfigWrapperKeys.SPAM_REGISTER_SEVERITY));
            // the app's calls now go to the address it kept
            Accounts.signUp("Probe Person");
        } finally {
            restoreServers();
        }
    }

    /** The config server lists its own address again (the server outlives each test's app). */
    private static void restoreServers() {
        for (String kind : new String[]{"cs_apis", "photo_servers", "avatar_servers"}) {
            TestSupport.server().state().setConfigServers(kind);
        }
    }

    /** Job 1: when every address of a kind is dead, the last good one stays and probing goes on with the next kind. */
    @Test
    public void allDeadAddressesKeepTheLastGoodOne() {
        // the start's own config push has landed (its probing, if still going, answers for a list the next push replaces)
        AccountSteps.startConfigLanded();
        ApiServer server = TestSupport.server();
        String before = config(ConfigWrapperKeys.CS_APIS);
        String local = "http://localhost:" + server.getPort();
        String photo = local.equals(config(ConfigWrapperKeys.PHOTO_SERVERS)) ? server.getBaseUrl() : local;
        server.state().setConfigServers("cs_apis", "http://127.0.0.1:1", "http://127.0.0.1:2");
        server.state().setConfigServers("photo_servers", photo);
        try {
            DoveboxApp.getInstance().fetchRemoteConfig();
            Screens.until("the photo server probed", () -> photo.equals(config(ConfigWrapperKeys.PHOTO_SERVERS)));
            assertEquals(before, config(ConfigWrapperKeys.CS_APIS));
        } finally {
            restoreServers();
        }
    }

    /** The host's part: the window is on screen, so its views learn they are visible (Fresco loads only then). */
    private static void shown(WelcomActivity splash) {
        Screens.settle();
        splash.findViewById(R.id.iv_ad_pic).onVisibilityAggregated(true);
    }

    private static WelcomActivity splash(Intent intent) {
        return Robolectric.buildActivity(WelcomActivity.class, intent).setup().get();
    }

    /** Job 2: the splash loads the server's ad picture; an ad it showed before opens its link on a tap, for a signed-in user only. */
    @Test
    public void splashShowsTheServerAdAndItsTapRoutesWhenSignedIn() {
        String image = AccountSteps.upload("common", 0xffcc3344);
        TestSupport.server().state().addSplash(image, "chuangshang://setting");
        WelcomActivity first = splash(null);
        shown(first);
        // the ad fills the screen
        android.view.View ad = first.findViewById(R.id.iv_ad_pic);
        android.view.View content = first.findViewById(android.R.id.content);
        assertTrue(Screens.stacked(ad) && ad.getWidth() == content.getWidth() && ad.getHeight() == content.getHeight());
        // the photo server (this one, under the address the app kept) in the picture's "bigger" size
        java.util.regex.Pattern picture = java.util.regex.Pattern.compile("uri=http://(127\\.0\\.0\\.1|localhost):"
                + TestSupport.server().getPort() + "/bigger/" + java.util.regex.Pattern.quote(image) + ",");
        Screens.until("the ad picture requested", () -> picture.matcher(String.valueOf(
                ((SimpleDraweeView) first.findViewById(R.id.iv_ad_pic)).getController())).find());
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals(Login.class.getName(), shadowOf(first).getNextStartedActivity().getComponent().getClassName());

        // what the splash keeps once the picture is on screen (Fresco's final-image callback, which
        // does not come in the JVM): the next launch binds the tap to the kept link at once
        PrefsHelper.putString(AppConstants.cachedBitmapUrl, image);
        PrefsHelper.putString(AppConstants.cachedLink, "chuangshang://setting");
        PrefsHelper.commit();
        Accounts.signUp("Ad Watcher");
        WelcomActivity member = splash(null);
        Screens.tap(member.findViewById(R.id.iv_ad_pic));
        assertEquals(SettingsCenterAct.class.getName(), shadowOf(member).getNextStartedActivity().getComponent().getClassName());
        assertTrue(member.isFinishing());
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertNull("no second screen after the tap", shadowOf(member).getNextStartedActivity());

        DoveboxApp.getInstance().setUser((com.l99.nyx.data.dto.NYXUser) null);
        WelcomActivity guest = splash(null);
        Screens.tap(guest.findViewById(R.id.iv_ad_pic));
        assertNull(shadowOf(guest).getNextStartedActivity());
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals(Login.class.getName(), shadowOf(guest).getNextStartedActivity().getComponent().getClassName());
    }

    /** Job 2: when the server has no ad any more, the kept one is dropped. */
    @Test
    public void splashDropsTheKeptAdWhenTheServerHasNone() {
        PrefsHelper.putString(AppConstants.cachedLink, "chuangshang://setting");
        PrefsHelper.commit();
        TestSupport.<java.util.List<?>>stored("splashes").clear();
        splash(null);
        Screens.until("the kept ad dropped", () -> PrefsHelper.getString(AppConstants.cachedLink, "").isEmpty());
    }

    /** Job 2: launches from a notification, WeChat or a push open their screens with the extras; a bad push only says so. */
    @Test
    public void splashRoutesLaunchExtras() {
        WelcomActivity followers = splash(new Intent().putExtra("from", "notification").putExtra("type", 91).putExtra("follow", 3));
        Intent index = shadowOf(followers).getNextStartedActivity();
        assertEquals(IndexTabHostActivity.class.getName(), index.getComponent().getClassName());
        assertEquals(91, index.getIntExtra("notify_type", 0));
        assertEquals(3, index.getIntExtra("follower_num", 0));
        assertTrue(followers.isFinishing());

        WelcomActivity weixin = splash(new Intent().putExtra("weixin", "weixin").putExtra("dashboardId", "77"));
        Intent post = shadowOf(weixin).getNextStartedActivity();
        assertEquals(93, post.getIntExtra("wexin_type", 0));
        assertEquals(77L, post.getSerializableExtra("dashboard_id"));

        WelcomActivity push = splash(new Intent().putExtra("jpush", true).putExtra("cn.jpush.android.EXTRA", "{\"dashboardid\":\"88\"}"));
        Intent login = shadowOf(push).getNextStartedActivity();
        assertEquals(Login.class.getName(), login.getComponent().getClassName());
        assertEquals(88L, login.getLongExtra("dashboard_id", 0));
        assertTrue(DoveboxApp.getInstance().openedFromPush);

        DoveboxApp.getInstance().openedFromPush = false;
        WelcomActivity broken = splash(new Intent().putExtra("jpush", true).putExtra("cn.jpush.android.EXTRA", "{}"));
        assertEquals("打开消息失败！", Screens.toastText());
        assertNull(shadowOf(broken).getNextStartedActivity());
        assertTrue(broken.isFinishing());
    }

    /** Job 2: a push with a post, delivered to the splash already open, opens the tab host on that post. */
    @Test
    public void aPushToTheOpenSplashOpensItsPost() {
        Accounts.signUp("Push Reader");
        org.robolectric.android.controller.ActivityController<WelcomActivity> open =
                Robolectric.buildActivity(WelcomActivity.class).setup();
        open.newIntent(new Intent().putExtra("baidu", true).putExtra("dashboard_id", 99L));
        Intent index = shadowOf(open.get()).getNextStartedActivity();
        assertEquals(IndexTabHostActivity.class.getName(), index.getComponent().getClassName());
        assertEquals(99L, index.getLongExtra("dashboard_id", 0));
    }

    /** Job 3: the intro pager shows its pages; the last page's button records the guide and opens the tab host. */
    @Test
    public void introPagerLeadsToTheTabHost() {
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        ViewPager pager = (ViewPager) guide.findViewById(R.id.viewpaper);
        View enter = guide.findViewById(R.id.lead_btn);
        assertEquals(3, pager.getAdapter().getCount());
        pager.setCurrentItem(1);
        assertFalse(enter.getVisibility() == View.VISIBLE);
        pager.setCurrentItem(2);
        assertEquals(View.VISIBLE, enter.getVisibility());
        Screens.tap(enter);
        Intent next = shadowOf(guide).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(IndexTabHostActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(guide.isFinishing());
        assertEquals("1.0", config("com.l99.dovebox.guide_flag_version"));
    }
}
