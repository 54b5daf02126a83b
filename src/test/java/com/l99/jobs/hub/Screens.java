package com.l99.jobs.hub;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;

import com.l99.api.NyxApiClient;
import com.l99.widget.HeaderBackTopView;

import org.robolectric.Robolectric;

/**
 * Hosts a page fragment the way its tab or pager does, finds a screen's header, and publishes the
 * posts the pages show.
 */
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

    /** The signed-in user publishes a public post through the app's post call; returns its id. */
    public static long post(String title, String text, int typeId) {
        java.util.List<com.l99.upload.UploadTask<?>> fields = new java.util.ArrayList<>();
        fields.add(new com.l99.upload.UploadTask<String>("text_title", title));
        fields.add(new com.l99.upload.UploadTask<String>("text_content", text));
        fields.add(new com.l99.upload.UploadTask<Integer>("type_id", typeId));
        fields.add(new com.l99.upload.UploadTask<Integer>("permission_type", 0));
        try {
            com.l99.dovebox.common.data.dto.Response r = NyxApiClient.getInstance().postDovebox(fields).execute().body();
            return r.data.dashboard.dashboard_id;
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }
}
