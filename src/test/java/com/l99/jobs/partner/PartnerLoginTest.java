package com.l99.jobs.partner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.l99.Accounts;
import com.l99.Screens;
import com.l99.TestSupport;
import com.l99.bed.R;

import cn.v6.sdk.sixrooms.coop.V6Coop;
import cn.v6.sdk.sixrooms.ui.phone.MsgVerifyFragmentActivity;
import cn.v6.sdk.sixrooms.ui.phone.RoomActivity;
import cn.v6.sdk.sixrooms.ui.phone.UserManagerActivity;
import cn.v6.sdk.sixrooms.user.UserManager;
import cn.v6.sixrooms.utils.DeviceUtils;

import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Job 107: the partner SDK's own login, register and phone-binding screens. */
@RunWith(RobolectricTestRunner.class)
public class PartnerLoginTest {
    /**
     * The host account's id as text, set before each test; startScreen() puts it in the "rid"
     * extra, and the tests expect the entered RoomActivity to carry the same value.
     */
    private String rid;

    @Before
    public void partnerApp() {
        Partner.partnerRegistered();
        // The suffix is nanoTime modulo 100000, a number from 0 to 99999; for example, 123456789
        // gives "Host56789".
        rid = String.valueOf(Accounts.register("Host" + System.nanoTime() % 100000));
        // the partner app's own SDK init, as OnlineShowFragment makes it
        V6Coop.getInstance().init(Robolectric.buildActivity(Activity.class).setup().get(), Partner.COOP,
                Partner.APP_ID, Partner.SECRET);
    }

    @Test
    public void registeringOnTheSdkScreenSignsTheNewAccountInAndEntersTheRoom() {
        // The returned intent is whatever the form started after the register screen finished.
        Intent room = register("lily_" + System.nanoTime() % 100000, "pass123");
        assertEquals(RoomActivity.class.getName(), room.getComponent().getClassName());
        assertEquals(rid, room.getStringExtra("rid"));
        // Finds the stored passport by the alias the SDK now holds, then compares the ids.
        JsonObject stored = passport(UserManager.getUser().getAlias());
        assertEquals(stored.get("id").getAsString(), UserManager.getUser().getId());
        // the credential the SDK keeps is one the coop calls accept for this account
        assertEquals(stored.get("id").getAsString(),
                TestSupport.server().state().partnerUidOf(DeviceUtils.getToken(RuntimeEnvironment.getApplication())));
    }

    @Test
    public void anAccountWithoutAPhoneBindsOneBySmsBeforeItEnters() {
        String name = "mona_" + System.nanoTime() % 100000;
        // The fresh account has no phone, so logging in with it leads to the binding screen rather
        // than the room.
        register(name, "pass123");
        UserManagerActivity screen = login(name, "pass123");
        Intent bind = waitStarted(screen);
        assertEquals("bundle", bind.getStringExtra("from"));

        // Built from the started intent, so the screen receives the "from" extra that chooses its
        // binding mode.
        MsgVerifyFragmentActivity verify = Robolectric.buildActivity(MsgVerifyFragmentActivity.class, bind).setup().get();
        // nothing is being sent yet: the sending hint stays hidden
        assertFalse(verify.findViewById(R.id.tv_loadingHint).isShown());
        String phone = Accounts.newPhone();
        ((EditText) verify.findViewById(R.id.et_bundle_phone_number)).setText(phone);
        tap(verify.findViewById(R.id.tv_right));
        // Submitting the number first asks for confirmation in a dialog; the code is sent only
        // after this click.
        Screens.clickInDialog(text(R.string.bundle_phone_confirm));
        // the number is accepted and a code sent to it; the code page asks for it
        TestSupport.waitUntil("the code page", () -> find(verify.getWindow().getDecorView(), EditText.class,
                text(R.string.bundle_phone_please_input_verify)) != null);
        edit(verify, text(R.string.bundle_phone_please_input_verify)).setText(TestSupport.server().lastSmsCode(phone));
        tap(button(verify, text(R.string.bundle_phone_submit)));
        TestSupport.waitUntil("the bound phone", () -> ShadowDialog.getLatestDialog() != null
                && Screens.shownIn(ShadowDialog.getLatestDialog().getWindow().getDecorView())
                        .contains(text(R.string.bundle_phone_success_msg)));
        assertEquals(phone, passport(name).get("phone").getAsString());
        Screens.clickInDialog(text(R.string.confirm));
        // Confirming the success dialog closes the SMS screen with its result.
        assertTrue(verify.isFinishing());

        // Because the two activities were built separately, the test passes the SMS screen's
        // result back to the login screen by hand.
        shadowOf(screen).receiveResult(bind, shadowOf(verify).getResultCode(), shadowOf(verify).getResultIntent());
        assertEquals(RoomActivity.class.getName(), waitStarted(screen).getComponent().getClassName());
        assertEquals(name, UserManager.getUser().getAlias());
    }

