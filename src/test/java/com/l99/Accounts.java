package com.l99;

import com.google.gson.Gson;
import com.l99.api.NyxApiClient;
import com.l99.api.ServiceClient;
import com.l99.bed.R;
import com.l99.dovebox.common.data.dto.Response;
import com.l99.nav.PrefsHelper;
import com.l99.nyx.data.NYXResponse;
import com.l99.nyx.data.dto.NYXUser;
import com.l99.ui.login.LoginSecond;
import com.l99.widget.EditTextWrapper;

import java.util.concurrent.atomic.AtomicLong;

import org.robolectric.Robolectric;

/**
 * Accounts made the way the app makes them: a phone is verified and registered through the
 * registration steps' own client calls against the stand-in server (the code read from its SMS
 * hook), and signed in by the password login, the user stored as LoginSecond.saveUserSession
 * stores it, or by driving the LoginSecond screen itself.
 */
public final class Accounts {
    public static final String PASSWORD = "secret1";

    private static final AtomicLong PHONES = new AtomicLong(13900000000L + (System.nanoTime() / 1000 % 1000000L) * 100);

    private Accounts() {
    }

    /** A phone number no account uses yet (the server keeps its accounts for the whole run). */
    public static String newPhone() {
        return String.valueOf(PHONES.incrementAndGet());
    }

    /** Registers an account as the registration steps do: code sent, code checked, account made; returns its id. */
    public static long register(String phone, String password, String name) {
        try {
            NyxApiClient api = NyxApiClient.getInstance();
            ok(api.sendVerifyCode(20, phone, "86").execute().body(), "the code for " + phone);
            String code = TestSupport.server().lastSmsCode(phone);
            ok(api.verifyPhoneCode(phone, code, "86").execute().body(), "the code check of " + phone);
            ok(api.registerAccount("86", phone, name, password, 1, "avatar/" + phone + ".jpg", "1990-01-01",
                    null, null, null).execute().body(), "registering " + name);
        } catch (java.io.IOException e) {
            throw new AssertionError("registering " + name, e);
        }
        long id = TestSupport.server().state().accountId(phone);
        if (id == 0) {
            throw new AssertionError("the server did not register " + name);
        }
        return id;
    }

    /** A new account with this nickname and the test password; returns its account id. */
    public static long register(String name) {
        return register(newPhone(), PASSWORD, name);
    }

    /** A new account, signed in; returns its account id. */
    public static long signUp(String name) {
        long id = register(name);
        signIn(id);
        return id;
    }

    /** Signs an account in by its id (its long number) with the test password. */
    public static NYXUser signIn(long accountId) {
        return signIn(String.valueOf(10_000_000L + accountId));
    }

    /** Signs in with the password login (phone or long number) and stores the user as the login screen does. */
    public static NYXUser signIn(String account) {
        try {
            NYXResponse r = NyxApiClient.getInstance().login("86", account, PASSWORD, false).execute().body();
            if (r == null || r.data == null || r.data.user == null) {
                throw new AssertionError("login failed for " + account + ": " + (r == null ? null : r.message));
            }
            PrefsHelper.putString("com.l99.dovebox.user", new Gson().toJson(r.data.user));
            PrefsHelper.commit();
            DoveboxApp.getInstance().updateUser(r.data.user);
            ServiceClient.reset();
            return r.data.user;
        } catch (java.io.IOException e) {
            throw new AssertionError("signing in " + account, e);
        }
    }

    /** The password login screen, opened with the login button of the landing the app shows no one signed in. */
    public static LoginSecond loginScreen() {
        com.l99.ui.login.Login landing = Robolectric.buildActivity(com.l99.ui.login.Login.class).setup().get();
        Screens.tap(landing.findViewById(R.id.lead_btn));
        return Screens.next(landing);
    }

    /** Signs in on the app's password login screen; returns the screen (finished when signed in). */
    public static LoginSecond signInOnScreen(String phone, String password) {
        LoginSecond login = loginScreen();
        ((EditTextWrapper) login.findViewById(R.id.phone_register_num)).unwrap().setText(phone);
        ((EditTextWrapper) login.findViewById(R.id.password_num)).unwrap().setText(password);
        Screens.tap(login.findViewById(R.id.next));
        TestSupport.waitUntil("the sign-in", () -> login.isFinishing());
        if (DoveboxApp.getInstance().getCurrentUser() == null) {
            throw new AssertionError("the login screen stored no user");
        }
        return login;
    }

    private static void ok(Response body, String what) {
        if (body == null || !body.isSuccess()) {
            throw new AssertionError(what + ": " + (body == null ? "no answer" : "code " + body.code));
        }
    }
}
