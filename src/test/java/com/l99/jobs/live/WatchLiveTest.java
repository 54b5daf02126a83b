package com.l99.jobs.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.google.gson.JsonObject;
import com.l99.Accounts;
import com.l99.Screens;
import com.l99.TestSupport;
import com.l99.api.NyxApiClient;
import com.l99.bed.R;
import com.l99.dovebox.common.data.dao.User;
import com.l99.live.CSLiveListAct;
import com.l99.live.play.PLMediaPlayerActivity;

import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Job 95: a viewer opens a host's show from the live list, follows the host, chats and reports the host. */
@RunWith(RobolectricTestRunner.class)
public class WatchLiveTest {

    /** The phone is on a network of this kind (the emulated network has no type name of its own). */
    static void onNetwork(int type, String name) {
        android.net.NetworkInfo info = org.robolectric.shadows.ShadowNetworkInfo.newInstance(
                android.net.NetworkInfo.DetailedState.CONNECTED, type, 0, true, android.net.NetworkInfo.State.CONNECTED);
        org.robolectric.util.ReflectionHelpers.setField(info, "mTypeName", name);
        org.robolectric.Shadows.shadowOf((android.net.ConnectivityManager) com.l99.DoveboxApp.getInstance()
                .getSystemService(android.content.Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(info);
    }

    /** Opens the live list the way its launcher does (nothing in the app opens it otherwise). */
    static CSLiveListAct liveList() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        CSLiveListAct.launch(from);
        return Screens.next(from);
    }

    /** Opens the screen of this entry of the live list's menu (its title bar's button), as a user does. */
    static <T extends Activity> T fromLiveMenu(int entry) {
        CSLiveListAct list = liveList();
        Screens.tap(Screens.header(list.getWindow().getDecorView()).getOptionView());
        Screens.tap(ShadowDialog.getLatestDialog().findViewById(entry));
        return Screens.next(list);
    }

    /** The live list's cell that shows the host's show, or null. */
    static View cell(Activity list, long host) {
        for (View v : Screens.views(list.getWindow().getDecorView(), View.class)) {
            if ((v.getId() == R.id.view01 || v.getId() == R.id.view02) && v.getTag() instanceof User
                    && ((User) v.getTag()).account_id == host) {
                return v;
            }
        }
        return null;
    }

    /** Opens the show of the host from its cell in the live list (its stream plays a minute in the stand-in player). */
    static PLMediaPlayerActivity watch(long host) {
        Map<Long, JsonObject> lives = TestSupport.stored("lives");
        org.robolectric.shadows.ShadowMediaPlayer.addMediaInfo(org.robolectric.shadows.util.DataSource.toDataSource(
                lives.get(host).get("rtmpLiveUrl").getAsString()), new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(60000, 0));
        CSLiveListAct list = liveList();
        Screens.until("the host's cell", () -> cell(list, host) != null);
        Screens.tap(cell(list, host));
        Screens.until("the player", () -> org.robolectric.Shadows.shadowOf(list).peekNextStartedActivity() != null);
        return Screens.next(list);
    }

    @Test
    public void aViewerFollowsChatsAndReportsTheHost() throws Exception {
        long dee = LiveRanksTest.goLive("Dee", "Evening songs");
        long fay = Accounts.signUp("Fay");
        onNetwork(android.net.ConnectivityManager.TYPE_WIFI, "WIFI");
        PLMediaPlayerActivity a = watch(dee);
        View root = a.getWindow().getDecorView();
        assertTrue(Screens.shown(a).contains("Dee"));
        // the host's own 分享 (btn_share_2) and 刷新 do not show to a viewer
        assertTrue(a.findViewById(R.id.btn_share).isShown());
        assertFalse(a.findViewById(R.id.btn_share_2).isShown() || a.findViewById(R.id.btn_turn).isShown());
        assertTrue(((com.pili.pldroid.player.PLMediaPlayer) org.robolectric.util.ReflectionHelpers.getField(
                a.findViewById(R.id.watcher_view), "player")).isPlaying());

        Screens.tap(a.findViewById(R.id.follow));
        Screens.until("the follow", () -> a.findViewById(R.id.follow).getVisibility() == View.GONE);
        Map<Long, Set<Long>> follows = TestSupport.stored("liveFollows");
        assertTrue(follows.get(dee).contains(fay));

        List<JsonObject> reports = TestSupport.stored("reports");
        int before = reports.size();
        Screens.tap(a.findViewById(R.id.btn_option));
        // the menu starts with 举报: no blank title or line over it
        assertFalse(ShadowDialog.getLatestDialog().findViewById(R.id.title).isShown()
                || ShadowDialog.getLatestDialog().findViewById(R.id.iv_report_divider).isShown());
        Screens.tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_report));
        Screens.until("the report", () -> "举报成功！".equals(Screens.toastText()));
        JsonObject report = TestSupport.<List<JsonObject>>stored("reports").get(before);
        assertEquals(dee, report.get("user_id").getAsLong());
        assertEquals(fay, report.get("account_id").getAsLong());