    @Test
    public void aLoginFromAnotherDeviceIsCheckedBySmsToTheBoundPhone() {
        String name = "nina_" + System.nanoTime() % 100000;
        register(name, "pass123");
        String phone = Accounts.newPhone();
        JsonObject user = passport(name);
        // Edits the stored passport in place, under the state's lock, so that the account gets a
        // bound phone without going through binding.
        synchronized (TestSupport.server().state()) {
            user.addProperty("phone", phone);
        }
        // Clearing both the SDK user and the stored device token, and giving the phone a new
        // device id, makes the next login come from an unknown device.
        UserManager.clearUser();
        DeviceUtils.clear(RuntimeEnvironment.getApplication());
        // another phone: its own device id
        shadowOf((TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE))
                .setDeviceId("860000000000042");

        UserManagerActivity screen = login(name, "pass123");
        TestSupport.waitUntil("the device question", () -> ShadowDialog.getLatestDialog() != null
                && Screens.shownIn(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(text(R.string.get_verify)));
        Screens.clickInDialog(text(R.string.get_verify));
        Intent check = waitStarted(screen);
        assertEquals("login", check.getStringExtra("from"));

        MsgVerifyFragmentActivity verify = Robolectric.buildActivity(MsgVerifyFragmentActivity.class, check).setup().get();
        tap(button(verify, text(R.string.bundle_phone_get_verify)));
        TestSupport.waitUntil("the code sent to the bound phone", () -> TestSupport.server().lastSmsCode(phone) != null);
        // The typed code is always different from the one sent: if "000000" was sent, "111111" is
        // typed, and otherwise "000000".
        edit(verify, text(R.string.bundle_phone_please_input_verify)).setText("000000".equals(
                TestSupport.server().lastSmsCode(phone)) ? "111111" : "000000");
        tap(button(verify, text(R.string.bundle_phone_submit)));
        // a wrong code is refused, in a dialog titled 提示, and nobody is signed in
        TestSupport.waitUntil("the refusal", () -> Screens.shownIn(ShadowDialog.getLatestDialog().getWindow().getDecorView())
                .contains("验证码错误"));
        assertTrue(Screens.shownIn(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("提示"));
        // No user may be set after a refused code.
        assertNull(UserManager.getUser());
        Screens.clickInDialog(text(R.string.confirm));

        // The second try uses the real code, which must sign in and record the new device.
        edit(verify, text(R.string.bundle_phone_please_input_verify)).setText(TestSupport.server().lastSmsCode(phone));
        tap(button(verify, text(R.string.bundle_phone_submit)));
        TestSupport.waitUntil("the signed-in user", () -> UserManager.getUser() != null);
        assertEquals(name, UserManager.getUser().getAlias());
        // The new device id has to appear in the passport's device list once the check succeeds.
        assertTrue(passport(name).getAsJsonArray("devices").toString().contains("860000000000042"));
        Screens.clickInDialog(text(R.string.confirm));
        shadowOf(screen).receiveResult(check, shadowOf(verify).getResultCode(), shadowOf(verify).getResultIntent());
        assertEquals(RoomActivity.class.getName(), waitStarted(screen).getComponent().getClassName());
    }

    @Test
    public void aWrongPasswordOrATakenNameIsRefused() {
        String name = "olga_" + System.nanoTime() % 100000;
        register(name, "pass123");
        UserManager.clearUser();
        // Logs in with the right name and a wrong password.
        UserManagerActivity screen = login(name, "wrong99");
        TestSupport.waitUntil("the refusal", () -> ShadowDialog.getLatestDialog() != null
                && Screens.shownIn(ShadowDialog.getLatestDialog().getWindow().getDecorView())
                        .contains(text(R.string.tip_login_unsuccessful_str)));
        // A refused login starts no screen.
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertNull(UserManager.getUser());

        // A snapshot of the passport's JSON; comparing it after the taken-name attempt shows that
        // the attempt left the account unchanged.
        String before = passport(name).toString();
        UserManagerActivity again = startScreen();
        fillRegister(again, name, "other12");
        TestSupport.waitUntil("the name taken", () -> ShadowDialog.getLatestDialog() != null
                && Screens.shownIn(ShadowDialog.getLatestDialog().getWindow().getDecorView())
                        .contains(text(R.string.tip_regist_user_occupied_title)));
        // Same JSON text as before: the second registration under this name wrote nothing.
        assertEquals(before, passport(name).toString());
    }

    // ---------------------------------------------------------------- steps on the screens

    private UserManagerActivity startScreen() {
        return startScreen(rid);
    }

    private static UserManagerActivity startScreen(String rid) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserManagerActivity.class).putExtra("rid", rid);
        UserManagerActivity screen = Robolectric.buildActivity(UserManagerActivity.class, intent).setup().get();
        // Lets the screen's startup work finish before the caller looks for views.
        Screens.settle();
        return screen;
    }

