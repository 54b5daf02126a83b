/*
 * Tests the live module's list of followed hosts and a host's contribution ranks, running in
 * Robolectric against the test server behind TestSupport. Each test first puts hosts on air with
 * goLive. Later signUp and signIn calls switch the acting account, so their order decides who
 * follows, who gives and who opens a screen. Screens are reached through WatchLiveTest's menu and
 * room helpers and are read back as joined row text through rows.
 */
package com.l99.jobs.live;

import static com.l99.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.net.ConnectivityManager;

import com.l99.Accounts;
import com.l99.Screens;
import com.l99.TestSupport;
import com.l99.api.NyxApiClient;
import com.l99.bed.R;
import com.l99.live.CSLiveContributeListAct;
import com.l99.live.CSLiveFocusAct;
import com.l99.jobs.shop.Payments;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Jobs 98 (followed hosts' shows) and 99 (a host's contribution ranks). */
@RunWith(RobolectricTestRunner.class)
public class LiveRanksTest {

    /** A host signs up and goes live through the app's own client calls; returns its id. */
    static long goLive(String name, String title) throws Exception {
        // signUp returns the new id and leaves that account acting, so the two calls below run as
        // the new host.
        long id = Accounts.signUp(name);
        // execute runs each request before the next line, so the show exists on the server by the
        // time goLive returns.
        NyxApiClient.getInstance().saveLiveSign("Host " + name, "11010519900101123X", "13900000000", "", "", 0).execute();
        // The title given here is the text the lists and ranks are later searched for.
        NyxApiClient.getInstance().getLiveMasterRecord(title, "").execute();
        return id;
    }

    /**
     * Row texts of the whole window are joined with newlines, so a pattern that must span rows
     * needs the (?s) flag, as used below.
     */
    static String rows(android.app.Activity a) {
        return String.join("\n", Screens.rowTexts(a.getWindow().getDecorView()));
    }

    @Test
    public void theFollowedListShowsOnlyFollowedHostsShows() throws Exception {
        // Fay signs up after the three hosts, so the two concernLive calls below act for her; Eve
        // is never followed.
        long dee = goLive("Dee", "Evening songs");
        goLive("Eve", "Morning talk");
        long gus = goLive("Gus", "Night jazz");
        Accounts.signUp("Fay");
        NyxApiClient.getInstance().concernLive(dee, false).execute();
        NyxApiClient.getInstance().concernLive(gus, false).execute();
        CSLiveFocusAct a = WatchLiveTest.fromLiveMenu(R.id.ll_myFocus);
        // The (?s) flag lets Dee's name and the on-air label sit on different rows and still
        // match.
        waitUntil("the followed host on air", () -> rows(a).matches("(?s).*Dee.*正在床友秀.*"));
        assertFalse(rows(a).contains("Eve"));
        // a host a row: avatar | name and charm level | the follow button at the right
        android.view.View dees = Screens.rowShowing(a.getWindow().getDecorView(), "Dee");
        assertTrue(Screens.inRow(dees.findViewById(R.id.avatar), dees.findViewById(R.id.name),
                dees.findViewById(R.id.level), dees.findViewById(R.id.follow)));
        // 取消关注 on Dee's row: reopened, the list holds Gus only
        Screens.tap(dees.findViewById(R.id.follow));
        // Waiting for the toast means the unfollow has been answered before the list is reopened.
        waitUntil("the unfollow", () -> "取消关注".equals(Screens.toastText()));
        // A fresh activity loads the list again from the server rather than keeping the old rows.
        CSLiveFocusAct again = WatchLiveTest.fromLiveMenu(R.id.ll_myFocus);
        waitUntil("the other followed host", () -> rows(again).contains("Gus"));
        assertFalse(rows(again).contains("Dee"));
        // Dee's room offers 关注 again, Gus's (still followed) does not
        WatchLiveTest.onNetwork(android.net.ConnectivityManager.TYPE_WIFI, "WIFI");
        assertTrue(WatchLiveTest.watch(dee).findViewById(R.id.follow).isShown());
        assertFalse(WatchLiveTest.watch(gus).findViewById(R.id.follow).isShown());
    }

