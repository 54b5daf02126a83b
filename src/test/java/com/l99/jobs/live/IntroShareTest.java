/*
 * Watches host Dee's show as the viewer Fay and drives two overlays of the player screen. One test
 * opens the host's intro card from the avatar, follows the host, reopens the card to see the new
 * button text and taps report. The other shares the show to the hall twice: the first share adds a
 * broadcast, and the second only brings up the shortfall prompt, whose button starts the recharge
 * screen. Results are checked against the test server's stored follows and broadcasts, and started
 * activities are read from Robolectric's shadow rather than launched.
 */
package com.l99.jobs.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.google.gson.JsonObject;
import com.l99.Accounts;
import com.l99.Screens;
import com.l99.TestSupport;
import com.l99.bed.R;
import com.l99.live.play.PLMediaPlayerActivity;
import com.l99.ui.pay.act.RechargeActivity;
import com.l99.ui.post.activity.PublishReportLiver;

import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

/** Job 103: the host's intro card (follow, report) and the show's share sheet (to the hall, paid after the day's free one). */
@RunWith(RobolectricTestRunner.class)
public class IntroShareTest {

    /**
     * Taps the avatar in the user info bar and waits until the card's dialog fragment has a view
     * that shows the host's name, not merely a fragment, then returns that view.
     */
    private static View card(PLMediaPlayerActivity a) {
        Screens.tap(a.findViewById(R.id.user_info_layout).findViewById(R.id.avatar));
        Screens.until("the intro card", () -> {
            android.app.Fragment f = a.getFragmentManager().findFragmentByTag("CSLiveShowPersonalIntroductionDialogFragment");
            return f != null && f.getView() != null && Screens.shownIn(f.getView()).contains("Dee");
        });
        return a.getFragmentManager().findFragmentByTag("CSLiveShowPersonalIntroductionDialogFragment").getView();
    }

    @Test
    public void theIntroCardFollowsAndReportsTheHost() throws Exception {
        // Fay signs up after Dee goes live, so Fay is the current account; the follow is stored
        // under fay and the report is of dee.
        long dee = LiveRanksTest.goLive("Dee", "Evening songs");
        long fay = Accounts.signUp("Fay");
        WatchLiveTest.onNetwork(android.net.ConnectivityManager.TYPE_WIFI, "WIFI");
        PLMediaPlayerActivity a = WatchLiveTest.watch(dee);

        // The first card shows the follow button in its not-yet-followed state.
        View card = card(a);
        assertEquals("+关注", ((android.widget.TextView) card.findViewById(R.id.btn_focus)).getText().toString());
        // the counts each after its word; the actions side by side
        assertTrue(Screens.inRow(Screens.shownText(card, "关注"), card.findViewById(R.id.focus_num),
                Screens.shownText(card, "粉丝"), card.findViewById(R.id.fan_num)));
        assertTrue(Screens.inRow(card.findViewById(R.id.btn_focus), card.findViewById(R.id.enter_space), card.findViewById(R.id.at_someone)));
        Screens.tap(card.findViewById(R.id.btn_focus));
        // The stored follows map each follower's id to the ids they follow; getOrDefault covers a
        // follower with no entry yet.
        Screens.until("the follow", () -> TestSupport.<Map<Long, Set<Long>>>stored("follows").getOrDefault(fay, java.util.Collections.emptySet()).contains(dee));

        Thread.sleep(1100); // the avatar ignores a tap within a second (wall clock) of the last
        // A new card is opened so that the button text is read from a fresh view, not from the one
        // tapped before.
        View again = card(a);
        assertEquals("已关注", ((android.widget.TextView) again.findViewById(R.id.btn_focus)).getText().toString());
        Screens.tap(again.findViewById(R.id.report));
        android.content.Intent report = Shadows.shadowOf(a).getNextStartedActivity();
        assertEquals(PublishReportLiver.class.getName(), report.getComponent().getClassName());
        // getLongExtra falls back to 0, so a report Intent without the account id fails this
        // check.
        assertEquals(dee, report.getLongExtra("account_id", 0));
    }

    @Test
    public void theShowIsSharedToTheHallAndASecondShareNeedsBedPoints() throws Exception {
        long dee = LiveRanksTest.goLive("Dee", "Evening songs");
        long fay = Accounts.signUp("Fay");
        WatchLiveTest.onNetwork(android.net.ConnectivityManager.TYPE_WIFI, "WIFI");
        PLMediaPlayerActivity a = WatchLiveTest.watch(dee);
        List<JsonObject> hall = TestSupport.stored("broadcasts");
        // The hall's size before sharing is kept, so index before is the first broadcast the share
        // adds.
        int before = hall.size();

        Screens.tap(a.findViewById(R.id.btn_share));
        // Lets the share sheet's dialog fragment attach, so the tag lookup finds it with its view.
        Screens.settle();
        View sheet = ((android.support.v4.app.DialogFragment) a.getSupportFragmentManager()
                .findFragmentByTag("CSLiveShowShareDialogFragment")).getView();
        Screens.tap(sheet.findViewById(R.id.share_to_hall));
        Screens.until("the share", () -> "分享成功".equals(Screens.toastText()));
        JsonObject b = TestSupport.<List<JsonObject>>stored("broadcasts").get(before);
        assertEquals(fay, b.get("account_id").getAsLong());
        assertTrue(b.toString(), b.toString().contains("Evening songs"));

        Screens.tap(a.findViewById(R.id.btn_share));
        Screens.settle();
        Screens.tap(((android.support.v4.app.DialogFragment) a.getSupportFragmentManager()
                .findFragmentByTag("CSLiveShowShareDialogFragment")).getView().findViewById(R.id.share_to_hall));
        // The second share must end at the shortfall prompt; the size check after it shows no
        // second broadcast was stored.
        Screens.until("the recharge prompt", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && Screens.shownIn(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("床点不足"));
        assertEquals(before + 1, TestSupport.<List<JsonObject>>stored("broadcasts").size());
        Screens.tap(ShadowDialog.getLatestDialog().findViewById(R.id.confirm));
        assertEquals(RechargeActivity.class.getName(), Shadows.shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }
}
