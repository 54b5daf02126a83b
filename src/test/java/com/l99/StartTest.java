/*
 * Checks where the launcher splash routes after its 3 s delay: with no signed-in account it starts
 * Login. After Accounts.signUp it starts the tab host instead, and the test then opens that host
 * on tab 4 to check that the account's data is shown.
 */
package com.l99;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.l99.nyx.data.dto.NYXUser;
import com.l99.ui.index.IndexTabHostActivity;
import com.l99.ui.login.Login;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void newUserGoesFromTheSplashToLogin() {
        ActivityController<WelcomActivity> splash = Robolectric.buildActivity(WelcomActivity.class).setup();
        // Advancing the main looper's clock by 3 s lets the splash's delayed routing run; without
        // it no activity would have been started yet.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        Intent next = shadowOf(splash.get()).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(Login.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void signedInAccountGoesFromTheSplashToTheTabHostShowingItsData() throws Exception {
        Accounts.signUp("Splash Tester");
        // Read before the splash runs so its long_no is at hand for the last check.
        NYXUser user = DoveboxApp.getInstance().getCurrentUser();

        ActivityController<WelcomActivity> splash = Robolectric.buildActivity(WelcomActivity.class).setup();
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        Intent next = shadowOf(splash.get()).getNextStartedActivity();
        assertEquals(IndexTabHostActivity.class.getName(), next.getComponent().getClassName());

        Screens.bindable(com.l99.music.CSMusicPlayService.class);
        IndexTabHostActivity host = Robolectric.buildActivity(IndexTabHostActivity.class, next).setup().get();
        host.switchTab(4);
        // Polls rather than checking once, since the name may appear only after the tab's content
        // loads.
        TestSupport.waitUntil("the me page", () -> TestSupport.visibleTexts(host).contains("Splash Tester"));
        List<String> texts = TestSupport.visibleTexts(host);
        // Passes the full text list as the failure message, so a mismatch shows what the page did
        // display.
        assertTrue(texts.toString(), texts.contains("床号：" + user.long_no));
    }
}