    @Test
    public void aDoubleTapOnUnfollowLeavesTheButtonOnFollow() throws Exception {
        long dee = goLive("Dee", "Evening songs");
        long fay = Accounts.signUp("Fay");
        // This runs as Fay, so Fay is the follower whom the two taps then remove.
        NyxApiClient.getInstance().concernLive(dee, false).execute();
        CSLiveFocusAct a = WatchLiveTest.fromLiveMenu(R.id.ll_myFocus);
        waitUntil("the followed host", () -> rows(a).contains("Dee"));
        android.widget.TextView follow = Screens.rowShowing(a.getWindow().getDecorView(), "Dee").findViewById(R.id.follow);
        // the second tap comes before the first is answered: both unfollow
        int toasts = org.robolectric.shadows.ShadowToast.shownToastCount();
        Screens.tap(follow);
        Screens.tap(follow);
        waitUntil("both answers", () -> org.robolectric.shadows.ShadowToast.shownToastCount() == toasts + 2);
        // The server's map goes from host id to follower ids; Dee's set must still exist for the
        // check, and Fay must no longer be in it.
        assertFalse(TestSupport.<java.util.Map<Long, java.util.Set<Long>>>stored("liveFollows").get(dee).contains(fay));
        // The label has to end on 关注 even though the second tap went out before the first was
        // answered.
        assertEquals("关注", follow.getText().toString());
    }

    /** A viewer's 贡献榜 in the host's show lists who gave in it. */
    @Test
    public void theShowsRankPageListsItsContributors() throws Exception {
        long dee = goLive("Dee", "Evening songs");
        Accounts.signUp("Gus");
        Payments.payForLongbi(1);
        // Gus buys with payForLongbi and then gives in Dee's show, so Gus is the contributor the
        // rank page must list.
        NyxApiClient.getInstance().sendPresent(2, dee, false).execute();
        Accounts.signUp("Fay");
        // Fay, not Gus, opens the room, so the ranks show another viewer's gift.
        WatchLiveTest.onNetwork(ConnectivityManager.TYPE_WIFI, "WIFI");
        Activity a = WatchLiveTest.watch(dee);
        Screens.until("the rank entry", () -> a.findViewById(R.id.contributeView).isShown());
        Screens.tap(a.findViewById(R.id.contributeView));
        // rows reads the room's own window, so the rank list is expected inside the room activity.
        Screens.until("the show's ranks", () -> rows(a).contains("Gus"));
    }

    @Test
    public void contributorsAreRankedByWhatTheyGaveInShowsOnly() throws Exception {
        long dee = goLive("Dee", "Evening songs");
        Accounts.signUp("Fay");
        Payments.payForLongbi(2);
        NyxApiClient.getInstance().sendPresent(4, dee, false).execute();
        Accounts.signUp("Gus");
        Payments.payForLongbi(1);
        // Fay pays and gives more than Gus, which sets the order that is checked below.
        NyxApiClient.getInstance().sendPresent(2, dee, false).execute();
        // a gift outside the show does not count
        Accounts.signUp("Hal");
        Payments.payForLongbi(2);
        // givePresent sends a gift outside the show; Hal's name must not appear in the ranks.
        NyxApiClient.getInstance().givePresent(4, false, dee, 2).execute();
        // The host's charm balance is checked before the ranks open, with a delta of 0, so it must
        // match exactly.
        assertEquals(3010, TestSupport.server().state().balance(dee, "charm"), 0);

        // Dee signs back in so the menu opens her own ranks, not a viewer's.
        Accounts.signIn(dee);
        CSLiveContributeListAct a = WatchLiveTest.fromLiveMenu(R.id.ll_contribute);
        waitUntil("the ranks", () -> rows(a).contains("Gus"));
        String ranks = rows(a);
        assertFalse(ranks.contains("Hal"));
        // Fay's row must come before Gus's in the joined text, which places her higher in the
        // ranks.
        assertEquals(true, ranks.indexOf("Fay") < ranks.indexOf("Gus"));
        assertEquals(true, ranks.contains("100"));
        // a contributor a row: place | avatar | name, with what was given after its word | wealth level
        android.view.View fays = Screens.rowShowing(a.getWindow().getDecorView(), "Fay");
        // Two separate row checks: the place, avatar, name and wealth level on one line, and the
        // label with the amount on another.
        assertTrue(Screens.inRow(fays.findViewById(R.id.tv_rank_num), fays.findViewById(R.id.avatar),
                fays.findViewById(R.id.name), fays.findViewById(R.id.tv_money_rank))
                && Screens.inRow(fays.findViewById(R.id.label), fays.findViewById(R.id.tv_contribute)));
    }
}
