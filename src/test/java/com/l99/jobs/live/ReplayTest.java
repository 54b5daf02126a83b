/*
 * Tests a host's ended shows: listing them from the host's own space, playing one and deleting it,
 * and the space's live card showing the latest ended show. Hosts come from LiveRanksTest.goLive
 * and go off air with goLiveOffline, which produces the ended records used here. Screens are
 * reached by tapping through activities and taking each started one with Screens.next. list finds
 * the RecyclerView inside a content view, and TextsOf gathers a row's text, so rows are picked by
 * title rather than by position.
 */
package com.l99.jobs.live;

import static com.l99.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.l99.Screens;
import com.l99.TestSupport;
import com.l99.api.NyxApiClient;
import com.l99.bed.R;
import com.l99.live.CSLiveOverLogListAct;
import com.l99.live.CSLiveOverLogViewer;
import com.l99.ui.index.IndexTabHostActivity;
import com.l99.ui.userdomain.activity.CSUserSpaceAct;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Job 101: a host's ended shows are listed, played, and deleted by the host. */
@RunWith(RobolectricTestRunner.class)
public class ReplayTest {

    /**
     * Depth-first search in child order: it returns the view itself if it is a RecyclerView,
     * otherwise the first one found among its children, and null if there is none.
     */
    private static RecyclerView list(View v) {
        if (v instanceof RecyclerView) {
            return (RecyclerView) v;
        }
        if (v instanceof android.view.ViewGroup) {
            // The first match wins, so a list nested in an earlier child is returned before any
            // later sibling.
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                RecyclerView r = list(((android.view.ViewGroup) v).getChildAt(i));
                if (r != null) {
                    return r;
                }
            }
        }
        return null;
    }

    /** The host's replays, opened from the live card of the host's own space (the Me page's header opens it). */
    private static CSLiveOverLogListAct open() {
        // The home screen is opened on tab 4, whose fragment is found below by the tag "tab4".
        IndexTabHostActivity home = Screens.home(4);
        Screens.tap(home.getSupportFragmentManager().findFragmentByTag("tab4").getView().findViewById(R.id.headerlayout));
        CSUserSpaceAct space = Screens.next(home);
        // The live card only shows once the space has loaded the host's show data.
        Screens.until("the live card", () -> space.findViewById(R.id.live_container).isShown());
        Screens.tap(space.findViewById(R.id.live_container));
        return Screens.next(space);
    }

    @Test
    public void theHostPlaysAndDeletesAnEndedShow() throws Exception {
        long dee = LiveRanksTest.goLive("Dee", "Evening songs");
        // the show's cover, which the space's live card shows
        TestSupport.<java.util.Map<Long, com.google.gson.JsonObject>>stored("lives").get(dee).addProperty("image", "cover/dee.jpg");
        // Ending the show is what puts it in the replay list.
        NyxApiClient.getInstance().goLiveOffline().execute();

        CSLiveOverLogListAct a = open();
        RecyclerView rv = list(a.findViewById(R.id.id_content));
        // Both counts are needed: the adapter may hold the item before any row is laid out to
        // search.
        waitUntil("the ended show", () -> rv.getAdapter().getItemCount() > 0 && rv.getChildCount() > 0);
        // the header row comes first in the XRecyclerView; the replay's row holds its title
        View row = null;
        // Every child is checked and the last one whose text holds the title is kept, which skips
        // the header row.
        for (int i = 0; i < rv.getChildCount(); i++) {
            if (TextsOf.of(rv.getChildAt(i)).contains("Evening songs")) {
                row = rv.getChildAt(i);
            }
        }
        assertTrue("a row shows the title", row != null);
        Screens.tap(row);
        // getNextStartedActivity takes the intent that the row tap fired.
        Intent play = shadowOf(a).getNextStartedActivity();
        assertEquals(CSLiveOverLogViewer.class.getName(), play.getComponent().getClassName());
        // The replay address points at the local test server's rtmp path.
        assertTrue(play.getStringExtra("url").startsWith("rtmp://127.0.0.1/live/"));

        // The viewer is built from the captured intent, so it receives the url extra.
        CSLiveOverLogViewer v = Robolectric.buildActivity(CSLiveOverLogViewer.class, play).setup().get();
        Screens.tap(v.findViewById(R.id.btn_option));
        // Idling the main looper lets the option dialog fragment attach before the fragment list
        // is searched.
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        android.support.v4.app.DialogFragment frag = null;
        for (android.support.v4.app.Fragment f : v.getSupportFragmentManager().getFragments()) {
            if (f instanceof android.support.v4.app.DialogFragment) {
                frag = (android.support.v4.app.DialogFragment) f;
            }
        }
        // Deleting takes two confirmations: first the fragment's, then the dialog that the first
        // one opens.
        Screens.tap(frag.getView().findViewById(R.id.confirm));
        Screens.tap(ShadowDialog.getLatestDialog().findViewById(R.id.confirm));
        waitUntil("the delete notice", () -> "删除成功!".equals(Screens.toastText()));
        // The server is asked directly, from offset 0, for Dee's ended shows; none may remain.
        assertEquals(0, NyxApiClient.getInstance().getLiveOverLogs(dee, 0).execute().body().data.over_logs.size());
    }

    /** Job 101: a host's space shows the last ended show, and its card leads to the replays. */
    @Test
    public void theHostsSpaceLeadsToTheReplays() throws Exception {
        long dee = LiveRanksTest.goLive("Dee", "Evening songs");
        NyxApiClient.getInstance().goLiveOffline().execute();
        // A second show is started and ended after the first, so the card must show the later
        // title.
        NyxApiClient.getInstance().getLiveMasterRecord("Late songs", "live/cover.jpg").execute();
        NyxApiClient.getInstance().goLiveOffline().execute();
        // Fan signs up last, so the space is viewed by another account.
        com.l99.Accounts.signUp("Fan");

        com.l99.ui.userdomain.activity.CSUserSpaceAct space = Robolectric.buildActivity(
                com.l99.ui.userdomain.activity.CSUserSpaceAct.class, new Intent(com.l99.DoveboxApp.getInstance(),
                        com.l99.ui.userdomain.activity.CSUserSpaceAct.class).putExtra("account_id", dee)).setup().get();
        View card = space.findViewById(R.id.live_container);
        waitUntil("the live card", () -> card.isShown() && com.l99.TestSupport.visibleTexts(space).contains("Late songs"));
        // The earlier ended show's title must not be on screen; only the latest one is shown.
        assertTrue(!com.l99.TestSupport.visibleTexts(space).contains("Evening songs"));
        // Pending work settles before the tap so the card's click is in place.
        Screens.settle();
        Screens.tap(card);
        assertEquals(CSLiveOverLogListAct.class.getName(), shadowOf(space).getNextStartedActivity().getComponent().getClassName());
    }

    /** The texts under a view. */
    static final class TextsOf {
        /**
         * Each TextView's text is followed by a newline, depth first, so contains can match a
         * whole title across a row's views.
         */
        static String of(View v) {
            StringBuilder b = new StringBuilder();
            add(v, b);
            return b.toString();
        }

        private static void add(View v, StringBuilder b) {
            if (v instanceof android.widget.TextView) {
                b.append(((android.widget.TextView) v).getText()).append('\n');
            }
            if (v instanceof android.view.ViewGroup) {
                for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                    add(((android.view.ViewGroup) v).getChildAt(i), b);
                }
            }
        }
    }
}
