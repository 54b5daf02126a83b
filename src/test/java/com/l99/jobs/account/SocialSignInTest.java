package com.l99.jobs.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.l99.DoveboxApp;
import com.l99.Screens;
import com.l99.TestSupport;
import com.l99.bed.R;
import com.l99.dialog_frag.BindPhoneDialogFragment;
import com.l99.nav.PrefsHelper;
import com.l99.nyx.data.dto.NYXUser;
import com.l99.ui.index.IndexTabHostActivity;
import com.l99.ui.login.Login;
import com.l99.ui.post.activity.PublishBroadcastActivity;
import com.l99.ui.register.RegisterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** Job 6 (QQ / WeChat / Weibo sign-in) and job 14 (the bind-phone gate and binding with an SMS code). */
@RunWith(RobolectricTestRunner.class)
public class SocialSignInTest {

    private static Login landing() {
        return Robolectric.buildActivity(Login.class).setup().get();
    }

    /** The landing signed in with Weibo, and the profile step it opened for a new account. */
    private Login weiboLanding;
    private Intent profileStep;

    /** The Weibo client is on the device: its sign-on screen answers the landing with this uid and token. */
    private NYXUser signInWithWeibo(String uid) {
        PackageInfo weibo = new PackageInfo();
        weibo.packageName = "com.sina.weibo";
        shadowOf(DoveboxApp.getInstance().getPackageManager()).installPackage(weibo);
        Login login = landing();
        Screens.tap(login.findViewById(R.id.wb_login));
        ShadowActivity.IntentForResult sso = shadowOf(login).getNextStartedActivityForResult();
        assertEquals("com.sina.weibo.SSOActivity", sso.intent.getComponent().getClassName());
        assertEquals(login.getPackageName(), sso.intent.getStringExtra("packagename"));
        shadowOf(login).receiveResult(sso.intent, Activity.RESULT_OK,
                new Intent().putExtra("uid", uid).putExtra("access_token", "token-" + uid).putExtra("expires_in", "3600"));
        Screens.until("the Weibo account signed in", () -> DoveboxApp.getInstance().getCurrentUser() != null);
        // the new account has no photo yet: the profile step of the registration follows
        Screens.until("the profile step", () -> {
            Intent next = shadowOf(login).getNextStartedActivity();
            profileStep = next;
            return next != null && RegisterActivity.class.getName().equals(next.getComponent().getClassName());
        });
        weiboLanding = login;
        return DoveboxApp.getInstance().getCurrentUser();
    }

    /** The post screen firstPost opened. */
    private PublishBroadcastActivity post;

    /** The post screen opened, "first words" typed and 发布 tapped; returns the bind-phone dialog it shows (null if none). */
    private BindPhoneDialogFragment firstPost() {
        post = Robolectric.buildActivity(PublishBroadcastActivity.class).setup().get();
        ((EditText) post.findViewById(R.id.post_content)).setText("first words");
        Screens.clickText(post.getWindow().getDecorView(), "发布");
        Screens.settle();
        return (BindPhoneDialogFragment) post.getSupportFragmentManager()
                .findFragmentByTag(BindPhoneDialogFragment.class.getSimpleName());
    }

    /** Job 6: each sign-in is handed to its SDK; a cancel, a missing client and a failure sign no one in. */
    @Test
    public void socialSignInsHandleCancelAndMissingClients() {
        Login login = landing();
        Screens.tap(login.findViewById(R.id.qq_login));
        Screens.until("the QQ cancel", () -> login.getString(R.string.third_login_cancel).equals(Screens.toastText()));

        Screens.tap(login.findViewById(R.id.wx_login));
        Screens.until("no WeChat", () -> login.getString(R.string.no_weixin_tip).equals(Screens.toastText()));

        Screens.tap(login.findViewById(R.id.wb_login));
        Screens.until("no Weibo", () -> login.getString(R.string.third_login_failed).equals(Screens.toastText()));
        assertNull(shadowOf(login).getNextStartedActivity());
        assertNull(DoveboxApp.getInstance().getCurrentUser());
        assertFalse(login.isFinishing());
    }

