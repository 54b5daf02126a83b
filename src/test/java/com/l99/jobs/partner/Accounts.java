package com.l99.jobs.partner;

import com.google.gson.Gson;
import com.l99.DoveboxApp;
import com.l99.TestSupport;
import com.l99.api.NyxApiClient;
import com.l99.api.ServiceClient;
import com.l99.nav.PrefsHelper;
import com.l99.nyx.data.NYXResponse;

import cn.v6.sdk.sixrooms.config.ApiConfig;

import java.util.concurrent.atomic.AtomicLong;

import org.robolectric.RuntimeEnvironment;

/**
 * Accounts made and signed in the way the app does (SMS code, register, password login, stored
 * session), hosts that go live through the app's own live calls, and the partner the app's
 * OnlineShowFragment initialises the SDK with.
 */
public final class Accounts {
    /** The coop / app id / secret OnlineShowFragment hands V6Coop.init. */
    public static final String COOP = "COOP_ID";
    public static final String APP_ID = "APP_ID";
    public static final String SECRET = "APP_SECRET";

    private static final AtomicLong PHONES = new AtomicLong(13600000000L + (System.nanoTime() % 1000000L) * 100);

    private Accounts() {
    }

    /** A new account, signed in; returns its account id. */
    public static long signUp(String name) throws Exception {
        String phone = String.valueOf(PHONES.incrementAndGet());
        NyxApiClient api = NyxApiClient.getInstance();
        api.sendSmsCode(phone, "86").execute();
        api.checkVerifyCode(phone, TestSupport.server().lastSmsCode(phone), "86").execute();
        api.registerAccount("86", phone, name, "secret1", 1, "", "1990-01-01", null, null, null).execute();
        long id = TestSupport.server().state().accountId(phone);
        signIn(id);
        return id;
    }

    /** Signs the account in as LoginSecond does (stored user, reset client). */
    public static void signIn(long accountId) throws Exception {
        NYXResponse r = NyxApiClient.getInstance().login("86", String.valueOf(10_000_000L + accountId), "secret1", false)
                .execute().body();
        if (r == null || r.data == null || r.data.user == null) {
            throw new AssertionError("login failed for " + accountId);
        }
        PrefsHelper.putString("com.l99.dovebox.user", new Gson().toJson(r.data.user));
        PrefsHelper.commit();
        DoveboxApp.getInstance().updateUser(r.data.user);
        ServiceClient.reset();
    }

    /** A new host who signs up for shows and goes live (left signed in); returns the host's id. */
    public static long liveHost(String name) throws Exception {
        long id = signUp(name);
        NyxApiClient api = NyxApiClient.getInstance();
        api.saveLiveSign(name, "11010519900101123X", "13600000000", "", "", 1).execute();
        api.startLive(name + "'s show", "").execute();
        return id;
    }

    /** The partner the app's SDK init names, known to the partner API. */
    public static void partnerRegistered() {
        TestSupport.server().state().registerPartner(COOP, APP_ID, SECRET);
        // the SDK's own setting for its API host (read by V6Coop.init)
        ApiConfig.save(RuntimeEnvironment.getApplication(), TestSupport.server().getBaseUrl());
    }

    /** What the stand-in server stores under one of its state's fields (read under its lock). */
    @SuppressWarnings("unchecked")
    public static <T> T stored(String field) {
        Object state = TestSupport.server().state();
        synchronized (state) {
            try {
                java.lang.reflect.Field f = state.getClass().getDeclaredField(field);
                f.setAccessible(true);
                return (T) f.get(state);
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(field, e);
            }
        }
    }
}
