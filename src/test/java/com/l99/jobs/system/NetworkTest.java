/*
 * Fakes the connectivity service through Robolectric's shadow and sends the system's connectivity
 * broadcast. info builds one NetworkInfo, and onNetwork installs a wifi and a mobile info with
 * exactly one of them connected and active. systemSaysNetworkChanged then announces the change to
 * the app's receivers. The first test watches a live show on wifi, switches to mobile data and
 * checks the app's net state, the prompt, the photo width and the player closing. The second
 * checks the NetworkMonitor's old and new states, which follow the APN, and listener removal.
 * HomeKeyTest also calls onNetwork from the same package.
 */
package com.l99.jobs.system;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.google.gson.JsonObject;
import com.l99.Accounts;
import com.l99.DoveboxApp;
import com.l99.Screens;
import com.l99.TestSupport;
import com.l99.api.NyxApiClient;
import com.l99.dovebox.common.httpclient.PhotoAppend;
import com.l99.live.LivePlayHelper;
import com.l99.nav.NetChangeListener;
import com.l99.nav.NetState;
import com.l99.nav.NetworkMonitor;
import com.l99.support.SystemSupport;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

/** Job 137: the phone's network changes and the system says so with its connectivity broadcast. */
@RunWith(RobolectricTestRunner.class)
public class NetworkTest {

    /**
     * connected sets both the detailed state and the state; the subtype is 0 and the info is
     * always available. Type name and extra info are set by reflection because NetworkInfo has no
     * setters for them. Example: info(TYPE_MOBILE, true, "cmnet") gives a connected "MOBILE" info
     * whose extra info is "cmnet".
     */
    private static NetworkInfo info(int type, boolean connected, String apn) {
        NetworkInfo info = ShadowNetworkInfo.newInstance(connected ? NetworkInfo.DetailedState.CONNECTED
                : NetworkInfo.DetailedState.DISCONNECTED, type, 0, true, connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED);
        ReflectionHelpers.setField(info, "mTypeName", type == ConnectivityManager.TYPE_WIFI ? "WIFI" : "MOBILE");
        ReflectionHelpers.setField(info, "mExtraInfo", apn);
        return info;
    }

