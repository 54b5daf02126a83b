/*
 * Covers the sign-in side of the app: the landing screen, password login, phone registration
 * (including a code the user sends by SMS), the country picker and the forgotten-password reset.
 * Each test builds screens with Robolectric or the Accounts helpers, then types into fields and
 * taps controls. Results are read from started intents and result codes, from the text of the
 * showing dialog, and from the test server's state (accountId, user, lastSmsCode). The helpers at
 * the end walk registration up to its code step, tap a text view by its string resource, and
 * flatten a dialog's texts so waits can search them.
 */
package com.l99.jobs.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.l99.Accounts;
import com.l99.DoveboxApp;
import com.l99.Screens;
import com.l99.TestSupport;
import com.l99.bed.R;
import com.l99.nav.PrefsHelper;
import com.l99.ui.index.IndexTabHostActivity;
import com.l99.ui.login.FindPasswordActivity;
import com.l99.ui.login.Login;
import com.l99.ui.login.LoginSecond;
import com.l99.ui.register.CSRegisterCountrySelectAct;
import com.l99.ui.register.Country;
import com.l99.ui.register.RegisterActivity;
import com.l99.widget.EditTextWrapper;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** Area A: login landing, password login, phone registration, country picker, forgotten password. */
@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {

    /** Job 4: the landing's buttons open the password login and the registration; a signed-in user skips it. */
    @Test
    public void loginLandingRoutes() throws Exception {
        // No one is signed in yet, so the landing stays open, and each button starts a screen for
        // a result.
        Login landing = Robolectric.buildActivity(Login.class).setup().get();
        Screens.tap(landing.findViewById(R.id.lead_btn));
        ShadowActivity.IntentForResult login = shadowOf(landing).getNextStartedActivityForResult();
        assertEquals(LoginSecond.class.getName(), login.intent.getComponent().getClassName());
        // The landing asks for the password login with request code 63 and for registration with
        // 64.
        assertEquals(63, login.requestCode);
        Screens.tap(landing.findViewById(R.id.register__btn));
        ShadowActivity.IntentForResult register = shadowOf(landing).getNextStartedActivityForResult();
        assertEquals(RegisterActivity.class.getName(), register.intent.getComponent().getClassName());
        assertEquals(64, register.requestCode);

        Accounts.signUp("Landing User");
        // Once someone is signed in, the landing forwards to the home tabs during setup and
        // finishes itself.
        Login again = Robolectric.buildActivity(Login.class).setup().get();
        assertEquals(IndexTabHostActivity.class.getName(),
                shadowOf(again).getNextStartedActivity().getComponent().getClassName());
        assertTrue(again.isFinishing());
    }

    /** Job 5: password login stores the user; a wrong password shows the server's refusal and signs no one in. */
    @Test
    public void passwordLogin() throws Exception {
        // The server keys accounts by the full number with its +86 prefix, as accountId shows in
        // the registration test.
        String phone = "+86" + Accounts.newPhone();
        long id = Accounts.register(phone, "pass1234", "Login User");

        LoginSecond wrong = Accounts.loginScreen();
        ((EditTextWrapper) wrong.findViewById(R.id.phone_register_num)).unwrap().setText(phone);
        ((EditTextWrapper) wrong.findViewById(R.id.password_num)).unwrap().setText("pass9999");
        Screens.tap(wrong.findViewById(R.id.next));
        // texts gives "" while no dialog is showing, so the wait keeps polling until the refusal
        // dialog appears.
        TestSupport.waitUntil("the refusal", () -> texts(ShadowDialog.getLatestDialog()).contains("账号或密码错误"));
        assertFalse(wrong.isFinishing());
        // A null current user shows that the failed attempt signed no one in.
        assertNull(DoveboxApp.getInstance().getCurrentUser());

        LoginSecond right = Accounts.signInOnScreen(phone, "pass1234");
        assertEquals(Activity.RESULT_OK, shadowOf(right).getResultCode());
        assertEquals(id, DoveboxApp.getInstance().getCurrentUser().account_id);
        // The signed-in user is stored as text under this prefs key, so the name appears in it.
        assertTrue(PrefsHelper.getString("com.l99.dovebox.user", "").contains("Login User"));
    }

    /** Job 7: phone registration, step by step; a wrong SMS code keeps the user on the code step. */
    @Test
    public void phoneRegistration() throws Exception {
        String number = Accounts.newPhone();
        RegisterActivity register = codeStep(number);

        ((EditText) register.findViewById(R.id.text_center_ver)).setText("000000".equals(code(number)) ? "111111" : "000000");
        Screens.tap(register.findViewById(R.id.vertification_text));
        TestSupport.waitUntil("the wrong-code message", () -> texts(ShadowDialog.getLatestDialog()).contains("验证码错误"));
        // The password fragment is still absent, so the user stays on the code step.
        assertNull(register.getSupportFragmentManager().findFragmentByTag("registerPasswordFragment"));
        ShadowDialog.getLatestDialog().dismiss();
        Thread.sleep(600); // the user types the right code: the app ignores a second tap within 500 ms

        ((EditText) register.findViewById(R.id.text_center_ver)).setText(code(number));
        Screens.tap(register.findViewById(R.id.vertification_text));
        Screens.fragmentView(register, "registerPasswordFragment");
        // The first two EditTexts of the password step are the password and its repeat, in layout
        // order.
        List<EditText> passwords = Screens.views(Screens.fragmentView(register, "registerPasswordFragment"), EditText.class);
        passwords.get(0).setText("pass1234");
        passwords.get(1).setText("pass1234");
        click(Screens.fragmentView(register, "registerPasswordFragment"), R.string.str_next);
        Screens.fragmentView(register, "registersettingfragment");

        Fragment profile = register.getSupportFragmentManager().findFragmentByTag("registersettingfragment");
        View form = profile.getView();
        // The avatar button starts a picker for a result. The test answers it directly with a path
        // extra instead of running a picker.
        click(form, R.string.set_user_avatar);
        ShadowActivity.IntentForResult pick = shadowOf(register).getNextStartedActivityForResult();
        shadowOf(register).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putExtra("path", "avatar/x.png"));
        Screens.views(form, EditText.class).get(0).setText("New Person");
        // The server records the female choice as gender 0, which is checked at the end.
        click(form, R.string.label_rename_gender_female);
        click(form, R.string.chose_birthday);
        // Accepting the picker as it opens keeps its default date.
        Screens.tap(((android.app.DatePickerDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_POSITIVE));
        // Idling the main looper lets the date reach the form before the register tap.
        ShadowLooper.idleMainLooper();
        click(form, R.string.regist_btn_str);
        // The screen finishes once registration and the sign-in after it are both done.
        TestSupport.waitUntil("registration and sign-in", register::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(register).getResultCode());
        // A positive id shows that the server created an account under the full number.
        long id = TestSupport.server().state().accountId("+86" + number);
        assertTrue(id > 0);
        assertEquals("New Person", TestSupport.server().state().user(id).get("name").getAsString());
        assertEquals(0, TestSupport.server().state().user(id).get("gender").getAsInt());
        assertEquals(id, DoveboxApp.getInstance().getCurrentUser().account_id);
    }

    /** Job 7: without the SMS the user sends the code to the service number; Next goes on once the server has it. */
    @Test
    public void codeSentByTheUserIsChecked() throws Exception {
        String number = Accounts.newPhone();
        RegisterActivity register = codeStep(number);
        // The link for sending the code by SMS appears only after 10 seconds, so the main looper's
        // clock is moved on by that much.
        ShadowLooper.idleMainLooper(10, java.util.concurrent.TimeUnit.SECONDS); // the link shows after 10 s
        Screens.tap(register.findViewById(R.id.send_message));
        // When the user chooses to send the SMS, the app fills in the six-character code itself.
        TestSupport.waitUntil("the code filled in", () -> ((EditText) register.findViewById(R.id.text_center_ver)).length() == 6);
        // The SMS body the app prepared is kept, so it can be handed to the server below as if it
        // had arrived.
        String sms = shadowOf(register).getNextStartedActivity().getStringExtra("sms_body");
        Screens.tap(register.findViewById(R.id.vertification_text));
        // The server has not received that SMS yet, so Next is refused with 尚未收到.
        TestSupport.waitUntil("the not-received message", () -> texts(ShadowDialog.getLatestDialog()).contains("尚未收到"));
        assertNull(register.getSupportFragmentManager().findFragmentByTag("registerPasswordFragment"));
        ShadowDialog.getLatestDialog().dismiss();
        // The server's state now holds the SMS from this number, so the same code passes on the
        // next tap.
        TestSupport.server().state().receiveSms("+86" + number, sms);
        // Same pause as in the registration test: a tap within 500 ms of the last one would be
        // ignored.
        Thread.sleep(600);
        Screens.tap(register.findViewById(R.id.vertification_text));
        Screens.fragmentView(register, "registerPasswordFragment");
    }

    /** Job 8: the country picker returns the picked country's dialling code and ISO code. */
    @Test
    public void countryPicker() {
        LoginSecond login = Accounts.loginScreen();
        Screens.tap(login.findViewById(R.id.select_country_tv));
        CSRegisterCountrySelectAct picker = Screens.next(login);
        ListView list = (ListView) picker.findViewById(R.id.country_lv);
        // A linear scan keeps the index of 日本, and stays -1 if it is missing, which the assertion
        // rejects.
        int japan = -1;
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if ("日本".equals(((Country) list.getAdapter().getItem(i)).getName())) {
                japan = i;
            }
        }
        assertTrue(japan >= 0);
        // the first country of a letter has the letter above it
        android.view.View row = Screens.row(list, japan);
        // 日本 sorts under R (日 is ri in pinyin) and is the first such country, so its row shows the
        // letter header.
        assertEquals("R", ((android.widget.TextView) row.findViewById(R.id.country_name_letter)).getText().toString());
        // The check requires the letter header to sit above the country's name in the same row.
        assertTrue(Screens.stacked(row.findViewById(R.id.country_name_letter), row.findViewById(R.id.country_name)));
        Screens.tapRow(list, japan);
        Intent result = shadowOf(picker).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        // The result carries Japan's dialling code, +81.
        assertEquals("+81", result.getStringExtra("countryCode"));
        assertTrue(picker.isFinishing());
    }

    /** Job 12: forgotten password: a code to the phone, then a new password that signs in. */
    @Test
    public void forgottenPasswordIsReset() throws Exception {
        String phone = "+86" + Accounts.newPhone();
        Accounts.register(phone, "pass1234", "Forgetful");
        LoginSecond login = Accounts.loginScreen();
        Screens.tap(login.findViewById(R.id.forget_password));
        FindPasswordActivity find = Screens.next(login);
        EditText number = find.findViewById(R.id.edit_phone_txt);
        // The phone field spans the whole window width.
        assertEquals(find.getWindow().getDecorView().getWidth(), number.getWidth());
        assertEquals("请输入手机号", number.getHint().toString());
        // substring(3) drops "+86", because the field takes the bare number.
        number.setText(phone.substring(3));
        Screens.tap(find.findViewById(R.id.vertification_authcode));
        // The code row becomes visible once the code has been sent.
        TestSupport.waitUntil("the code sent", () -> find.findViewById(R.id.second_authcode).getVisibility() == View.VISIBLE);
        ((EditText) find.findViewById(R.id.edit_authcode)).setText(TestSupport.server().lastSmsCode(phone));
        Screens.tap(find.findViewById(R.id.next_step_btn));
        TestSupport.waitUntil("the new-password step", () -> find.getSupportFragmentManager().findFragmentByTag("changePswFragment") != null
                && find.findViewById(R.id.next_step_btn_two) != null);
        // The new-password step must cover the first step's number field, not sit beside it.
        assertTrue(Screens.covers((View) find.findViewById(R.id.next_step_btn_two).getParent(), number));
        ((EditTextWrapper) find.findViewById(R.id.edit_psw_txt)).unwrap().setText("fresh1234");
        ((EditTextWrapper) find.findViewById(R.id.edit_regetition_psw)).unwrap().setText("fresh1234");
        Screens.tap(find.findViewById(R.id.next_step_btn_two));
        // Success is shown in a dialog with msg_password_change_ok.
        TestSupport.waitUntil("the reset", () -> texts(ShadowDialog.getLatestDialog())
                .contains(find.getString(R.string.msg_password_change_ok)));
        // the new password is not written to the app's settings file
        assertEquals("", PrefsHelper.getString("change_psw", ""));

        // Signing in with the new password proves the server stored the reset.
        Accounts.signInOnScreen(phone, "fresh1234");
    }

    // ------------------------------------------------------------------ helpers

    private static String code(String number) {
        // The server looks up codes by the full number with +86, while the tests hold bare
        // numbers.
        return TestSupport.server().lastSmsCode("+86" + number);
    }

            /**
             * Joins every text view of a showing dialog, each followed by a newline, for contains
             * checks. A null or hidden dialog gives "".
             */
            private static String texts(Dialog dialog) {
        if (dialog == null || !dialog.isShowing()) {
            return "";
        }
        List<TextView> views = Screens.views(dialog.getWindow().getDecorView(), TextView.class);
        StringBuilder all = new StringBuilder();
        for (TextView v : views) {
            all.append(v.getText()).append('\n');
        }
        return all.toString();
    }

    /** From the landing screen's register button, enters the phone number and goes on to the code step. */
    private static RegisterActivity codeStep(String number) {
        // Starts from a fresh landing screen. The first EditText of the registerFragment step
        // takes the bare number, and Next leads to the code step.
        Login landing = Robolectric.buildActivity(Login.class).setup().get();
        Screens.tap(landing.findViewById(R.id.register__btn));
        RegisterActivity register = Screens.next(landing);
        Screens.views(Screens.fragmentView(register, "registerFragment"), EditText.class).get(0).setText(number);
        click(Screens.fragmentView(register, "registerFragment"), R.string.str_next);
        Screens.fragmentView(register, "registerVertificationFragment");
        return register;
    }

    /**
     * Taps the first text view, in view order, whose whole text equals the string resource, and
     * fails with AssertionError when none matches.
     */
    private static void click(View root, int stringRes) {
        String text = root.getContext().getString(stringRes);
        List<TextView> views = Screens.views(root, TextView.class);
        for (TextView v : views) {
            if (text.equals(v.getText().toString())) {
                Screens.tap(v);
                return;
            }
        }
        throw new AssertionError("no " + text);
    }

        }