        // each line sent leaves the field empty for the next
        Screens.tap(a.findViewById(R.id.btn_chat));
        android.widget.EditText input = a.findViewById(R.id.input);
        for (String line : new String[] {"Hello Dee", "Sing again"}) {
            input.setText(line);
            Screens.tap(a.findViewById(R.id.send));
            Screens.settle();
            assertTrue(Screens.shownIn(a.findViewById(R.id.msg_items_RecyclerView)).contains(line));
            assertEquals("", input.getText().toString());
        }

        // the show's stream ends: the viewer is told so, and 确定 leaves the show
        org.robolectric.shadows.ShadowLooper.idleMainLooper(61, java.util.concurrent.TimeUnit.SECONDS);
        Screens.until("the end notice", () -> ShadowDialog.getLatestDialog().isShowing()
                && Screens.shownIn(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("直播已结束"));
        Screens.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm));
        assertTrue(a.isFinishing());
    }

    /** Opens the host's show and waits for the viewer count it shows once the viewer's own join is in. */
    static PLMediaPlayerActivity watchCounted(long host, String count) {
        PLMediaPlayerActivity a = watch(host);
        Screens.until(count, () -> count.equals(((android.widget.TextView) a.findViewById(R.id.num)).getText().toString()));
        return a;
    }

    @Test
    public void aViewerWhoComesBackIsCountedOnce() throws Exception {
        long dee = LiveRanksTest.goLive("Dee", "Evening songs");
        Accounts.signUp("Fay");
        onNetwork(android.net.ConnectivityManager.TYPE_WIFI, "WIFI");
        Screens.tap(watchCounted(dee, "1人").findViewById(R.id.btn_close));
        Screens.tap(watchCounted(dee, "1人").findViewById(R.id.btn_close));
        Accounts.signUp("Gus");
        watchCounted(dee, "2人");
    }

    @Test
    public void aShowThatIsOverOpensNoPlayerAndMobileDataAsksFirst() throws Exception {
        long dee = LiveRanksTest.goLive("Dee", "Evening songs");
        long eve = LiveRanksTest.goLive("Eve", "Morning talk");
        long fay = Accounts.signUp("Fay");
        onNetwork(android.net.ConnectivityManager.TYPE_MOBILE, "MOBILE");

        // Eve's show ends while the list still shows it
        CSLiveListAct list = liveList();
        Screens.until("Eve's cell", () -> cell(list, eve) != null);
        Accounts.signIn(eve);
        NyxApiClient.getInstance().stopLive().execute();
        Accounts.signIn(fay);
        Screens.tap(cell(list, eve));
        Screens.until("the notice", () -> "直播已结束".equals(Screens.toastText()));
        org.junit.Assert.assertNull(org.robolectric.Shadows.shadowOf(list).getNextStartedActivity());

        // on mobile data the player asks whether to stop watching; yes closes it
        PLMediaPlayerActivity a = watch(dee);
        assertTrue(Screens.shownIn(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("流量"));
        Screens.tap(ShadowDialog.getLatestDialog().findViewById(R.id.confirm));
        assertTrue(a.isFinishing());
    }
}