    /** The phone is on wifi or on mobile data (APN given), as the connectivity service reports it. */
    static void onNetwork(boolean wifi, String apn) {
        NetworkInfo w = info(ConnectivityManager.TYPE_WIFI, wifi, null);
        // The mobile info is connected exactly when wifi is not, and only it carries the APN; the
        // wifi info's extra info is always null.
        NetworkInfo m = info(ConnectivityManager.TYPE_MOBILE, !wifi, apn);
        org.robolectric.shadows.ShadowConnectivityManager cm = Shadows.shadowOf((ConnectivityManager)
                RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE));
        cm.setNetworkInfo(ConnectivityManager.TYPE_WIFI, w);
        cm.setNetworkInfo(ConnectivityManager.TYPE_MOBILE, m);
        // The active network is always the connected one of the pair.
        cm.setActiveNetworkInfo(wifi ? w : m);
    }

    /** What the system does when the network changed: its broadcast to every receiver that asked for it. */
    static void systemSaysNetworkChanged() {
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Settling lets every registered receiver handle the broadcast before the caller checks
        // the app's state.
        Screens.settle();
    }

    @Test
    public void leavingWifiWhileWatchingAShowAsksToStopAndShrinksPhotos() throws Exception {
        // The returned user id keys the stored lives map below.
        long host = Accounts.signUp("Dee");
        NyxApiClient.getInstance().saveLiveSign("Host Dee", "11010519900101123X", "13900000000", "", "", 0).execute();
        NyxApiClient.getInstance().getLiveMasterRecord("Evening songs", "").execute();
        Accounts.signUp("Fay");
        // Reporting and announcing wifi first makes the app's state WIFI, so the later switch is a
        // change from wifi to mobile.
        onNetwork(true, null);
        systemSaysNetworkChanged();
        assertEquals(SystemSupport.DoveBoxNetState.WIFI, DoveboxApp.mNetState);
        Map<Long, JsonObject> lives = TestSupport.stored("lives");
        // The shadow player is told that the live's RTMP URL is a 60,000 ms media with no
        // preparation delay, so playing it does not fail with an unknown data source.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(lives.get(host).get("rtmpLiveUrl").getAsString()),
                new ShadowMediaPlayer.MediaInfo(60000, 0));
        // A bare activity serves only as the screen that the player is started from.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        LivePlayHelper.requestPlayUrl(from, host);
        Screens.until("the player", () -> Shadows.shadowOf(from).peekNextStartedActivity() != null);
        Activity player = Screens.next(from);
        // On wifi no dialog may be showing, which is the baseline for the prompt expected after
        // the switch.
        assertTrue(ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());

        onNetwork(false, "cmnet");
        systemSaysNetworkChanged();

        // After the switch to mobile with APN "cmnet", the newest dialog must show the checked
        // text. The app must also report MOBILE and have lowered the photo width limit to 160.
        assertTrue(Screens.shownIn(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("流量"));
        assertEquals(SystemSupport.DoveBoxNetState.MOBILE, DoveboxApp.mNetState);
        assertEquals(160, PhotoAppend.MAX_WIDTH);
        // Confirming the prompt must close the player screen.
        Screens.tap(ShadowDialog.getLatestDialog().findViewById(com.l99.bed.R.id.confirm));
        assertTrue(player.isFinishing());
    }

    @Test
    public void theMonitorTellsItsListenersTheKindOfNetworkByItsApn() {
        // CopyOnWriteArrayList lets the monitor append from another thread while waitUntil reads
        // the list.
        List<String> told = new CopyOnWriteArrayList<>();
        onNetwork(false, "CMNET");
        NetChangeListener screen = new NetChangeListener() {
            @Override
            public void onNetChanged(NetState oldState, NetState newState) {
                // Each change is recorded as "OLD>NEW" with the state names, so one contains check
                // matches one whole transition.
                told.add(oldState + ">" + newState);
            }
        };
        NetworkMonitor.getInstance().addListener(DoveboxApp.getInstance(), screen);
        // Per this test, APN "CMNET" means NET_CONNECT_MOBILE, and the monitor's previous state is
        // expected to be NET_CONNECT_WIFI.
        TestSupport.waitUntil("told of mobile data", () -> told.contains("NET_CONNECT_WIFI>NET_CONNECT_MOBILE"));
        onNetwork(false, "campus");
        // An APN the monitor does not know, such as "campus", is expected to give
        // NET_CONNECT_UNKNOW.
        TestSupport.waitUntil("told of an unknown APN", () -> told.contains("NET_CONNECT_MOBILE>NET_CONNECT_UNKNOW"));
        onNetwork(false, null);
        // Mobile data with no APN is expected to give NET_CONNECT_WAP, which getNetType must then
        // report.
        TestSupport.waitUntil("told of WAP", () -> told.contains("NET_CONNECT_UNKNOW>NET_CONNECT_WAP"));
        assertEquals(NetState.NET_CONNECT_WAP, NetworkMonitor.getInstance().getNetType());

        // a listener removed, as a destroyed screen does, is told no more while another still is
        List<String> toldOther = new CopyOnWriteArrayList<>();
        NetChangeListener other = (oldState, newState) -> toldOther.add(oldState + ">" + newState);
        // The second listener is added before the first is removed, so the monitor has a listener
        // when wifi returns.
        NetworkMonitor.getInstance().addListener(DoveboxApp.getInstance(), other);
        NetworkMonitor.getInstance().removeListener(screen);
        onNetwork(true, null);
        TestSupport.waitUntil("the other told of wifi", () -> toldOther.contains("NET_CONNECT_WAP>NET_CONNECT_WIFI"));
        // The removed listener's list is printed as the failure message if it still got the wifi
        // change.
        assertTrue(told.toString(), !told.contains("NET_CONNECT_WAP>NET_CONNECT_WIFI"));
        // The monitor is a shared instance, so the listener is removed to keep it from hearing
        // later changes.
        NetworkMonitor.getInstance().removeListener(other);
    }
}
