package com.l99.jobs.shop;

import com.google.gson.Gson;
import com.l99.DoveboxApp;
import com.l99.TestSupport;
import com.l99.api.NyxApiClient;
import com.l99.api.ServiceClient;
import com.l99.nav.PrefsHelper;
import com.l99.nyx.data.NYXResponse;
import com.l99.nyx.data.dto.NYXUser;

import java.util.concurrent.atomic.AtomicInteger;

import standin.server.ApiState;

/**
 * Accounts made the way the app makes them: SMS code, check, register through the app's own
 * client, then the password login whose user is stored as LoginSecond.saveUserSession stores it.
 */
public final class Accounts {

    private static final AtomicInteger SEQ = new AtomicInteger((int) (System.nanoTime() % 100000));

    private Accounts() {
    }

    public static ApiState state() {
        return TestSupport.server().state();
    }

    /** Registers a new account (not signed in); returns its phone number. */
    public static String register(String name) {
        String phone = String.format("139%08d", SEQ.incrementAndGet());
        try {
            NyxApiClient c = NyxApiClient.getInstance();
            c.postVerifyCode(20, phone, "86").execute();
            c.checkVerifyCode(phone, state().lastSmsCode(phone), "86").execute();
            c.registerAccount("86", phone, name, "secret1", 1, "", "1990-01-01", null, null, null).execute();
        } catch (Exception e) {
            throw new AssertionError("registering " + name, e);
        }
        if (state().accountId(phone) == 0) {
            throw new AssertionError("the server did not register " + name);
        }
        return phone;
    }

    /** Signs in with the app's password login and stores the user as the login screen does. */
    public static NYXUser signIn(String phone) {
        try {
            NYXResponse response = NyxApiClient.getInstance().login("86", phone, "secret1", false).execute().body();
            PrefsHelper.putString("com.l99.dovebox.user", new Gson().toJson(response.data.user));
            PrefsHelper.commit();
            DoveboxApp.getInstance().updateUser(response.data.user);
            ServiceClient.reset();
            // the IM sign-in the app makes before chatting (a gift sent also goes out as a chat message)
            com.l99.bedutils.im.ImInitializer.init();
            return response.data.user;
        } catch (Exception e) {
            throw new AssertionError("signing in " + phone, e);
        }
    }

    /** A new account, signed in. */
    public static NYXUser signedIn(String name) {
        return signIn(register(name));
    }

    /** The texts of the latest toast (the app's CustomToast shows its own view). */
    public static String toastText() {
        android.widget.Toast toast = org.robolectric.shadows.ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        if (toast.getView() == null) {
            return org.robolectric.shadows.ShadowToast.getTextOfLatestToast();
        }
        StringBuilder b = new StringBuilder();
        collect(toast.getView(), b);
        return b.toString();
    }

    private static void collect(android.view.View v, StringBuilder b) {
        if (v instanceof android.widget.TextView) {
            b.append(((android.widget.TextView) v).getText());
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                collect(((android.view.ViewGroup) v).getChildAt(i), b);
            }
        }
    }

    /** Builds a longbi order of the account through the app's client and has the test pay it. */
    public static void payForLongbi(int rechargeId) {
        try {
            long me = DoveboxApp.getInstance().getUser_2().account_id;
            com.l99.dovebox.common.data.dto.Response order =
                    NyxApiClient.getInstance().buildLongbi(me, "0", "0", "5", rechargeId).execute().body();
            state().payOrder(order.data.order_id);
        } catch (Exception e) {
            throw new AssertionError("paying for longbi", e);
        }
    }
}