    private Intent register(String name, String password) {
        return register(rid, name, password);
    }

    /** Registers on the SDK's register form (room rid); returns the screen the form started once signed in. */
    static Intent register(String rid, String name, String password) {
        UserManagerActivity screen = startScreen(rid);
        fillRegister(screen, name, password);
        // The screen finishes once registration and sign-in are done; only then are the passport
        // and the started screen checked.
        TestSupport.waitUntil("the registration", () -> screen.isFinishing());
        assertNotNull(passport(name));
        return waitStarted(screen);
    }

    private static void fillRegister(UserManagerActivity screen, String name, String password) {
        // The same 850 ms wait as tap(), so that the click on the register tab gets past the SDK's
        // repeated-tap guard.
        pause();
        // Switches the screen to its register form, and Screens.settle() lets the form show before
        // its fields are filled.
        Screens.clickText(screen.getWindow().getDecorView(), text(R.string.regist_btn_str));
        Screens.settle();
        ((EditText) screen.findViewById(R.id.et_username)).setText(name);
        ((EditText) screen.findViewById(R.id.et_password)).setText(password);
        // the user typed in the password field last
        shadowOf(screen).setCurrentFocus(screen.findViewById(R.id.et_password));
        // The register button's tap goes through directly: the pause before the tab click already
        // left the form's fields ready.
        Screens.tap(screen.findViewById(R.id.but_register));
    }

    private UserManagerActivity login(String name, String password) {
        UserManagerActivity screen = startScreen();
        // Fields are found by their hint text, because the login form is looked up by what it
        // shows.
        edit(screen, text(R.string.pad_login_user_hint_str)).setText(name);
        edit(screen, text(R.string.pad_login_pws_hint_str)).setText(password);
        tap(button(screen, text(R.string.login_btn_str)));
        return screen;
    }

    /** A tap after the SDK's double-tap guard (800 ms of real time since the last tap) let it through. */
    private static void tap(View v) {
        pause();
        Screens.tap(v);
    }

    private static void pause() {
        try {
            // 850 ms is more than the 800 ms guard, so the tap that follows counts.
            Thread.sleep(850);
        } catch (InterruptedException e) {
            // An interrupted sleep fails the test instead of letting an early tap be ignored.
            throw new AssertionError(e);
        }
        Screens.settle();
    }

    private static Intent waitStarted(Activity screen) {
        // Peeking waits without consuming the intent; getNextStartedActivity then removes it, so a
        // later call to waitStarted sees only the screen started after it.
        TestSupport.waitUntil("the next screen", () -> shadowOf(screen).peekNextStartedActivity() != null);
        return shadowOf(screen).getNextStartedActivity();
    }

    private static JsonObject passport(String name) {
        Map<String, JsonObject> users = TestSupport.stored("partnerUsers");
        // Gives null when no account with that name has been stored.
        return users.get("passport/" + name);
    }

    private static String text(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    private static EditText edit(Activity screen, String hint) {
        // The cast holds because found() only returns a view that is an instance of the requested
        // type.
        return (EditText) found(screen, EditText.class, hint);
    }

    private static Button button(Activity screen, String label) {
        return (Button) found(screen, Button.class, label);
    }

    private static View found(Activity screen, Class<?> type, String text) {
        View v = find(screen.getWindow().getDecorView(), type, text);
        if (v == null) {
            // The failure names the view type and the text that were searched for, so a changed
            // label shows up in the message.
            throw new AssertionError("no " + type.getSimpleName() + " showing " + text);
        }
        return v;
    }

    /** The view of this type whose text or hint is the given one. */
    private static View find(View v, Class<?> type, String text) {
        // Matches either the text or the hint. The cast to TextView holds for the types passed
        // here, EditText and Button, which are both TextView subclasses.
        if (type.isInstance(v) && (text.equals(String.valueOf(((android.widget.TextView) v).getText()))
                || text.equals(String.valueOf(((android.widget.TextView) v).getHint())))) {
            return v;
        }
        // A depth-first search in child order that returns the first match; views that are not
        // ViewGroups end the loop at once.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View f = find(((ViewGroup) v).getChildAt(i), type, text);
            if (f != null) {
                return f;
            }
        }
        // Null when no view in the subtree matches, which lets the wait conditions keep polling.
        return null;
    }
}
