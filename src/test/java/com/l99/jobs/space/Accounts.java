package com.l99.jobs.space;

import com.google.gson.Gson;
import com.l99.DoveboxApp;
import com.l99.api.NyxApiClient;
import com.l99.api.ServiceClient;
import com.l99.nyx.data.NYXResponse;
import com.l99.nav.PrefsHelper;
import com.l99.TestSupport;

import java.util.concurrent.atomic.AtomicLong;

/** Accounts made and signed in the way the app does: SMS code, register, password login, stored session. */
public final class Accounts {

    private static final AtomicLong PHONES = new AtomicLong(13700000000L + (System.nanoTime() % 1000000L) * 100);

    private Accounts() {
    }

    /** Registers a new phone account through the app's client calls and returns its account id. */
    public static long register(String name) throws Exception {
        String phone = String.valueOf(PHONES.incrementAndGet());
        NyxApiClient api = NyxApiClient.getInstance();
        ok(api.sendSmsCode(phone, "86").execute().body());
        String code = TestSupport.server().lastSmsCode(phone);
        ok(api.checkVerifyCode(phone, code, "86").execute().body());
        ok(api.registerAccount("86", phone, name, "secret1", 1, "", "1990-01-01", null, null, null).execute().body());
        return TestSupport.server().state().accountId(phone);
    }

    /** Signs the account in as the app's LoginSecond does (stored user, reset client). */
    public static void signIn(long accountId) throws Exception {
        String longNo = String.valueOf(10_000_000L + accountId);
        NYXResponse r = NyxApiClient.getInstance().login("86", longNo, "secret1", false).execute().body();
        if (r == null || r.data == null || r.data.user == null) {
            throw new AssertionError("login failed for " + longNo);
        }
        PrefsHelper.putString("com.l99.dovebox.user", new Gson().toJson(r.data.user));
        PrefsHelper.commit();
        DoveboxApp.getInstance().updateUser(r.data.user);
        ServiceClient.reset();
    }

    /** A new account, signed in. */
    public static long signUp(String name) throws Exception {
        long id = register(name);
        signIn(id);
        return id;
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

    /** Whether the server keeps "to" in the set of "from" under a relation field (follows, blacks, slides...). */
    public static boolean related(String field, long from, long to) {
        java.util.Map<Long, java.util.Set<Long>> map = stored(field);
        synchronized (TestSupport.server().state()) {
            java.util.Set<Long> set = map.get(from);
            return set != null && set.contains(to);
        }
    }

    private static void ok(Object body) {
        if (body == null) {
            throw new AssertionError("no answer");
        }
        try {
            Object code = body.getClass().getField("code").get(body);
            if (!"1000".equals(String.valueOf(code))) {
                throw new AssertionError("server code " + code);
            }
        } catch (ReflectiveOperationException e) {
            // the response class keeps no code field
        }
    }
}
