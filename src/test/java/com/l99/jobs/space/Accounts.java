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
        ok(api.registerAccount("86", phone, name, "secret1", 1, "avatar/" + phone + ".jpg", "1990-01-01", null, null, null).execute().body());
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

    /** Routes an app link from a plain host screen as the app's links do, and opens the screen it starts. */
    public static android.app.Activity route(String url) {
        android.app.Activity host = org.robolectric.Robolectric.buildActivity(android.app.Activity.class).setup().get();
        com.l99.bedutils.UrlRouter.routeUrl(host, url);
        return next(host);
    }

    /** Opens the screen the given one started last (the way the system would), set up and resumed. */
    @SuppressWarnings("unchecked")
    public static <T extends android.app.Activity> T next(android.app.Activity from) {
        android.content.Intent intent = org.robolectric.Shadows.shadowOf(from).getNextStartedActivity();
        if (intent == null || intent.getComponent() == null) {
            throw new AssertionError("no screen was started from " + from);
        }
        try {
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            T act = org.robolectric.Robolectric.buildActivity(type, intent).setup().get();
            settle();
            return act;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * The texts the screen's lists show: each row the list adapters hold, drawn as the list would
     * draw it (the stand-in layouts give lists no height, so rows are drawn here), plus the
     * screen's own visible texts.
     */
    public static String shown(android.app.Activity act) {
        StringBuilder out = new StringBuilder(TestSupport.visibleTexts(act).toString());
        rows(act.getWindow().getDecorView(), out);
        return out.toString();
    }

    /** The texts a part of a screen shows, its list rows included (see shown). */
    public static String shownIn(android.view.View root) {
        StringBuilder out = new StringBuilder();
        texts(root, out);
        rows(root, out);
        return out.toString();
    }

    private static void rows(android.view.View v, StringBuilder out) {
        if (v instanceof android.widget.AdapterView) {
            android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) v;
            android.widget.Adapter adapter = list.getAdapter();
            for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
                texts(adapter.getView(i, null, (android.view.ViewGroup) v), out);
            }
            return;
        }
        if (v instanceof android.support.v7.widget.RecyclerView) {
            android.support.v7.widget.RecyclerView list = (android.support.v7.widget.RecyclerView) v;
            @SuppressWarnings("unchecked")
            android.support.v7.widget.RecyclerView.Adapter<android.support.v7.widget.RecyclerView.ViewHolder> adapter =
                    (android.support.v7.widget.RecyclerView.Adapter<android.support.v7.widget.RecyclerView.ViewHolder>) list.getAdapter();
            for (int i = 0; adapter != null && i < adapter.getItemCount(); i++) {
                android.support.v7.widget.RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
                adapter.bindViewHolder(holder, i);
                texts(holder.itemView, out);
            }
            return;
        }
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                rows(g.getChildAt(i), out);
            }
        }
    }

    private static void texts(android.view.View v, StringBuilder out) {
        if (v == null || v.getVisibility() != android.view.View.VISIBLE) {
            return;
        }
        if (v instanceof android.widget.TextView) {
            out.append(", ").append(((android.widget.TextView) v).getText());
        }
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                texts(g.getChildAt(i), out);
            }
        }
    }

    /** Clicks the view showing the text in the latest dialog (the app's own dialogs are plain Dialogs). */
    public static void clickInDialog(String text) {
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        if (dialog == null || !click(dialog.getWindow().getDecorView(), text)) {
            throw new AssertionError("no \"" + text + "\" in " + dialog);
        }
    }

    /** Clicks the first view showing the text under the root. */
    public static boolean click(android.view.View v, String text) {
        if (v instanceof android.widget.TextView && text.equals(String.valueOf(((android.widget.TextView) v).getText()))) {
            return v.performClick();
        }
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                if (click(g.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Lets a second of the screen's time pass (timed animations, such as a list's refresh, run their course). */
    public static void settle() {
        org.robolectric.shadows.ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
    }

    /** Waits for the app's requests as TestSupport.waitUntil does, letting the screen's clock run meanwhile. */
    public static void until(String what, java.util.concurrent.Callable<Boolean> condition) {
        TestSupport.waitUntil(what, () -> {
            org.robolectric.shadows.ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
            return condition.call();
        });
    }

    /** Calls a package-private method of the stand-in server's state (the operator's own actions). */
    public static Object operator(String method, Object... args) {
        Object state = TestSupport.server().state();
        synchronized (state) {
            for (java.lang.reflect.Method m : state.getClass().getDeclaredMethods()) {
                if (m.getName().equals(method) && m.getParameterCount() == args.length) {
                    try {
                        m.setAccessible(true);
                        return m.invoke(state, args);
                    } catch (ReflectiveOperationException e) {
                        throw new AssertionError(method, e);
                    }
                }
            }
        }
        throw new AssertionError("no " + method);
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
