/*
 * Robolectric tests for feed screens: the mood tab, the favourites list and how it survives
 * recreation, the photo pager's count and delete, and the in-app web page's address and apk
 * downloads. Posts and likes are made through the test server before each screen is built. The ids
 * helper reads which posts a screen's lists hold, and light helps compare text and background
 * brightness.
 */
package com.l99.jobs.posts;

import static com.l99.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.l99.Accounts;
import com.l99.Screens;
import com.l99.TestSupport;
import com.l99.api.NyxApiClient;
import com.l99.bed.R;
import com.l99.jobs.hub.Views;
import com.l99.ui.image.activity.PhotoesViewer;
import com.l99.ui.index.CSFavoriteActivity;
import com.l99.ui.index.IndexTabHostActivity;
import com.l99.ui.personal.WebViewInfoActivity;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** Jobs 43 (mood feed), 44 (my favourites), 41 (photo pager with delete), 33 (in-app web page). */
@RunWith(RobolectricTestRunner.class)
public class FeedTest {

    /** The posts the lists of the screen hold. */
    private static java.util.List<Long> ids(View root) {
        // Items are gathered from every list under root, and duplicates are kept, so two lists
        // showing the same post yield its id twice; favouritesStayOneListWhenTurned relies on
        // this.
        java.util.List<Long> out = new ArrayList<>();
        for (com.l99.dovebox.common.data.dao.Dashboard d : Views.items(root, com.l99.dovebox.common.data.dao.Dashboard.class)) {
            out.add(d.dashboard_id);
        }
        return out;
    }

    private static int light(int color) {
        // Weighted brightness from 0 to 255, using green 587, red 299 and blue 114 per thousand.
        // White gives 255, and pure red gives 299*255/1000 = 76 after integer division.
        return (299 * android.graphics.Color.red(color) + 587 * android.graphics.Color.green(color) + 114 * android.graphics.Color.blue(color)) / 1000;
    }

    @Test
    public void moodTabShowsNewMoods() {
        Accounts.signUp("feeler");
        // The empty title makes this a mood with text only.
        final long id = Screens.post("", "feeling sunny today", 1);
        Accounts.signUp("watcher");
        com.l99.Screens.bindable(com.l99.music.CSMusicPlayService.class);
        IndexTabHostActivity host = Robolectric.buildActivity(IndexTabHostActivity.class).setup().get();
        host.switchTab(8);
        // This runs the main-thread work that switching tabs queued, so the mood page has started
        // loading before the wait.
        ShadowLooper.idleMainLooper();
        final View root = host.getWindow().getDecorView();
        // The id is checked because a mood has no title to look for.
        waitUntil("the mood", () -> ids(root).contains(id));
        // the "与我相关" row of the list pages shows only on the page that acts on it (the dynamics)
        assertFalse(Screens.shown(host).contains(host.getString(R.string.frag_list_about_me)));
        // the mood's text and its writer's name stand out from the row's own background
        View row = Screens.rowShowing(root, "feeling sunny today");
        // The cast expects the row's background to be a plain colour.
        int background = ((android.graphics.drawable.ColorDrawable) row.getBackground()).getColor();
        for (int text : new int[] {R.id.tv_content, R.id.tv_name}) {
            // Each text must differ from the background by more than 100 of 255. On a white row
            // (255), text must be darker than 155.
            assertTrue(Math.abs(light(background) - light(((TextView) row.findViewById(text)).getCurrentTextColor())) > 100);
        }
    }

    /** Job 44: the Me page's favourites show the posts I liked on screen, and only those. */
    @Test
    public void favouritesListThePostsILiked() throws Exception {
        long author = Accounts.signUp("favwriter");
        long id = Screens.post("Keeper", "worth keeping", 1);
        long id2 = Screens.post("Saver", "worth saving", 1);
        Screens.post("Other", "not liked", 1);
        Accounts.signUp("collector");
        // The two likes are made as collector, the account signed in last.
        NyxApiClient.getInstance().likeDashboard(String.valueOf(id), String.valueOf(author)).execute();
        NyxApiClient.getInstance().likeDashboard(String.valueOf(id2), String.valueOf(author)).execute();
        IndexTabHostActivity home = Screens.home(4);
        Screens.tap(home.getSupportFragmentManager().findFragmentByTag("tab4").getView().findViewById(R.id.layout_my_favorites));
        CSFavoriteActivity screen = Screens.next(home);
        final View root = screen.getWindow().getDecorView();
        Screens.until("the favourites on screen", () -> Screens.rowShowing(root, "worth saving") != null);
        assertTrue(Screens.rowShowing(root, "worth keeping") != null);
        // Exactly two: the third, unliked post must not appear.
        assertEquals(2, ids(root).size());
    }

