package com.l99.jobs.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.app.Fragment;
import android.view.View;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.alibaba.sdk.android.feedback.impl.FeedbackAPI;
import com.calmeto.mqttsdk.core.MQTTAgent;
import com.calmeto.mqttsdk.dao.MQTTDbOperation;
import com.l99.Accounts;
import com.l99.DoveboxApp;
import com.l99.Screens;
import com.l99.TestSupport;
import com.l99.UpdateService;
import com.l99.bed.R;
import com.l99.im_mqtt.singlechat.MqPrivateChatActivity;
import com.l99.jobs.chat.Chat;
import com.l99.jobs.chat.ChatLogin;
import com.l99.nav.PrefsHelper;
import com.l99.ui.index.IndexTabHostActivity;
import com.l99.ui.login.Login;
import com.l99.ui.personal.CSHelpAct;
import com.l99.ui.personal.SettingsCenterAct;
import com.l99.ui.userdomain.activity.CSUserSpaceAct;
import com.l99.ui.userinfo.activity.fragment.SettingsPasswordFragment;
import com.l99.widget.EditTextWrapper;
import com.l99.widget.HeaderBackTopView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

/** Area M (settings, help, tools) and job 15 (log out), from the settings centre. */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobsTest {

    private static final String PASSWORD = "pass1234";

    private String phone;

    /** Each test's account is on a phone of its own: the app's chat of one test is not the next one's. */
    @After
    public void tearDown() {
        Chat.signOutOfChat();
    }

    private SettingsCenterAct openSettings() throws Exception {
        Accounts.register(phone = "+86" + Accounts.newPhone(), PASSWORD, "Settings User");
        Accounts.signInOnScreen(phone, PASSWORD);
        return Screens.settings();
    }

    private static void setText(Activity activity, int id, String text) {
        ((EditTextWrapper) activity.findViewById(id)).unwrap().setText(text);
    }

    /** Job 129 + 130: the settings centre's password row opens the change-password page, which saves on the server. */
    @Test
    public void changePasswordFromTheSettingsCentre() throws Exception {
        SettingsCenterAct settings = openSettings();
        Screens.tap(settings.findViewById(R.id.id_settings_change_passwd));
        TestSupport.waitUntil("the password page", () -> page(settings) instanceof SettingsPasswordFragment);
        // the fields as a user fills them, old, new and again, across the page, then 保存
        Screens.settle();
        assertTrue(Screens.stacked(settings.findViewById(R.id.set_old_password), settings.findViewById(R.id.set_new_password),
                settings.findViewById(R.id.set_again_password), settings.findViewById(R.id.set_password)));
        assertTrue(settings.findViewById(R.id.set_old_password).getWidth() > settings.getWindow().getDecorView().getWidth() * 3 / 4);
        setText(settings, R.id.set_old_password, PASSWORD);
        setText(settings, R.id.set_new_password, "newpass99");
        setText(settings, R.id.set_again_password, "newpass99");
        Screens.tap(settings.findViewById(R.id.set_password));
        TestSupport.waitUntil("the password saved", settings::isFinishing);

        long id = TestSupport.server().state().accountId(phone);
        assertTrue(id > 0);
        DoveboxApp.getInstance().setUser((com.l99.nyx.data.dto.NYXUser) null);
        Accounts.signInOnScreen(phone, "newpass99");
    }

    /** Job 130's error paths: a wrong old password shows the server's message; a mismatch never reaches it. */
    @Test
    public void changePasswordRefusesAWrongOldPasswordAndAMismatch() throws Exception {
        SettingsCenterAct settings = openSettings();
        Screens.tap(settings.findViewById(R.id.id_settings_change_passwd));
        TestSupport.waitUntil("the password page", () -> page(settings) instanceof SettingsPasswordFragment);

        setText(settings, R.id.set_old_password, "wrongpass1");
        setText(settings, R.id.set_new_password, "newpass99");
        setText(settings, R.id.set_again_password, "newpass99");
        Screens.tap(settings.findViewById(R.id.set_password));
        TestSupport.waitUntil("the refusal", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && Screens.shownIn(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("原密码错误"));
        assertFalse(settings.isFinishing());
        ShadowDialog.getLatestDialog().dismiss();

        setText(settings, R.id.set_old_password, PASSWORD);
        setText(settings, R.id.set_again_password, "newpass98");
        Screens.tap(settings.findViewById(R.id.set_password));
        Dialog mismatch = ShadowDialog.getLatestDialog();
        assertTrue(mismatch.isShowing());
        assertFalse(settings.isFinishing());
        // the old password still signs in
        DoveboxApp.getInstance().setUser((com.l99.nyx.data.dto.NYXUser) null);
        Accounts.signInOnScreen(phone, PASSWORD);
    }

    /** Job 130: a new password with a trailing space that the confirmation lacks is a mismatch; nothing is saved. */
    @Test
    public void changePasswordRefusesAConfirmationWithoutTheTrailingSpace() throws Exception {
        SettingsCenterAct settings = openSettings();
        Screens.tap(settings.findViewById(R.id.id_settings_change_passwd));
        TestSupport.waitUntil("the password page", () -> page(settings) instanceof SettingsPasswordFragment);
        setText(settings, R.id.set_old_password, PASSWORD);
        setText(settings, R.id.set_new_password, "newpass99 ");
        setText(settings, R.id.set_again_password, "newpass99");
        Screens.tap(settings.findViewById(R.id.set_password));
        Screens.settle();
        assertTrue(Screens.shownIn(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("两次输入的新密码不一致"));
        assertFalse(settings.isFinishing());
        DoveboxApp.getInstance().setUser((com.l99.nyx.data.dto.NYXUser) null);
        Accounts.signInOnScreen(phone, PASSWORD);
    }

    /** Job 131: about page, check for update: a newer release is offered and its download service starts. */
    @Test
    public void checkForUpdateOffersANewerReleaseAndDownloadsIt() throws Exception {
        SettingsCenterAct settings = openSettings();
        // the device is on Wi-Fi, so the download starts without the data warning
        ConnectivityManager connectivity = (ConnectivityManager) settings.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
        shadowOf(connectivity).setActiveNetworkInfo(wifi);
        TestSupport.server().state().publishRelease(Long.MAX_VALUE / 2, "fixes", "http://127.0.0.1/app.apk");
        Screens.tap(settings.findViewById(R.id.id_settings_about_bed));
        TestSupport.waitUntil("the about page", () -> settings.findViewById(R.id.check_update) != null
                && settings.findViewById(R.id.check_update).isShown());
        // the app's name and its version, as the manifest names it
        assertEquals("床上 1.0", ((TextView) settings.findViewById(R.id.version)).getText().toString());
        Screens.tap(settings.findViewById(R.id.check_update));
        // the home page's daily sign-in dialog is already showing under the settings, so wait for the offer itself
        TestSupport.waitUntil("the update offer", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing() && ShadowDialog.getLatestDialog().findViewById(R.id.message) != null);
        Dialog offer = ShadowDialog.getLatestDialog();
        TextView message = (TextView) offer.findViewById(R.id.message);
        assertEquals("有新的版本可以更新:fixes", message.getText().toString());
        // services the app started before (its chat service, the gift animation packs) are not the update's
        shadowOf(DoveboxApp.getInstance()).clearStartedServices();
        Screens.tap(offer.findViewById(R.id.confirm));
        Intent service = shadowOf(DoveboxApp.getInstance()).getNextStartedService();
        assertEquals(UpdateService.class.getName(), service.getComponent().getClassName());
        assertEquals("http://127.0.0.1/app.apk", service.getStringExtra("url"));
    }

    /** Jobs 132 + 133: the help row opens the help web page; feedback opens the feedback SDK with the user's number. */
    @Test
    public void helpAndFeedback() throws Exception {
        SettingsCenterAct settings = openSettings();
        Screens.tap(settings.findViewById(R.id.layout_help));
        Intent help = shadowOf(settings).getNextStartedActivity();
        assertEquals(CSHelpAct.class.getName(), help.getComponent().getClassName());
        CSHelpAct helpPage = Robolectric.buildActivity(CSHelpAct.class, help).setup().get();
        assertEquals("https://app.example/help/help.html", shadowOf(helpPage.webView).getLastLoadedUrl());
        // a link to another help page opens in it; a link to another site opens in the browser
        WebViewClient client = shadowOf(helpPage.webView).getWebViewClient();
        client.shouldOverrideUrlLoading(helpPage.webView, "https://app.example/help/faq.html");
        assertEquals("https://app.example/help/faq.html", shadowOf(helpPage.webView).getLastLoadedUrl());
        assertTrue(client.shouldOverrideUrlLoading(helpPage.webView, "https://news.example/today.html"));
        assertEquals("https://news.example/today.html", shadowOf(helpPage).getNextStartedActivity().getDataString());
        assertEquals("https://app.example/help/faq.html", shadowOf(helpPage.webView).getLastLoadedUrl());

        int opened = FeedbackAPI.getOpenRequestCount();
        Screens.tap(settings.findViewById(R.id.layout_feedback));
        assertEquals(opened + 1, FeedbackAPI.getOpenRequestCount());
        assertEquals(String.valueOf(DoveboxApp.getInstance().getCurrentUser().long_no),
                FeedbackAPI.getAppExtInfo().getString("longno"));
    }

    /**
     * Job 15: Me tab, settings, log out, confirm: the user and its saved session are gone, Login shows,
     * and the app's requests no longer go out as the user; the next account's chat is its own: 聊天 on the
     * first one's space opens the chat, and its message goes out as the next account.
     */
    @Test
    public void logOutFromTheMePageLeadsToLogin() throws Exception {
        long next = Accounts.register("Next User");
        // a new user signs in with the Weibo client on the landing
        android.content.pm.PackageInfo weibo = new android.content.pm.PackageInfo();
        weibo.packageName = "com.sina.weibo";
        shadowOf(DoveboxApp.getInstance().getPackageManager()).installPackage(weibo);
        Login landing = Robolectric.buildActivity(Login.class).setup().get();
        Screens.tap(landing.findViewById(R.id.wb_login));
        String uid = "wb" + System.nanoTime();
        shadowOf(landing).receiveResult(shadowOf(landing).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("uid", uid).putExtra("access_token", "token-" + uid).putExtra("expires_in", "3600"));
        Screens.until("the Weibo account signed in", () -> DoveboxApp.getInstance().getCurrentUser() != null);
        long leaver = DoveboxApp.getInstance().getCurrentUser().account_id;
        // the leaver follows the next account, which may then chat with the leaver
        com.l99.api.NyxApiClient.getInstance().followUser(String.valueOf(next)).execute();
        Chat.useMqtt();
        IndexTabHostActivity host = Robolectric.buildActivity(IndexTabHostActivity.class).setup().get();
        TestSupport.waitUntil("the leaver's chat signed in", () -> MQTTAgent.getInstance().isConnected());
        Screens.settle();
        // the hub's "me" shortcut
        Screens.tap(host.homepageMainFragment.getView().findViewById(R.id.tv_me));
        Screens.settle();
        View me = host.getSupportFragmentManager().findFragmentByTag("tab4").getView();
        Screens.tap(Screens.views(me, HeaderBackTopView.class).get(0).getOptionView());
        ShadowActivity.IntentForResult request = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(SettingsCenterAct.class.getName(), request.intent.getComponent().getClassName());
        SettingsCenterAct settings = Robolectric.buildActivity(SettingsCenterAct.class, request.intent).setup().get();
        Screens.tap(settings.findViewById(R.id.id_settings_exit));
        Screens.settle();
        Dialog confirm = ShadowDialog.getLatestDialog();
        Screens.tap(confirm.findViewById(R.id.confirm));
        TestSupport.waitUntil("the logout", settings::isFinishing);
        shadowOf(host).receiveResult(request.intent, shadowOf(settings).getResultCode(), shadowOf(settings).getResultIntent());
        assertEquals(Login.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        assertTrue(host.isFinishing());
        assertNull(DoveboxApp.getInstance().getCurrentUser());
        assertEquals("", PrefsHelper.getString("com.l99.dovebox.user", ""));
        // signed out, the app's next request carries no account: the server asks for a sign-in
        assertEquals(10007, com.l99.api.NyxApiClient.getInstance().getUserSpace(leaver).execute().body().code);

        Chat.endUnboundChatService();
        ChatLogin.signIn(next);
        CSUserSpaceAct space = Robolectric.buildActivity(CSUserSpaceAct.class,
                new Intent(DoveboxApp.getInstance(), CSUserSpaceAct.class).putExtra("account_id", leaver)).setup().get();
        Screens.until("the leaver's space", () -> space.findViewById(R.id.chat_btn_).isShown());
        Screens.tap(space.findViewById(R.id.chat_btn_));
        Intent[] opened = new Intent[1];
        Screens.until("the chat opened", () -> (opened[0] = shadowOf(space).getNextStartedActivity()) != null
                && MqPrivateChatActivity.class.getName().equals(opened[0].getComponent().getClassName()));
        MqPrivateChatActivity chat = Robolectric.buildActivity(MqPrivateChatActivity.class, opened[0]).setup().get();
        Screens.until("the input row", () -> chat.findViewById(R.id.rl_bottom).isShown());
        ((android.widget.EditText) chat.findViewById(R.id.et_sendmessage)).setText("hello again");
        Screens.tap(chat.findViewById(R.id.btn_send));
        long[] sent = new long[1];
        TestSupport.waitUntil("the message sent as the next account", () -> Chat.broker().chat().messages().stream()
                .anyMatch(m -> m.getSenderId() == next && m.getReceiverId() == leaver && (sent[0] = m.getMsgId()) > 0));
        // the app has marked it sent before the chat signs out
        TestSupport.waitUntil("the message marked sent", () -> MQTTDbOperation.getInstance().getSingleChatMsg(sent[0], leaver) != null
                && "success".equals(MQTTDbOperation.getInstance().getSingleChatMsg(sent[0], leaver).getSendMsgState()));
    }

    private static Fragment page(SettingsCenterAct settings) {
        settings.getSupportFragmentManager().executePendingTransactions();
        java.util.List<Fragment> all = settings.getSupportFragmentManager().getFragments();
        return all.isEmpty() ? null : all.get(all.size() - 1);
    }
}
