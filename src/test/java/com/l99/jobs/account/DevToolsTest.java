/*
 * Exercises three developer tools. The environment switch in TestSettingActivity flips
 * DoveboxApp's distribute value, and that value decides whether DoveboxAvatar builds picture
 * addresses on the configured avatar server. The about page's hidden test dialog, opened by
 * repeated taps, reloads the config and sets offline mode; the offline mode writes static fields
 * of ConfigGlobal, which this test puts back in a finally block. The link test dialog pings the
 * servers and writes its results as lines of text, which are checked line by line.
 */
package com.l99.jobs.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.FragmentActivity;
import android.widget.EditText;
import android.widget.TextView;

import com.l99.Accounts;
import com.l99.DoveboxApp;
import com.l99.Screens;
import com.l99.TestSupport;
import com.l99.bed.R;
import com.l99.dialog_frag.TestLinkDialogFragment;
import com.l99.dovebox.common.httpclient.DoveboxAvatar;
import com.l99.nyx.common.ConfigWrapperKeys;
import com.l99.support.ConfigWrapper;
import com.l99.ui.personal.SettingsCenterAct;
import com.l99.ui.personal.TestSettingActivity;
import com.l99.utils.IpConfigUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Job 136: developer tools: API environment switch, config reload, server ping. */
@RunWith(RobolectricTestRunner.class)
public class DevToolsTest {

    /** The environment switch moves the picture addresses off the configured servers and back. */
    @Test
    public void environmentSwitchTogglesTheServers() {
        // The tools screen is built on its own, with no sign-in, and the checks below assume
        // distribute starts at 0.
        TestSettingActivity tools = Robolectric.buildActivity(TestSettingActivity.class).setup().get();
        String online = DoveboxAvatar.avatar(DoveboxAvatar.Avatar.AVATAR_90, "a.png");
        // With distribute 0, the address is the configured avatar server, then "/90x90/", then the
        // name. The test Application sets that server to the test server's base URL, so the result
        // is base + "/90x90/a.png".
        assertEquals(IpConfigUtil.getAvatarServers() + "/90x90/a.png", online);
        Screens.tap(tools.findViewById(R.id.toggle_change_api));
        assertEquals(1, DoveboxApp.getDistribute());
        assertTrue(!DoveboxAvatar.avatar(DoveboxAvatar.Avatar.AVATAR_90, "a.png").startsWith(IpConfigUtil.getAvatarServers()));
        // The second tap brings the value back to 0, which leaves the switch as the test found it.
        // The address must then match the first one exactly.
        Screens.tap(tools.findViewById(R.id.toggle_change_api));
        assertEquals(0, DoveboxApp.getDistribute());
        assertEquals(online, DoveboxAvatar.avatar(DoveboxAvatar.Avatar.AVATAR_90, "a.png"));
    }

    /**
     * The hidden test dialog of the about page reloads the config push from the network, and its
     * offline mode, worded beside 重新登录, takes the address typed in its field.
     */
    @Test
    public void aboutPageTestDialogReloadsTheConfig() {
        Accounts.signUp("Developer");
        SettingsCenterAct settings = Robolectric.buildActivity(SettingsCenterAct.class).setup().get();
        Screens.tap(settings.findViewById(R.id.id_settings_about_bed));
        // The about page opens inside the same settings activity, so the wait looks for testView
        // in that activity.
        Screens.until("the about page", () -> settings.findViewById(R.id.testView) != null);
        // The test dialog opens only after many taps on testView; eleven taps are given here.
        for (int i = 0; i < 11; i++) {
            Screens.tap(settings.findViewById(R.id.testView));
        }
        android.app.Dialog test = ShadowDialog.getLatestDialog();
        android.view.View offline = test.findViewById(R.id.offline);
        android.view.View online = test.findViewById(R.id.online);
        assertEquals("离线模式", ((TextView) offline).getText().toString());
        assertEquals("重新登录", ((TextView) online).getText().toString());
        // Equal top edges show that the two buttons sit side by side on one row.
        assertEquals("side by side", offline.getTop(), online.getTop());
        Screens.tap(test.findViewById(R.id.test_ip));
        // The test_ip tap opens a further dialog, and settling lets it show before its item is
        // looked up through getLatestDialog.
        Screens.settle();
        String page = TestSupport.server().getBaseUrl() + "/pages/tools.html";
        // The same order as in the recommendation test: the start's config push must land before
        // the server's change, or its older answer could win.
        AccountSteps.startConfigLanded();
        TestSupport.server().state().setConfigFunction("recommendation", page);
        // The item is found by its label in the newest dialog. The variable test still refers to
        // the first dialog.
        Screens.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "获取网络配置推送");
        Screens.until("the config reloaded", () -> page.equals(ConfigWrapper.get(ConfigWrapperKeys.RECOMMENDATION, "")));

        EditText address = (EditText) test.findViewById(R.id.content);
        assertTrue(address.getHint().length() > 0);
        address.setText(page);
        // The try/finally puts the offline fields back even when a check fails, because static
        // fields would keep later tests in offline mode.
        try {
            Screens.clickText(test.getWindow().getDecorView(), "离线模式");
            assertEquals(page, com.l99.dovebox.common.dialog.ConfigGlobal.BED_OFFLINE_URL);
            // Choosing offline mode finishes the settings screen, and the typed address becomes
            // the offline URL.
            assertTrue(settings.isFinishing());
        } finally {
            com.l99.dovebox.common.dialog.ConfigGlobal.BED_OFFLINE = false;
            com.l99.dovebox.common.dialog.ConfigGlobal.BED_OFFLINE_URL = "";
        }
    }

    /** The link test pings every configured server (all here) and a typed address; a dead one is reported. */
    @Test
    public void linkTestPingsTheConfiguredServers() {
        // A bare FragmentActivity is enough to host the dialog fragment.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        TestLinkDialogFragment link = new TestLinkDialogFragment();
        link.show(host.getSupportFragmentManager(), "link");
        Screens.settle();
        TextView result = (TextView) link.getView().findViewById(R.id.result);
        Screens.tap(link.getView().findViewById(R.id.btn));
        // Every configured server is the test server's base URL, so each result line should start
        // with that URL's ping.txt, four spaces and 域名OK.
        String ping = TestSupport.server().getBaseUrl() + "/ping.txt    域名OK";
        // The wait ends once at least six lines are shown, and the loop then checks every line
        // present.
        Screens.until("the pings", () -> result.getText().toString().split("\n").length >= 6);
        for (String line : result.getText().toString().split("\n")) {
            assertTrue(line, line.startsWith(ping));
        }

        ((EditText) link.getView().findViewById(R.id.edit)).setText("127.0.0.1:1");
        Screens.tap(link.getView().findViewById(R.id.btn));
        // The check compares the whole text, so a failed ping replaces the earlier lines instead
        // of adding to them.
        Screens.until("the dead address", () -> "域名不可用".equals(result.getText().toString()));
    }
}
