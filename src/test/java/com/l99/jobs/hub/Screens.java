package com.l99.jobs.hub;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;

import com.l99.widget.HeaderBackTopView;

import org.robolectric.Robolectric;

/** Hosts a page fragment the way its tab or pager does, and finds a screen's header. */
public final class Screens {
    private Screens() {
    }

    public static FragmentActivity host(Fragment page) {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        return host;
    }

    /** The first header bar under root, or null. */
    public static HeaderBackTopView header(View root) {
        if (root instanceof HeaderBackTopView) {
            return (HeaderBackTopView) root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                HeaderBackTopView h = header(g.getChildAt(i));
                if (h != null) {
                    return h;
                }
            }
        }
        return null;
    }
}
