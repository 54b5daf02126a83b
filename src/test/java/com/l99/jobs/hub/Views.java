package com.l99.jobs.hub;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/** Finding the views a list or a window shows, as a user sees them. */
public final class Views {
    private Views() {
    }

    /** Lays the tree out at a phone's size, so lists make their rows. */
    public static void layout(View root) {
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
    }

    /** Waits for the app's requests until a shown text view under root (laid out as on a phone) contains the text. */
    public static void waitForText(View root, String text) {
        com.l99.TestSupport.waitUntil(text, () -> {
            layout(root);
            return withText(root, text) != null;
        });
    }

    /** All shown views of this id under root (rows of lists included). */
    public static List<View> all(View root, int id) {
        List<View> out = new ArrayList<>();
        collect(root, id, out);
        return out;
    }

    /** The first shown text view under root whose text contains the given text, or null. */
    public static TextView withText(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && ((TextView) root).getText().toString().contains(text)) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                TextView t = withText(g.getChildAt(i), text);
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }

    /** The items of the given kind that the lists under root hold (rows not yet drawn included). */
    public static <T> List<T> items(View root, Class<T> kind) {
        List<T> out = new ArrayList<>();
        if (root instanceof android.widget.AdapterView && ((android.widget.AdapterView<?>) root).getAdapter() != null) {
            android.widget.Adapter a = ((android.widget.AdapterView<?>) root).getAdapter();
            for (int i = 0; i < a.getCount(); i++) {
                if (kind.isInstance(a.getItem(i))) {
                    out.add(kind.cast(a.getItem(i)));
                }
            }
        } else if (root instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                out.addAll(items(g.getChildAt(i), kind));
            }
        }
        return out;
    }

    private static void collect(View v, int id, List<View> out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v.getId() == id) {
            out.add(v);
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                collect(g.getChildAt(i), id, out);
            }
        }
    }
}
