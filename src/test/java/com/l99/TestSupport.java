package com.l99;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.robolectric.shadows.ShadowLooper;

import standin.server.ApiServer;

/** Waiting for the app's background requests, and reading what a screen shows. */
public final class TestSupport {

    private TestSupport() {
    }

    /** The stand-in REST server the test Application points the app at. */
    public static ApiServer server() {
        return TestDoveboxApp.server();
    }

    /** What the stand-in server stores under one of its state's fields (read under its lock). */
    @SuppressWarnings("unchecked")
    public static <T> T stored(String field) {
        Object state = server().state();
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

    /**
     * Runs the main looper until the condition holds: the app's requests run on their own threads
     * and post their results to the main thread.
     */
    public static void waitUntil(String what, Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 30000;
        try {
            while (true) {
                ShadowLooper.idleMainLooper();
                if (Boolean.TRUE.equals(condition.call())) {
                    return;
                }
                if (System.currentTimeMillis() > end) {
                    throw new AssertionError("timed out waiting for " + what);
                }
                Thread.sleep(20);
            }
        } catch (AssertionError e) {
            throw e;
        } catch (Exception e) {
            throw new AssertionError(what, e);
        }
    }

    /** The texts of the visible text views of a screen, in layout order. */
    public static List<String> visibleTexts(Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) {
                texts.add(text.toString().trim());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }
}