    /** Job 6: a Weibo authorization unknown to the server registers a new account and binds it; the next one signs in to it. */
    @Test
    public void weiboSignInRegistersOnceThenSignsIn() {
        String uid = "wb" + System.nanoTime();
        NYXUser first = signInWithWeibo(uid);
        Long bound = TestSupport.<java.util.Map<String, Long>>stored("thirdAccounts").get("1:" + uid);
        assertEquals(bound.longValue(), first.account_id);
        assertTrue(PrefsHelper.getString("com.l99.dovebox.user", "").contains(String.valueOf(first.long_no)));

        DoveboxApp.getInstance().setUser((NYXUser) null);
        NYXUser again = signInWithWeibo(uid);
        assertEquals(first.account_id, again.account_id);
        assertEquals(1, TestSupport.<java.util.Map<String, Long>>stored("thirdAccounts").values().stream()
                .filter(id -> id == first.account_id).count());
    }

    /** Job 6: a phone bind sent without the account's credential (as the profile step once left it) is refused, and nothing is bound. */
    @Test
    public void bindWithoutTheCredentialIsRefused() {
        NYXUser me = signInWithWeibo("wb" + System.nanoTime());
        me.password = null;
        DoveboxApp.getInstance().setUser(me);
        android.view.View dialog = firstPost().getView();
        String number = com.l99.Accounts.newPhone();
        ((EditText) dialog.findViewById(R.id.phone_number_et)).setText(number);
        Screens.tap(dialog.findViewById(R.id.repeat_tv));
        Screens.until("the code sent", () -> TestSupport.server().lastSmsCode("+86" + number) != null);
        ((EditText) dialog.findViewById(R.id.text_center_ver)).setText(TestSupport.server().lastSmsCode("+86" + number));
        Screens.tap(dialog.findViewById(R.id.complete));
        Screens.until("the refusal", () -> "身份验证失败，请重新登录".equals(Screens.toastText()));
        assertNull(DoveboxApp.getInstance().getCurrentUser().mobile_phone);
        assertFalse(TestSupport.server().state().user(me.account_id).has("mobile_phone"));
    }

    /**
     * Job 6: the new Weibo account's profile step shows the avatar picked as its picture, and once
     * saved the account stays signed in: the home page's calls pass (the day's sign-in pays its 10 bed points).
     */
    @Test
    public void weiboProfileStepKeepsTheAccountSignedIn() {
        String avatar = AccountSteps.upload("avatar", 0xff3388cc);
        signInWithWeibo("wb" + System.nanoTime());
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class, profileStep).setup().get();
        android.view.View form = Screens.fragmentView(register, "registersettingfragment");
        Screens.clickText(form, register.getString(R.string.set_user_avatar));
        ShadowActivity.IntentForResult toPictures = shadowOf(register).getNextStartedActivityForResult();
        Activity pictures = Robolectric.buildActivity(com.l99.ui.register.CSInternetPictures.class, toPictures.intent).setup().get();
        android.widget.GridView grid = Screens.views(pictures.getWindow().getDecorView(), android.widget.GridView.class).get(0);
        final int[] at = {-1};
        Screens.until("the avatar in the gallery", () -> {
            for (int i = 0; grid.getAdapter() != null && i < grid.getAdapter().getCount(); i++) {
                at[0] = avatar.equals(grid.getAdapter().getItem(i)) ? i : at[0];
            }
            return at[0] >= 0;
        });
        Screens.tapRow(grid, at[0]);
        shadowOf(register).receiveResult(toPictures.intent, shadowOf(pictures).getResultCode(), shadowOf(pictures).getResultIntent());
        // the picked avatar shows as a picture above its label, not as its path
        Screens.settle();
        java.util.List<android.widget.ImageView> pictureViews = Screens.views(form, android.widget.ImageView.class);
        android.view.View label = Screens.shownText(form, register.getString(R.string.set_user_avatar));
        assertTrue(Screens.stacked(pictureViews.get(pictureViews.size() - 1), label));
        assertFalse(Screens.shownIn(form).contains(avatar));
        Screens.views(form, EditText.class).get(0).setText("Weibo Newcomer");
        Screens.clickText(form, register.getString(R.string.label_rename_gender_male));
        Screens.clickText(form, register.getString(R.string.chose_birthday));
        Screens.tap(((android.app.DatePickerDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog())
                .getButton(android.content.DialogInterface.BUTTON_POSITIVE));
        Screens.settle();
        Screens.clickText(form, register.getString(R.string.regist_btn_str));
        Screens.until("the profile saved", register::isFinishing);
        shadowOf(weiboLanding).receiveResult(profileStep, shadowOf(register).getResultCode(), shadowOf(register).getResultIntent());

        android.widget.TextView points = Screens.home(4).findViewById(R.id.id_settings_bed_point);
        Screens.until("the day's sign-in paid", () -> "10".equals(points.getText().toString()));
        assertEquals("Weibo Newcomer", DoveboxApp.getInstance().getCurrentUser().name);
    }