    /** Job 44: the favourites screen turned (recreated) still shows one list of my favourites, not a second over it. */
    @Test
    public void favouritesStayOneListWhenTurned() throws Exception {
        long author = Accounts.signUp("turnwriter");
        long id = Screens.post("Turner", "worth turning", 1);
        Accounts.signUp("turner");
        NyxApiClient.getInstance().likeDashboard(String.valueOf(id), String.valueOf(author)).execute();
        IndexTabHostActivity home = Screens.home(4);
        Screens.tap(home.getSupportFragmentManager().findFragmentByTag("tab4").getView().findViewById(R.id.layout_my_favorites));
        org.robolectric.android.controller.ActivityController<CSFavoriteActivity> screen =
                Robolectric.buildActivity(CSFavoriteActivity.class, shadowOf(home).getNextStartedActivity()).setup();
        Screens.until("the favourite on screen", () -> Screens.rowShowing(screen.get().getWindow().getDecorView(), "worth turning") != null);
        // Recreation destroys the activity and builds a new one, as a configuration change does,
        // so root is read from the new instance after this.
        screen.recreate();
        final View root = screen.get().getWindow().getDecorView();
        Screens.until("the favourite on screen again", () -> Screens.rowShowing(root, "worth turning") != null);
        // Late loads are let finish first, so a second list added after the first shows up in the
        // count.
        Screens.settle();
        // A second list over the first would make this 2.
        assertEquals(1, ids(root).size());
    }

    @Test
    public void photoPagerCountsAndDeletes() {
        Accounts.signUp("viewer");
        ArrayList<String> photos = new ArrayList<>();
        photos.add(com.l99.TestSupport.server().getBaseUrl() + "/files/a.jpg");
        photos.add(com.l99.TestSupport.server().getBaseUrl() + "/files/b.jpg");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhotoesViewer.class);
        intent.putStringArrayListExtra("photoes", photos);
        intent.putExtra("operate", 0);
        intent.putExtra("caca", true);
        PhotoesViewer screen = Robolectric.buildActivity(PhotoesViewer.class, intent).setup().get();
        TextView position = (TextView) screen.findViewById(R.id.position);
        // The label counts from 1, over the total number of photos.
        assertEquals("1/2", position.getText().toString());
        // the photos fill the screen, the place on top and delete at the foot
        assertEquals(screen.getWindow().getDecorView().getHeight(), screen.findViewById(R.id.viewpager).getHeight());
        assertTrue(Screens.stacked(position, screen.findViewById(R.id.operate)));
        // The first tap deletes the shown photo. With one left, the place label hides, and a
        // result is set so the caller learns of the change.
        Screens.tap(screen.findViewById(R.id.operate));
        assertEquals(View.GONE, position.getVisibility());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        Screens.tap(screen.findViewById(R.id.operate));
        // Deleting the second photo leaves none.
        assertTrue("the last photo removed closes the pager", screen.isFinishing());
    }

    @Test
    public void webPageOpensTheGivenAddress() {
        String url = com.l99.TestSupport.server().getBaseUrl() + "/files/help.html";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewInfoActivity.class);
        intent.putExtra("url", url);
        WebViewInfoActivity screen = Robolectric.buildActivity(WebViewInfoActivity.class, intent).setup().get();
        WebView web = (WebView) screen.findViewById(R.id.webview_level);
        // The page loads exactly the address it was given, unchanged.
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
    }

    /** Job 33: an apk the page links to is downloaded when it is on the page's own host, not from another host. */
    @Test
    public void webPageDownloadsOnlyItsOwnHostsApk() {
        String url = TestSupport.server().getBaseUrl() + "/files/help.html";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewInfoActivity.class);
        intent.putExtra("url", url);
        WebViewInfoActivity screen = Robolectric.buildActivity(WebViewInfoActivity.class, intent).setup().get();
        WebView web = (WebView) screen.findViewById(R.id.webview_level);
        // Services started while the page was set up are cleared, so only those from the calls
        // below are seen.
        shadowOf(screen).clearStartedServices();
        // The client's onPageStarted is called directly with an apk link on another host; no
        // download service may start.
        shadowOf(web).getWebViewClient().onPageStarted(web, "http://downloads.example/other.apk", null);
        assertNull(shadowOf(screen).getNextStartedService());
        String own = TestSupport.server().getBaseUrl() + "/files/update.apk";
        shadowOf(web).getWebViewClient().onPageStarted(web, own, null);
        // An apk on the page's own host starts a service whose "url" extra is that address.
        assertEquals(own, shadowOf(screen).getNextStartedService().getStringExtra("url"));
    }
}
