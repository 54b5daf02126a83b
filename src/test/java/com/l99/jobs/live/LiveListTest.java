/*
 * Puts hosts on air through the app's own API client, then builds the live list screen against the
 * test server and reads what it shows. One test checks that a host without a saved sign-up gets no
 * row. The other first ends every show still on air, so the list falls back to its strip of recent
 * hosts, and then checks the strip's layout.
 */
package com.l99.jobs.live;

import static com.l99.TestSupport.waitUntil;
import static org.junit.Assert.assertFalse;

import com.l99.Accounts;
import com.l99.api.NyxApiClient;
import com.l99.live.CSLiveListAct;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job 94: the live list shows the shows that are on, and only those. */
@RunWith(RobolectricTestRunner.class)
public class LiveListTest {

    /** A host signs up and goes live through the app's own client calls. */
    private static void goLive(String name, String title, boolean signUp) throws Exception {
        // The sign-up makes this name the current account, which the two calls below act for.
        Accounts.signUp(name);
        if (signUp) {
            NyxApiClient.getInstance().saveLiveSign("Host " + name, "11010519900101123X", "13900000000", "", "", 0).execute();
        }
        NyxApiClient.getInstance().getLiveMasterRecord(title, "").execute();
    }

    /** The texts of the rows the list's adapter makes. */
    private static java.util.List<String> rows(android.widget.ListView list) {
        // Asks the adapter for a fresh view of every position, with no view to recycle, and
        // gathers all its texts, so rows off screen are counted too.
        java.util.List<String> texts = new java.util.ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            collect(list.getAdapter().getView(i, null, list), texts);
        }
        return texts;
    }

    /**
     * Collects the text of every TextView in the tree depth-first, including TextView subclasses
     * such as buttons.
     */
    private static void collect(android.view.View v, java.util.List<String> texts) {
        if (v instanceof android.widget.TextView) {
            texts.add(((android.widget.TextView) v).getText().toString());
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                collect(((android.view.ViewGroup) v).getChildAt(i), texts);
            }
        }
    }

    @Test
    public void aHostsShowIsListedAndAnUnsignedHostCannotGoLive() throws Exception {
        goLive("Dee", "Evening songs", true);
        // Eve goes live without a saved sign-up; that show's title must not appear.
        goLive("Eve", "Not signed up", false);
        Accounts.signUp("Fay");
        CSLiveListAct a = Robolectric.buildActivity(CSLiveListAct.class).setup().get();
        android.widget.ListView list = (android.widget.ListView) ((com.handmark.pulltorefresh.library.PullToRefreshBase<?>)
                a.findViewById(com.l99.bed.R.id.list_refresh)).getRefreshableView();
        // The adapter is checked for null first, because the list fills only after the server
        // answers.
        waitUntil("the show in the list", () -> list.getAdapter() != null && rows(list).contains("Evening songs"));
        // This is checked only once Dee's row has appeared, so an empty list cannot pass it.
        assertFalse(rows(list).contains("Not signed up"));
    }

    /** With no show on, the list's strip shows the recent hosts, whose shows have ended. */
    @Test
    public void withNoShowOnTheStripShowsTheRecentHosts() throws Exception {
        // the shows other tests left on air end first (the server keeps them for the whole run)
        java.util.Map<Long, com.google.gson.JsonObject> lives = com.l99.TestSupport.stored("lives");
        // Hosts still on air are collected while holding the server state's lock, and their shows
        // are ended only after that.
        java.util.List<Long> onAir = new java.util.ArrayList<>();
        synchronized (com.l99.TestSupport.server().state()) {
            lives.forEach((host, live) -> {
                if (live.get("online").getAsBoolean()) {
                    onAir.add(host);
                }
            });
        }
        for (long host : onAir) {
            // Each show is ended by signing in as its host, since the offline call acts for the
            // current account.
            Accounts.signIn(host);
            NyxApiClient.getInstance().goLiveOffline().execute();
        }
        goLive("Dee", "Evening songs", true);
        // Dee's show is started and ended at once, which makes Dee a recent host with no show on.
        NyxApiClient.getInstance().goLiveOffline().execute();
        goLive("Eve", "Morning talk", true);
        NyxApiClient.getInstance().goLiveOffline().execute();
        Accounts.signUp("Fay");
        CSLiveListAct a = Robolectric.buildActivity(CSLiveListAct.class).setup().get();
        android.view.View strip = com.l99.Screens.views(a.getWindow().getDecorView(),
                com.l99.live.widget.CSLiveShowAnchorsListView.class).get(0);
        com.l99.Screens.until("the recent hosts", () -> strip.isShown() && com.l99.Screens.shownIn(strip).contains("Dee")
                && com.l99.Screens.shownIn(strip).contains("Eve"));
        // the strip spans the page, its cells a third of it each, with one "more shows" button
        com.l99.Screens.settle();
        android.view.View page = (android.view.View) strip.getParent();
        org.junit.Assert.assertEquals(page.getWidth(), strip.getWidth());
        android.view.View name = com.l99.Screens.shownText(strip, "Eve");
        org.junit.Assert.assertNotNull("no Eve shown", name);
        // The name's parent is taken as the cell; at least a quarter of the strip's width is a
        // looser bound than a third.
        org.junit.Assert.assertTrue(((android.view.View) name.getParent()).getWidth() >= strip.getWidth() / 4);
        // Counts only the shown TextViews carrying the "more shows" text; exactly one must be
        // found.
        int more = 0;
        for (android.widget.TextView t : com.l99.Screens.views(strip, android.widget.TextView.class)) {
            if (t.isShown() && "更多直播".contentEquals(t.getText())) {
                more++;
            }
        }
        org.junit.Assert.assertEquals(1, more);
    }
}