    /** Job 14: an account without a phone is stopped at the gate until it binds one with the SMS code. */
    @Test
    public void bindPhoneGateStopsPostingUntilAPhoneIsBound() {
        NYXUser me = signInWithWeibo("wb" + System.nanoTime());
        BindPhoneDialogFragment bind = firstPost();
        assertNotNull("the bind-phone dialog", bind);
        assertTrue(TestSupport.server().state().broadcasts().stream().noneMatch(b -> b.get("account_id").getAsLong() == me.account_id));

        String number = com.l99.Accounts.newPhone();
        android.view.View dialog = bind.getView();
        // a readable dialog: its title, then the country, the number and the code, each with its hint
        EditText phone = dialog.findViewById(R.id.phone_number_et);
        assertTrue(Screens.shownIn(dialog).contains("绑定手机") && "请输入手机号".equals(phone.getHint().toString()));
        assertTrue(Screens.stacked(dialog.findViewById(R.id.bind_phone_countey), phone, dialog.findViewById(R.id.text_center_ver)));
        // the country picked (job 8) shows in the dialog and its code is the one bound
        Screens.tap(dialog.findViewById(R.id.bind_phone_country_rl));
        ShadowActivity.IntentForResult ask = shadowOf(post).getNextStartedActivityForResult();
        Activity picker = Robolectric.buildActivity(com.l99.ui.register.CSRegisterCountrySelectAct.class, ask.intent).setup().get();
        android.widget.ListView countries = picker.findViewById(R.id.country_lv);
        Screens.tapRow(countries, Screens.positionShowing(countries, "日本"));
        shadowOf(post).receiveResult(ask.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertEquals("日本(+81)", ((android.widget.TextView) dialog.findViewById(R.id.bind_phone_countey)).getText().toString());
        // no number typed yet: refused, and no code is asked for the bare country code
        Screens.tap(dialog.findViewById(R.id.repeat_tv));
        Screens.until("the empty number refused", () -> "手机号不能为空".equals(Screens.toastText()));
        assertNull(TestSupport.server().lastSmsCode("+81"));
        phone.setText(number);
        Screens.tap(dialog.findViewById(R.id.repeat_tv));
        Screens.until("the code sent", () -> TestSupport.server().lastSmsCode("+81" + number) != null);
        ((EditText) dialog.findViewById(R.id.text_center_ver)).setText("000000".equals(TestSupport.server().lastSmsCode("+81" + number)) ? "111111" : "000000");
        Screens.tap(dialog.findViewById(R.id.complete));
        Screens.until("the refusal", () -> "验证码错误".equals(Screens.toastText()));
        assertNull(DoveboxApp.getInstance().getCurrentUser().mobile_phone);

        ((EditText) dialog.findViewById(R.id.text_center_ver)).setText(TestSupport.server().lastSmsCode("+81" + number));
        Screens.tap(dialog.findViewById(R.id.complete));
        Screens.until("the phone bound", () -> DoveboxApp.getInstance().getCurrentUser().mobile_phone != null);
        assertEquals("+81" + number, DoveboxApp.getInstance().getCurrentUser().mobile_phone);
        JsonObject stored = TestSupport.server().state().user(me.account_id);
        assertEquals("+81" + number, stored.get("mobile_phone").getAsString());
        assertEquals(me.account_id, TestSupport.server().state().accountId("+81" + number));

        Screens.clickText(post.getWindow().getDecorView(), "发布");
        Screens.until("the broadcast", () -> TestSupport.server().state().broadcasts().stream()
                .anyMatch(b -> b.get("account_id").getAsLong() == me.account_id));
    }
}
